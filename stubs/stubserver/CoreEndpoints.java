/*
 * Stand-in for the maker's server: feedback and picture uploads. Uploads are kept in a folder
 * of the machine's temp dir and their addresses answered; feedback is kept in memory.
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoreEndpoints {

    /** Every feedback the server got, newest last. */
    public static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();

    private CoreEndpoints() {
    }

    static void register(StubServer server) throws IOException {
        Path uploads = Files.createTempDirectory("stub-uploads");
        server.route("api/feedback", request -> {
            FEEDBACK.add(new LinkedHashMap<>(request.fields));
            return StubServer.ok(null);
        });
        StubServer.Route upload = request -> {
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                Path saved = Files.createTempFile(uploads, "upload", "-" + request.fileNames.get(file.getKey()));
                Files.write(saved, file.getValue());
                urls.add("uploads/" + saved.getFileName());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("urls", urls);
            return StubServer.ok(data);
        };
        server.route("api/upload/file", upload);
        server.route("api/upload/files", upload);
    }
}
