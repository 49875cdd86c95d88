/*
 * Stand-in for the maker's server: the photo jobs. Counting finds the separate objects inside the
 * given box of the picture; repair answers the picture denoised and sharpened (as a file to
 * download); colour turns a grey picture into a coloured one. All of it is plain image maths in
 * Java. Object classification has no served recogniser here: it answers plainly from the picture
 * itself (its main colours, and where the main colour sits).
 */
package stubserver;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Registers five routes on a StubServer and answers each with the ok/fail envelope of that class.
 * Counting and repair take the first uploaded file that ImageIO can decode, while classification
 * and colouring take a base64 "image" field, which may carry a data: prefix. Repair keeps its JPEG
 * bytes in a static map under an increasing id and answers a loopback address that the file route
 * uses to send those bytes back. The luminance helper here is also used by TextEndpoints for its
 * table reading.
 */
public final class PhotoEndpoints {

    /** Repaired pictures waiting to be downloaded, by id. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private PhotoEndpoints() {
    }

    static void register(StubServer server) {
        server.route("api/photo/count", PhotoEndpoints::count);
        server.route("api/image/classify", PhotoEndpoints::classify);
        server.route("api/photo/repair", PhotoEndpoints::repair);
        server.route("api/photo/file", request -> {
            byte[] bytes = FILES.get(String.valueOf(request.get("id")));
            return bytes == null ? StubServer.fail(404, "no such file") : new StubServer.Raw("image/jpeg", bytes);
        });
        server.route("api/photo/colour", PhotoEndpoints::colour);
    }

    // ---------------------------------------------------------------- counting

    private static Object count(StubServer.Request request) throws IOException {
        BufferedImage image = firstImage(request);
        if (image == null) {
            return StubServer.fail(400, "no picture");
        }
        int x0 = 0, y0 = 0, w = image.getWidth(), h = image.getHeight();
        String body = request.get("main_body");
        if (body != null && !body.isEmpty()) {
            Map<?, ?> box = new Gson().fromJson(body, Map.class);
            int bx = number(box.get("x")), by = number(box.get("y")), bw = number(box.get("w")), bh = number(box.get("h"));
            if (bw > 0 && bh > 0) {
                x0 = clamp(bx, 0, image.getWidth() - 1);
                y0 = clamp(by, 0, image.getHeight() - 1);
                w = clamp(bw, 1, image.getWidth() - x0);
                h = clamp(bh, 1, image.getHeight() - y0);
            }
        }
        return StubServer.ok(findObjects(image, x0, y0, w, h));
    }

    /**
     * Separate objects in the box: the pixels on the other side of the Otsu threshold from the
     * box's border (the background), grouped into 8-connected parts; tiny parts are noise.
     */
    static List<Map<String, Integer>> findObjects(BufferedImage image, int x0, int y0, int w, int h) {
        int[] grey = new int[w * h];
        int[] histogram = new int[256];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int g = luminance(image.getRGB(x0 + x, y0 + y));
                grey[y * w + x] = g;
                histogram[g]++;
            }
        }
        int threshold = otsu(histogram, w * h);
        long border = 0;
        int borderCount = 0;
        for (int x = 0; x < w; x++) {
            border += grey[x] + grey[(h - 1) * w + x];
            borderCount += 2;
        }
        for (int y = 0; y < h; y++) {
            border += grey[y * w] + grey[y * w + w - 1];
            borderCount += 2;
        }
        boolean darkBackground = border / Math.max(1, borderCount) <= threshold;
        boolean[] object = new boolean[w * h];
        for (int i = 0; i < grey.length; i++) {
            object[i] = darkBackground ? grey[i] > threshold : grey[i] <= threshold;
        }
        int minArea = Math.max(12, w * h / 5000);
        List<Map<String, Integer>> found = new ArrayList<>();
        int[] stack = new int[w * h];
        boolean[] seen = new boolean[w * h];
        for (int start = 0; start < object.length; start++) {
            if (!object[start] || seen[start]) {
                continue;
            }
            int top = 0, area = 0;
            int minX = w, minY = h, maxX = -1, maxY = -1;
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int p = stack[--top];
                int px = p % w, py = p / w;
                area++;
                minX = Math.min(minX, px);
                maxX = Math.max(maxX, px);
                minY = Math.min(minY, py);
                maxY = Math.max(maxY, py);
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = px + dx, ny = py + dy;
                        if (nx < 0 || ny < 0 || nx >= w || ny >= h) {
                            continue;
                        }
                        int q = ny * w + nx;
                        if (object[q] && !seen[q]) {
                            seen[q] = true;
                            stack[top++] = q;
                        }
                    }
                }
            }
            if (area >= minArea) {
                Map<String, Integer> bean = new LinkedHashMap<>();
                bean.put("x", x0 + minX);
                bean.put("y", y0 + minY);
                bean.put("w", maxX - minX + 1);
                bean.put("h", maxY - minY + 1);
                found.add(bean);
            }
        }
        return found;
    }

    private static int otsu(int[] histogram, int total) {
        long sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += (long) i * histogram[i];
        }
        long sumBackground = 0;
        int weightBackground = 0;
        double best = -1;
        int threshold = 127;
        for (int t = 0; t < 256; t++) {
            weightBackground += histogram[t];
            if (weightBackground == 0) {
                continue;
            }
            int weightForeground = total - weightBackground;
            if (weightForeground == 0) {
                break;
            }
            sumBackground += (long) t * histogram[t];
            double meanBackground = sumBackground / (double) weightBackground;
            double meanForeground = (sum - sumBackground) / (double) weightForeground;
            double between = (double) weightBackground * weightForeground * (meanBackground - meanForeground) * (meanBackground - meanForeground);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    // ---------------------------------------------------------------- classification

    private static final String[] COLOUR_NAMES = {"Red", "Orange", "Yellow", "Green", "Cyan", "Blue", "Purple", "Pink",
            "Brown", "Black", "Grey", "White"};

    /**
     * No recogniser is served here: the answer names the picture's main colours, in the form the
     * app reads for the asked type (a list with scores, or one item).
     */
    private static Object classify(StubServer.Request request) throws IOException {
        BufferedImage image = decodeBase64(request.get("image"));
        if (image == null) {
            return StubServer.fail(400, "no picture");
        }
        String type = String.valueOf(request.get("type"));
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 200);
        int[] counts = new int[COLOUR_NAMES.length];
        int[][] bounds = new int[COLOUR_NAMES.length][];
        int total = 0;
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step) {
                int c = colourClass(image.getRGB(x, y));
                counts[c]++;
                total++;
                if (bounds[c] == null) {
                    bounds[c] = new int[]{x, y, x, y};
                } else {
                    bounds[c][0] = Math.min(bounds[c][0], x);
                    bounds[c][1] = Math.min(bounds[c][1], y);
                    bounds[c][2] = Math.max(bounds[c][2], x);
                    bounds[c][3] = Math.max(bounds[c][3], y);
                }
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                order.add(i);
            }
        }
        order.sort((a, b) -> counts[b] - counts[a]);
        Map<String, Object> data = new LinkedHashMap<>();
        if ("redwine".equals(type) || "currency".equals(type) || "landmark".equals(type)) {
            String name = COLOUR_NAMES[order.get(0)] + " picture";
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("hasdetail", 0);
            item.put("name", name);
            item.put("wineNameCn", name);
            item.put("currencyName", name);
            item.put("landmark", name);
            data.put("result", item);
        } else {
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < Math.min(3, order.size()); i++) {
                int c = order.get(i);
                double share = Math.round(counts[c] * 1000.0 / total) / 1000.0;
                String name = COLOUR_NAMES[c] + " colour";
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("keyword", name);
                item.put("name", name);
                item.put("score", share);
                item.put("probability", share);
                Map<String, Integer> location = new LinkedHashMap<>();
                location.put("left", bounds[c][0]);
                location.put("top", bounds[c][1]);
                location.put("width", bounds[c][2] - bounds[c][0] + 1);
                location.put("height", bounds[c][3] - bounds[c][1] + 1);
                item.put("location", location);
                items.add(item);
            }
            data.put("result", items);
        }
        return StubServer.ok(data);
    }

    private static int colourClass(int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        float[] hsb = java.awt.Color.RGBtoHSB(r, g, b, null);
        float hue = hsb[0] * 360, sat = hsb[1], bri = hsb[2];
        if (bri < 0.2f) {
            return 9;
        }
        if (sat < 0.15f) {
            return bri > 0.85f ? 11 : 10;
        }
        if ((hue < 40 || hue >= 345) && bri < 0.55f) {
            return 8;
        }
        if (hue < 15 || hue >= 345) {
            return 0;
        }
        if (hue < 40) {
            return 1;
        }
        if (hue < 70) {
            return 2;
        }
        if (hue < 160) {
            return 3;
        }
        if (hue < 200) {
            return 4;
        }
        if (hue < 260) {
            return 5;
        }
        if (hue < 300) {
            return 6;
        }
        return 7;
    }

    // ---------------------------------------------------------------- repair and colour

    /** Denoised (3×3 median) and then sharpened (unsharp mask); answered as a file to download. */
    private static Object repair(StubServer.Request request) throws IOException {
        BufferedImage image = firstImage(request);
        if (image == null) {
            return StubServer.fail(400, "no picture");
        }
        BufferedImage repaired = sharpen(median(image));
        String id = String.valueOf(NEXT_ID.getAndIncrement());
        FILES.put(id, jpeg(repaired));
        List<String> files = new ArrayList<>();
        files.add("http://127.0.0.1:" + StubServer.PORT + "/api/photo/file?id=" + id);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("files", files);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        return StubServer.ok(data);
    }

    static BufferedImage median(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] r = new int[9], g = new int[9], b = new int[9];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int rgb = src.getRGB(clamp(x + dx, 0, w - 1), clamp(y + dy, 0, h - 1));
                        r[n] = (rgb >> 16) & 0xff;
                        g[n] = (rgb >> 8) & 0xff;
                        b[n] = rgb & 0xff;
                        n++;
                    }
                }
                out.setRGB(x, y, (middle(r) << 16) | (middle(g) << 8) | middle(b));
            }
        }
        return out;
    }

    private static int middle(int[] values) {
        int[] copy = values.clone();
        java.util.Arrays.sort(copy);
        return copy[copy.length / 2];
    }

    /** Unsharp mask: the picture plus its difference from a 3×3 box blur. */
    static BufferedImage sharpen(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0, sg = 0, sb = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int rgb = src.getRGB(clamp(x + dx, 0, w - 1), clamp(y + dy, 0, h - 1));
                        sr += (rgb >> 16) & 0xff;
                        sg += (rgb >> 8) & 0xff;
                        sb += rgb & 0xff;
                    }
                }
                int rgb = src.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                r = clamp(r + (r - sr / 9), 0, 255);
                g = clamp(g + (g - sg / 9), 0, 255);
                b = clamp(b + (b - sb / 9), 0, 255);
                out.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    /** A grey picture coloured by brightness: dark parts cool, middle tones warm, light parts pale. */
    private static Object colour(StubServer.Request request) throws IOException {
        BufferedImage image = decodeBase64(request.get("image"));
        if (image == null) {
            return StubServer.fail(400, "no picture");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("image", Base64.getEncoder().encodeToString(jpeg(colourise(image))));
        return StubServer.ok(data);
    }

    static BufferedImage colourise(BufferedImage src) {
        int[][] ramp = {{20, 28, 60}, {95, 70, 60}, {190, 140, 105}, {235, 205, 170}, {250, 245, 235}};
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double t = luminance(src.getRGB(x, y)) / 255.0 * (ramp.length - 1);
                int i = Math.min(ramp.length - 2, (int) t);
                double f = t - i;
                int r = (int) Math.round(ramp[i][0] + (ramp[i + 1][0] - ramp[i][0]) * f);
                int g = (int) Math.round(ramp[i][1] + (ramp[i + 1][1] - ramp[i][1]) * f);
                int b = (int) Math.round(ramp[i][2] + (ramp[i + 1][2] - ramp[i][2]) * f);
                out.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static BufferedImage firstImage(StubServer.Request request) throws IOException {
        for (byte[] bytes : request.files.values()) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    private static BufferedImage decodeBase64(String value) throws IOException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        int comma = value.indexOf(',');
        if (value.startsWith("data:") && comma > 0) {
            value = value.substring(comma + 1);
        }
        return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(value)));
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static int luminance(int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        return (r * 299 + g * 587 + b * 114) / 1000;
    }

    private static int number(Object value) {
        return value instanceof Number ? (int) Math.round(((Number) value).doubleValue()) : 0;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
