package com.braredor.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.braredor.common.file.FileCommonUtils;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Writes PDF files: pages from pictures (one A4 page each, the picture fitted and centred), from
 * bitmaps, and from text. Android's own PdfDocument does not write files on every host, so the
 * file format is handed to iText (package com.lowagie).
 */
public class CreatePDFUtils {
    private static final float MARGIN = 20f;
    /**
     * System fonts that hold CJK glyphs; the first one present is used for text pages.
     */
    private static final String[] CJK_FONTS = {
            "/system/fonts/NotoSansCJK-Regular.ttc,0",
            "/system/fonts/NotoSansSC-Regular.otf",
            "/system/fonts/DroidSansFallback.ttf"
    };

    /**
     * One page per picture path; paths whose file is missing are skipped.
     *
     * @return the PDF path, or null when nothing could be written
     */
    public static String createPdf(String pdfPath, List<String> imagePaths) {
        Document document = null;
        try {
            document = open(pdfPath, "");
            int pages = 0;
            for (String path : imagePaths) {
                Image image = imageFromFile(path);
                if (image == null) {
                    continue;
                }
                addImagePage(document, image);
                pages++;
            }
            if (pages == 0) {
                document.newPage();
                document.add(new Paragraph(" "));
            }
            document.close();
            return pdfPath;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            close(document);
            return null;
        }
    }

    /**
     * One page per bitmap.
     *
     * @param title the document title written into the PDF; empty for none
     * @return the PDF file, or null when it could not be written
     */
    public static File saveBitmapForPdf(List<Bitmap> bitmaps, String pdfPath, String title) {
        Document document = null;
        try {
            document = open(pdfPath, title);
            int pages = 0;
            for (Bitmap bitmap : bitmaps) {
                if (bitmap == null) {
                    continue;
                }
                addImagePage(document, Image.getInstance(toJpeg(bitmap)));
                pages++;
            }
            if (pages == 0) {
                document.newPage();
                document.add(new Paragraph(" "));
            }
            document.close();
            return new File(pdfPath);
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            close(document);
            return null;
        }
    }

    /**
     * A one-page PDF of one picture, named by the current time, in the files folder.
     */
    public static String createImageToPdf(String imagePath) {
        return createPdf(newPdfPath(String.valueOf(System.currentTimeMillis())), Collections.singletonList(imagePath));
    }

    /**
     * A PDF of the pictures, named {@code name}, in the files folder.
     */
    public static String createImageToPdf(List<String> imagePaths, String name) {
        return createPdf(newPdfPath(name), imagePaths);
    }

    /**
     * A PDF of the pictures, each page followed by a page of its recognised text. The texts are
     * looked up by the picture path and, failing that, by "String" + the page number (from 1).
     */
    public static String createImageToPdf(Map<String, String> texts, List<String> imagePaths, String name) {
        String pdfPath = newPdfPath(name);
        Document document = null;
        try {
            document = open(pdfPath, name);
            Font font = textFont();
            int pages = 0;
            for (int i = 0; i < imagePaths.size(); i++) {
                String path = imagePaths.get(i);
                Image image = imageFromFile(path);
                if (image != null) {
                    addImagePage(document, image);
                    pages++;
                }
                String text = texts == null ? null : texts.get(path);
                if (text == null && texts != null) {
                    text = texts.get("String" + (i + 1));
                }
                if (!TextUtils.isEmpty(text)) {
                    addTextPages(document, text, font);
                    pages++;
                }
            }
            if (pages == 0) {
                document.newPage();
                document.add(new Paragraph(" "));
            }
            document.close();
            return pdfPath;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            close(document);
            return null;
        }
    }

    /**
     * A PDF of one picture followed by its text.
     */
    public static String createImageTextToPdf(String text, String imagePath) {
        String pdfPath = newPdfPath(String.valueOf(System.currentTimeMillis()));
        Document document = null;
        try {
            document = open(pdfPath, "");
            Image image = imageFromFile(imagePath);
            if (image != null) {
                addImagePage(document, image);
            }
            addTextPages(document, TextUtils.isEmpty(text) ? " " : text, textFont());
            document.close();
            return pdfPath;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            close(document);
            return null;
        }
    }

    /**
     * A PDF of text only, named by the current time, in the files folder.
     */
    public static String createTextToPdf(String text) {
        return createTextToPdf(newPdfPath(String.valueOf(System.currentTimeMillis())), Collections.singletonList(text));
    }

    /**
     * A PDF of the texts, each one starting on a new page.
     */
    public static String createTextToPdf(String pdfPath, List<String> texts) {
        Document document = null;
        try {
            document = open(pdfPath, "");
            Font font = textFont();
            for (String text : texts) {
                addTextPages(document, TextUtils.isEmpty(text) ? " " : text, font);
            }
            if (texts.isEmpty()) {
                addTextPages(document, " ", font);
            }
            document.close();
            return pdfPath;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            close(document);
            return null;
        }
    }

    private static String newPdfPath(String name) {
        return FileCommonUtils.getRootFilePath() + name + ".pdf";
    }

    private static Document open(String pdfPath, String title) throws IOException, DocumentException {
        File file = new File(pdfPath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Document document = new Document(PageSize.A4, MARGIN, MARGIN, MARGIN, MARGIN);
        PdfWriter.getInstance(document, new FileOutputStream(file));
        if (!TextUtils.isEmpty(title)) {
            document.addTitle(title);
        }
        document.open();
        return document;
    }

    private static void close(Document document) {
        if (document != null && document.isOpen()) {
            try {
                document.close();
            } catch (RuntimeException ignored) {
                // nothing more can be done with a half-written file
            }
        }
    }

    private static void addImagePage(Document document, Image image) throws DocumentException {
        document.newPage();
        Rectangle page = document.getPageSize();
        float maxWidth = page.getWidth() - 2 * MARGIN;
        float maxHeight = page.getHeight() - 2 * MARGIN;
        image.scaleToFit(maxWidth, maxHeight);
        float x = (page.getWidth() - image.getScaledWidth()) / 2f;
        float y = (page.getHeight() - image.getScaledHeight()) / 2f;
        image.setAbsolutePosition(x, y);
        document.add(image);
    }

    private static void addTextPages(Document document, String text, Font font) throws DocumentException {
        document.newPage();
        for (String line : text.split("\n", -1)) {
            Paragraph paragraph = new Paragraph(line.isEmpty() ? " " : line, font);
            paragraph.setAlignment(Element.ALIGN_LEFT);
            document.add(paragraph);
        }
    }

    /**
     * The picture file as a PDF image: JPEG and PNG bytes are used as they are, anything else
     * is decoded and written as JPEG.
     */
    private static Image imageFromFile(String path) throws IOException, DocumentException {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        byte[] bytes = readBytes(path);
        if (isJpeg(bytes) || isPng(bytes)) {
            try {
                return Image.getInstance(bytes);
            } catch (Exception e) {
                // fall through to decoding
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : Image.getInstance(toJpeg(bitmap));
    }

    private static byte[] readBytes(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static boolean isJpeg(byte[] b) {
        return b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
    }

    private static boolean isPng(byte[] b) {
        return b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Font textFont() {
        for (String name : CJK_FONTS) {
            String file = name.contains(",") ? name.substring(0, name.indexOf(',')) : name;
            if (new File(file).exists()) {
                try {
                    return new Font(BaseFont.createFont(name, BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 12);
                } catch (IOException | DocumentException e) {
                    // try the next one
                }
            }
        }
        return new Font(Font.HELVETICA, 12);
    }
}
