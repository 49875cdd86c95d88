/*
 * Stand-in for the maker's server (config, login, plans, orders, agreements, feedback, upload,
 * OCR, translation, image work): a small HTTP server on loopback, started by the tests and by
 * the start command. The app reaches it through its base-URL setting (string server_base_url).
 * Each area of the app registers its endpoints from its own class in this package.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Runs one HttpServer on loopback port 18080 and dispatches each request by its exact path to a
 * Route kept in a concurrent map. Routes are added through route() on the instance that start()
 * returns, and start() first registers AppEndpoints. For each request, serve merges the query
 * string and a form, multipart or JSON-object body into one Request. A Raw result is sent with its
 * own content type, a String is sent as it is, and any other result is written as JSON. An unknown
 * path gets a 404 envelope, and a route that throws gets a 500 envelope.
 */
public final class StubServer {

    public static final int PORT = 18080;
    private static StubServer running;

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** One request: query and form fields in one map, uploaded files by field name. */
    public static final class Request {
        public String method, path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public String body = "";

        public String get(String name) {
            return fields.get(name);
        }
    }

    /** A raw answer (files for download); anything else is answered as JSON. */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        // requests on a pool: sign-in and order checks are answered while a picture is read
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /**
     * Starts the server once per class loader; later calls return the running one. A test
     * sandbox with other settings loads these classes again: its server replaces the one of the
     * earlier sandbox on the same port (the JDK's server classes are shared between them).
     */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            Object earlier = System.getProperties().get(StubServer.class.getName());
            if (earlier instanceof HttpServer) {
                ((HttpServer) earlier).stop(0);
            }
            running = new StubServer(PORT);
            System.getProperties().put(StubServer.class.getName(), running.server);
            AppEndpoints.register(running);
        }
        return running;
    }

    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/" + path, route);
    }

    /** The route answering a path, so that a test may put it back after replacing it. */
    public Route routeOf(String path) {
        return routes.get(path.startsWith("/") ? path : "/" + path);
    }

    /** The usual envelope of the maker's answers. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 200);
        map.put("msg", "ok");
        map.put("data", data);
        return map;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", null);
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            request.body = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(request.body, request);
            } else if (request.body.trim().startsWith("{")) {
                Map<?, ?> json = gson.fromJson(request.body, Map.class);
                for (Map.Entry<?, ?> e : json.entrySet()) {
                    request.fields.put(String.valueOf(e.getKey()), e.getValue() instanceof String ? (String) e.getValue() : gson.toJson(e.getValue()));
                }
            }
        }
        Route route = routes.get(request.path);
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] answer;
        try {
            Object result = route == null ? fail(404, "no such endpoint: " + request.path) : route.handle(request);
            if (route == null) {
                status = 404;
            }
            if (result instanceof Raw) {
                contentType = ((Raw) result).type;
                answer = ((Raw) result).bytes;
            } else {
                answer = (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            answer = gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parseForm(String raw, Request request) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                String key = name;
                for (int n = 2; request.files.containsKey(key); n++) {
                    key = name + "#" + n;
                }
                request.files.put(key, content);
                request.fileNames.put(key, fileName);
            } else if (name != null) {
                request.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = headers.indexOf(key);
        }
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
