/*
 * Stand-in for the maker's server, text jobs: OCR ("accurate"), table recognition (html and
 * spreadsheet files served for download), text and photo translation, handwriting clearing of a
 * test paper (a zip holding the cleared page) and the document shadow filter (job id, then check).
 * OCR runs Debian's tesseract-ocr (eng); English-Spanish text runs Debian's apertium-eng-spa;
 * other language pairs are answered plainly with the text as it came. Image work is plain Java.
 * The answers carry the fields the app's beans read (com.braredor.common.http.bean.*).
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class TextEndpoints {

    static final String DOWNLOAD = "api/text/file";
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final Map<String, Path> FILES = new ConcurrentHashMap<>();
    private static final Map<String, String> SHADOW_JOBS = new ConcurrentHashMap<>();
    private static Path dir;

    private TextEndpoints() {
    }

    static void register(StubServer s) {
        s.route("api/ocr/accurate", TextEndpoints::accurate);
        s.route("api/ocr/imageToExcel", TextEndpoints::imageToExcel);
        s.route("api/translate/text", TextEndpoints::translateText);
        s.route("api/translate/texts", TextEndpoints::translateTexts);
        s.route("api/translate/image", TextEndpoints::translateImage);
        s.route("api/image/clear", TextEndpoints::imageClear);
        s.route("api/image/shadow", TextEndpoints::imageShadow);
        s.route("api/image/shadowCheck", TextEndpoints::imageShadowCheck);
        s.route(DOWNLOAD, TextEndpoints::download);
    }

    // ---------------------------------------------------------------- routes

    /** Words (lines) with their boxes and the paragraphs that group them. */
    private static Object accurate(StubServer.Request r) throws Exception {
        List<Line> lines = ocr(decodeBase64(r.get("imageBase64")));
        List<Map<String, Object>> words = new ArrayList<>();
        Map<String, List<Integer>> paragraphs = new LinkedHashMap<>();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("words", line.text());
            item.put("location", line.location());
            words.add(item);
            paragraphs.computeIfAbsent(line.paragraph, k -> new ArrayList<>()).add(i);
        }
        List<Map<String, Object>> paragraphList = new ArrayList<>();
        for (List<Integer> idx : paragraphs.values()) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("wordsResultIdx", idx);
            paragraphList.add(p);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wordsResultNum", words.size());
        data.put("wordsResult", words);
        data.put("paragraphsResultNum", paragraphList.size());
        data.put("paragraphsResult", paragraphList);
        return StubServer.ok(data);
    }

    /** The table of the picture, as html and as a spreadsheet (numbers typed Number). */
    private static Object imageToExcel(StubServer.Request r) throws Exception {
        List<List<String>> rows = table(decodeBase64(r.get("imageBase64")));
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Table</title></head><body>\n<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\">\n");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n")
                .append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n")
                .append("<Worksheet ss:Name=\"Sheet1\"><Table>\n");
        for (List<String> row : rows) {
            html.append("<tr>");
            xml.append("<Row>");
            for (String cell : row) {
                html.append("<td>").append(escape(cell)).append("</td>");
                boolean number = cell.matches("-?\\d+(\\.\\d+)?");
                xml.append("<Cell><Data ss:Type=\"").append(number ? "Number" : "String").append("\">")
                        .append(escape(cell)).append("</Data></Cell>");
            }
            html.append("</tr>\n");
            xml.append("</Row>\n");
        }
        html.append("</table>\n</body></html>\n");
        xml.append("</Table></Worksheet>\n</Workbook>\n");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("html", serve("table.html", html.toString().getBytes(StandardCharsets.UTF_8)));
        data.put("filepath", serve("table.xls", xml.toString().getBytes(StandardCharsets.UTF_8)));
        return StubServer.ok(data);
    }

    private static Object translateText(StubServer.Request r) throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("from", r.get("from"));
        data.put("to", r.get("to"));
        data.put("translation", translate(r.get("q"), r.get("from"), r.get("to")));
        return StubServer.ok(data);
    }

    /** Older form: "texts" is a JSON array of lines, each answered with its translations. */
    private static Object translateTexts(StubServer.Request r) throws Exception {
        String[] texts = new com.google.gson.Gson().fromJson(r.get("texts"), String[].class);
        List<Map<String, Object>> data = new ArrayList<>();
        for (String text : texts == null ? new String[0] : texts) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("text", translate(text, "auto", r.get("to")));
            one.put("to", r.get("to"));
            List<Map<String, Object>> translations = new ArrayList<>();
            translations.add(one);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("translations", translations);
            data.add(item);
        }
        return StubServer.ok(data);
    }

    /** Photo translation: every OCR line with its translation and its box "left top width height". */
    private static Object translateImage(StubServer.Request r) throws Exception {
        byte[] image = firstFile(r);
        List<Line> lines = ocr(image);
        StringBuilder all = new StringBuilder();
        for (Line line : lines) {
            all.append(all.length() > 0 ? "\n" : "").append(line.text());
        }
        String[] translated = translate(all.toString(), r.get("from"), r.get("to")).split("\n", -1);
        List<Map<String, Object>> content = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("src", line.text());
            item.put("dst", i < translated.length ? translated[i].trim() : line.text());
            item.put("rect", line.left + " " + line.top + " " + line.width + " " + line.height);
            content.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("from", r.get("from"));
        data.put("to", r.get("to"));
        data.put("content", content);
        return StubServer.ok(data);
    }

    /** Handwriting (coloured ink) cleared from the page; the page comes back inside a zip. */
    private static Object imageClear(StubServer.Request r) throws Exception {
        BufferedImage page = read(firstFile(r));
        BufferedImage out = clearHandwriting(page);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("image_clear.png"));
            ImageIO.write(out, "png", z);
            z.closeEntry();
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("zip", serve("image_clear.zip", zip.toByteArray()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("jobs", r.get("jobs"));
        data.put("result", result);
        return StubServer.ok(data);
    }

    /** Shadow filter: the job is done at once and its result kept under a new id. */
    private static Object imageShadow(StubServer.Request r) throws Exception {
        BufferedImage out = removeShadow(read(decodeBase64(r.get("image_base64"))));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        String id = "shadow" + COUNTER.incrementAndGet();
        SHADOW_JOBS.put(id, Base64.getEncoder().encodeToString(png.toByteArray()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        return StubServer.ok(data);
    }

    private static Object imageShadowCheck(StubServer.Request r) {
        String id = r.get("id");
        String image = id == null ? null : SHADOW_JOBS.get(id);
        if (image == null) {
            return StubServer.fail(404, "no such job: " + id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgId", id);
        data.put("image_base64", image);
        return StubServer.ok(data);
    }

    private static Object download(StubServer.Request r) throws IOException {
        Path file = r.get("name") == null ? null : FILES.get(r.get("name"));
        if (file == null) {
            return StubServer.fail(404, "no such file");
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".xls") ? "application/vnd.ms-excel"
                : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        return new StubServer.Raw(type, Files.readAllBytes(file));
    }

    // ---------------------------------------------------------------- OCR

    /** One OCR line: its words with their boxes, and the paragraph it belongs to. */
    static final class Line {
        final String paragraph;
        int left, top, width, height;
        final List<int[]> boxes = new ArrayList<>();
        final List<String> words = new ArrayList<>();
        double confidence; // the sum of the words' confidences (0-100 each)

        Line(String paragraph) {
            this.paragraph = paragraph;
        }

        String text() {
            return String.join(" ", words);
        }

        Map<String, Object> location() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("left", left);
            map.put("top", top);
            map.put("width", width);
            map.put("height", height);
            return map;
        }
    }

    /** Runs tesseract (eng, with the given page segmentation, else its own) on the picture and groups its TSV words into lines. */
    static List<Line> ocr(byte[] image, String... segmentation) throws Exception {
        List<String> options = new ArrayList<>(Arrays.asList(segmentation));
        options.add("tsv");
        String tsv = tesseract(image, options.toArray(new String[0]));
        Map<String, Line> lines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !c[0].matches("\\d+")) {
                continue;
            }
            int level = Integer.parseInt(c[0]);
            String paragraph = c[1] + "." + c[2] + "." + c[3];
            String key = paragraph + "." + c[4];
            int[] box = {Integer.parseInt(c[6]), Integer.parseInt(c[7]), Integer.parseInt(c[8]), Integer.parseInt(c[9])};
            if (level == 4) {
                Line line = lines.computeIfAbsent(key, k -> new Line(paragraph));
                line.left = box[0];
                line.top = box[1];
                line.width = box[2];
                line.height = box[3];
            } else if (level == 5 && !c[11].trim().isEmpty()) {
                Line line = lines.computeIfAbsent(key, k -> new Line(paragraph));
                line.words.add(c[11].trim());
                line.boxes.add(box);
                line.confidence += Double.parseDouble(c[10]);
            }
        }
        List<Line> result = new ArrayList<>();
        for (Line line : lines.values()) {
            if (!line.words.isEmpty()) {
                result.add(line);
            }
        }
        return result;
    }

    /** Runs tesseract (eng) on a picture with the given options and answers what it printed. */
    private static String tesseract(byte[] image, String... options) throws Exception {
        Path in = Files.createTempFile(dir(), "ocr", ".img");
        try {
            Files.write(in, image);
            List<String> command = new ArrayList<>(Arrays.asList("tesseract", in.toString(), "stdout", "-l", "eng"));
            command.addAll(Arrays.asList(options));
            return run(null, command.toArray(new String[0]));
        } finally {
            Files.deleteIfExists(in);
        }
    }

    // ---------------------------------------------------------------- tables

    /**
     * The rows of a table picture. Where it has ruling lines, each cell between them is read on its
     * own; where it has none, the OCR words go into rows by their height on the page and into
     * columns at the gaps that run down the whole table. A blank picture has no rows.
     */
    static List<List<String>> table(byte[] image) throws Exception {
        BufferedImage picture = read(image);
        int w = picture.getWidth(), h = picture.getHeight();
        boolean[][] dark = new boolean[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dark[y][x] = PhotoEndpoints.luminance(picture.getRGB(x, y)) < 128;
            }
        }
        List<int[]> across = rules(dark, true, 0, w, w / 5);
        if (across.size() >= 2) {
            int top = across.get(0)[0], bottom = across.get(across.size() - 1)[1];
            List<int[]> down = rules(dark, false, top, bottom + 1, (bottom - top) * 4 / 5);
            if (down.size() >= 2) {
                return gridCells(picture, dark, across, down);
            }
        }
        // read as one block of text: the automatic layout can drop a whole column
        return wordColumns(ocr(image, "--psm", "6"));
    }

    /**
     * Ruling lines along one direction: runs of neighbouring pixel rows (or columns) whose longest
     * dark run between from and to reaches minRun, each as {first, last}; lines at the picture's
     * edge (a rim of the background) are left out.
     */
    private static List<int[]> rules(boolean[][] dark, boolean rows, int from, int to, int minRun) {
        List<int[]> rules = new ArrayList<>();
        int count = rows ? dark.length : dark[0].length;
        int margin = Math.max(3, count / 100);
        for (int i = margin; i < count - margin; i++) {
            int run = 0, best = 0;
            for (int j = from; j < to; j++) {
                run = (rows ? dark[i][j] : dark[j][i]) ? run + 1 : 0;
                best = Math.max(best, run);
            }
            if (best < Math.max(minRun, 20)) {
                continue;
            }
            int[] last = rules.isEmpty() ? null : rules.get(rules.size() - 1);
            if (last != null && last[1] >= i - 1) {
                last[1] = i;
            } else {
                rules.add(new int[] {i, i});
            }
        }
        return rules;
    }

    /**
     * Each cell's box inside the ruling lines (a little in from them), read by tesseract on its own
     * as one line of text; a cell with no ink is empty.
     */
    private static List<List<String>> gridCells(BufferedImage picture, boolean[][] dark, List<int[]> across, List<int[]> down) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r + 1 < across.size(); r++) {
            List<String> row = new ArrayList<>();
            for (int c = 0; c + 1 < down.size(); c++) {
                int x0 = down.get(c)[1] + 3, x1 = down.get(c + 1)[0] - 3;
                int y0 = across.get(r)[1] + 3, y1 = across.get(r + 1)[0] - 3;
                // the ink's box, a little wider for its soft edges
                int left = x1, right = x0 - 1, top = y1, bottom = y0 - 1;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        if (dark[y][x]) {
                            left = Math.min(left, x);
                            right = Math.max(right, x);
                            top = Math.min(top, y);
                            bottom = Math.max(bottom, y);
                        }
                    }
                }
                if (right - left < 2 || bottom - top < 2) {
                    row.add("");
                    continue;
                }
                left = Math.max(x0, left - 3);
                right = Math.min(x1 - 1, right + 3);
                top = Math.max(y0, top - 3);
                bottom = Math.min(y1 - 1, bottom + 3);
                // print taller than 40 pixels a line is read both as it is and scaled down to 40, and the
                // reading tesseract is surer of is kept: some print it misreads one way, some the other
                String text = "";
                double sure = -1;
                for (double scale : bottom - top + 1 > 40 ? new double[] {1, 40.0 / (bottom - top + 1)} : new double[] {1}) {
                    StringBuilder reading = new StringBuilder();
                    double confidence = 0;
                    int words = 0;
                    for (Line line : ocr(cellPicture(picture, left, top, right, bottom, scale), "--psm", "7")) {
                        reading.append(' ').append(line.text());
                        confidence += line.confidence;
                        words += line.words.size();
                    }
                    if (words > 0 && confidence / words > sure) {
                        sure = confidence / words;
                        text = reading.toString();
                    }
                }
                row.add(text.replace('|', ' ').trim().replaceAll("\\s+", " "));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The box's print scaled by scale, on white with a margin, as a PNG. */
    private static byte[] cellPicture(BufferedImage picture, int left, int top, int right, int bottom, double scale) throws Exception {
        int cw = (int) Math.round((right - left + 1) * scale), ch = (int) Math.round((bottom - top + 1) * scale), pad = 10 + ch / 2;
        BufferedImage cell = new BufferedImage(cw + 2 * pad, ch + 2 * pad, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = cell.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, cell.getWidth(), cell.getHeight());
        g.drawImage(picture.getSubimage(left, top, right - left + 1, bottom - top + 1), pad, pad, cw, ch, null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cell, "png", png);
        return png.toByteArray();
    }

    /**
     * A table without ruling lines: words whose heights overlap share a row; columns part where a
     * gap at least as wide as the words are high runs down the whole table. A lone "|" is dropped.
     */
    private static List<List<String>> wordColumns(List<Line> lines) {
        List<int[]> boxes = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (Line line : lines) {
            for (int i = 0; i < line.words.size(); i++) {
                String word = line.words.get(i).replaceAll("^\\|+|\\|+$", "");
                if (!word.isEmpty()) {
                    words.add(word);
                    boxes.add(line.boxes.get(i));
                }
            }
        }
        if (words.isEmpty()) {
            return new ArrayList<>();
        }
        // column starts: the gaps in what all words cover across the page
        int end = 0;
        List<Integer> heights = new ArrayList<>();
        for (int[] box : boxes) {
            end = Math.max(end, box[0] + box[2]);
            heights.add(box[3]);
        }
        heights.sort(null);
        int minGap = heights.get(heights.size() / 2);
        boolean[] covered = new boolean[end + 1];
        for (int[] box : boxes) {
            Arrays.fill(covered, box[0], box[0] + box[2], true);
        }
        List<Integer> starts = new ArrayList<>();
        for (int x = 0, gap = minGap; x < end; x++) {
            if (covered[x] && gap >= minGap) {
                starts.add(x);
            }
            gap = covered[x] ? 0 : gap + 1;
        }
        // rows: words in the order of their middles' height; a new row where a middle lies below the row so far
        Integer[] order = new Integer[words.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> Integer.compare(boxes.get(a)[1] * 2 + boxes.get(a)[3], boxes.get(b)[1] * 2 + boxes.get(b)[3]));
        List<List<String>> rows = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        int rowBottom = -1;
        for (int i : order) {
            int[] box = boxes.get(i);
            if (!row.isEmpty() && box[1] + box[3] / 2 > rowBottom) {
                rows.add(cells(row, boxes, words, starts));
                row.clear();
            }
            row.add(i);
            rowBottom = Math.max(rowBottom, box[1] + box[3]);
        }
        rows.add(cells(row, boxes, words, starts));
        return rows;
    }

    /** One row's words, left to right, joined into the column each starts in. */
    private static List<String> cells(List<Integer> row, List<int[]> boxes, List<String> words, List<Integer> starts) {
        row.sort((a, b) -> Integer.compare(boxes.get(a)[0], boxes.get(b)[0]));
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < starts.size(); i++) {
            cells.add("");
        }
        for (int i : row) {
            int column = 0;
            while (column + 1 < starts.size() && starts.get(column + 1) <= boxes.get(i)[0]) {
                column++;
            }
            cells.set(column, (cells.get(column) + " " + words.get(i)).trim());
        }
        return cells;
    }

    // ---------------------------------------------------------------- translation

    /**
     * English-Spanish either way through apertium; "auto" picks the source language that leaves
     * fewer unknown words. Any other pair, or a text already in the target language, comes back as
     * it was sent.
     */
    static String translate(String text, String from, String to) throws Exception {
        if (text == null) {
            return "";
        }
        String clean = text.replace("\r", "");
        String target = language(to);
        String source = language(from);
        if (!target.equals("eng") && !target.equals("spa")) {
            return clean;
        }
        if (source.equals("auto")) {
            int englishUnknown = unknownWords(run(clean, "apertium", "eng-spa"));
            int spanishUnknown = unknownWords(run(clean, "apertium", "spa-eng"));
            source = englishUnknown <= spanishUnknown ? "eng" : "spa";
        }
        if (source.equals(target) || !(source.equals("eng") || source.equals("spa"))) {
            return clean;
        }
        // Line by line, so that no word moves from one line into another.
        StringBuilder out = new StringBuilder();
        String[] lines = clean.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                out.append('\n');
            }
            if (!lines[i].trim().isEmpty()) {
                out.append(run(lines[i], "apertium", "-u", source + "-" + target).trim());
            }
        }
        return out.toString();
    }

    static String language(String code) {
        String c = code == null ? "" : code.trim().toLowerCase();
        switch (c) {
            case "en": case "eng": case "english": case "英文": case "英语":
                return "eng";
            case "es": case "spa": case "spanish": case "西班牙语":
                return "spa";
            case "": case "auto": case "自动检测":
                return "auto";
            default:
                return c;
        }
    }

    private static int unknownWords(String marked) {
        int n = 0;
        for (String word : marked.split("\\s+")) {
            if (word.startsWith("*")) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- image work

    /**
     * Clears handwriting: coloured ink (a pixel whose channels differ widely) and light marks turn
     * white; dark, colourless print stays.
     */
    static BufferedImage clearHandwriting(BufferedImage in) {
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < in.getHeight(); y++) {
            for (int x = 0; x < in.getWidth(); x++) {
                int rgb = in.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                int max = Math.max(r, Math.max(g, b));
                int min = Math.min(r, Math.min(g, b));
                int luma = (r * 299 + g * 587 + b * 114) / 1000;
                boolean ink = max - min > 60;
                out.setRGB(x, y, ink || luma > 190 ? 0xffffff : rgb & 0xffffff);
            }
        }
        return out;
    }

    /**
     * Removes shading: each channel is divided by the local paper brightness (the brightest value
     * of each 32-pixel block, interpolated between blocks), which brings the paper back to white.
     */
    static BufferedImage removeShadow(BufferedImage in) {
        int w = in.getWidth(), h = in.getHeight(), block = 32;
        int bw = (w + block - 1) / block, bh = (h + block - 1) / block;
        int[][][] bg = new int[bh][bw][3];
        for (int by = 0; by < bh; by++) {
            for (int bx = 0; bx < bw; bx++) {
                for (int y = by * block; y < Math.min(h, (by + 1) * block); y++) {
                    for (int x = bx * block; x < Math.min(w, (bx + 1) * block); x++) {
                        int rgb = in.getRGB(x, y);
                        for (int c = 0; c < 3; c++) {
                            bg[by][bx][c] = Math.max(bg[by][bx][c], (rgb >> (16 - 8 * c)) & 0xff);
                        }
                    }
                }
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            double fy = Math.max(0, Math.min(bh - 1, (y - block / 2.0) / block));
            int y0 = (int) fy, y1 = Math.min(bh - 1, y0 + 1);
            double ty = fy - y0;
            for (int x = 0; x < w; x++) {
                double fx = Math.max(0, Math.min(bw - 1, (x - block / 2.0) / block));
                int x0 = (int) fx, x1 = Math.min(bw - 1, x0 + 1);
                double tx = fx - x0;
                int rgb = in.getRGB(x, y);
                int pixel = 0;
                for (int c = 0; c < 3; c++) {
                    double paper = (bg[y0][x0][c] * (1 - tx) + bg[y0][x1][c] * tx) * (1 - ty)
                            + (bg[y1][x0][c] * (1 - tx) + bg[y1][x1][c] * tx) * ty;
                    int v = (rgb >> (16 - 8 * c)) & 0xff;
                    int value = (int) Math.min(255, Math.round(v * 255.0 / Math.max(1, paper)));
                    pixel |= value << (16 - 8 * c);
                }
                out.setRGB(x, y, pixel);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] decodeBase64(String value) {
        if (value == null) {
            throw new IllegalArgumentException("no image");
        }
        String data = value.contains(",") && value.startsWith("data:") ? value.substring(value.indexOf(',') + 1) : value;
        return Base64.getMimeDecoder().decode(data.replace(' ', '+'));
    }

    private static byte[] firstFile(StubServer.Request r) {
        if (r.files.isEmpty()) {
            throw new IllegalArgumentException("no image file");
        }
        return r.files.values().iterator().next();
    }

    private static BufferedImage read(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("not an image");
        }
        return image;
    }

    /** Keeps the file for download and answers its address on the stand-in. */
    private static String serve(String name, byte[] bytes) throws IOException {
        String key = COUNTER.incrementAndGet() + "_" + name;
        Path file = dir().resolve(key);
        Files.write(file, bytes);
        FILES.put(key, file);
        return "http://127.0.0.1:" + StubServer.PORT + "/" + DOWNLOAD + "?name=" + key;
    }

    private static synchronized Path dir() throws IOException {
        if (dir == null) {
            dir = Files.createTempDirectory("stub-text");
        }
        return dir;
    }

    /** Runs a Debian tool on one thread, feeding it the input text, and answers what it printed. */
    private static String run(String input, String... command) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(command);
        pb.environment().put("OMP_THREAD_LIMIT", "1"); // one thread each: other requests are not held up
        pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process p = pb.start();
        try (OutputStream out = p.getOutputStream()) {
            if (input != null) {
                out.write(input.getBytes(StandardCharsets.UTF_8));
            }
        }
        byte[] output;
        try (InputStream in = p.getInputStream()) {
            output = in.readAllBytes();
        }
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IOException(command[0] + " did not finish");
        }
        if (p.exitValue() != 0) {
            throw new IOException(command[0] + " failed with " + p.exitValue());
        }
        return new String(output, StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
