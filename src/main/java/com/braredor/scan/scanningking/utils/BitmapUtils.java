/*
 * Does pixel work on bitmaps. Four filters run by hand over an int pixel array, rotation goes
 * through a Matrix, and pictures are saved as JPEG. Certificate layouts are drawn on a white
 * 2479×3508 page. Every layout method starts from createA4 and places pictures with drawCenter,
 * which scales a picture to fill a box centred on a point. The aspect ratio is therefore kept only
 * when the box has the picture's proportions. Box sizes come from BitmapUtil by child type, mapped
 * from the old file type. Each filter returns a new mutable bitmap and leaves its input unchanged.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.weight.manager.FileDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 旧版图片处理：滤镜、旋转、保存，以及把证件合成到一张A4纸上
 */
public class BitmapUtils {

    //A4纸像素尺寸（300dpi）
    private static final int A4_WIDTH = 2479;
    private static final int A4_HEIGHT = 3508;

    /**
     * 滤镜（与 R.array.imager_txt 的顺序一致）：0原图 1增强 2明亮 3灰度 4黑白
     * autoScanIndex 为该页在 MyApplication.mats 里的下标，滤镜直接作用在传入的图上
     */
    public static Bitmap changerImageView(Bitmap bitmap, int filter, int autoScanIndex) {
        // A null bitmap gives null, so callers can pass a decode result straight in.
        if (bitmap == null) {
            return null;
        }
        // Filter 0 and any number outside 1–4 take the default branch, which returns a mutable
        // ARGB copy.
        switch (filter) {
            case 1:
                // Enhance stretches contrast by 1.35 around 128, then darkens by 20. A channel of
                // 200 becomes 72×1.35+128−20 = 205.2, which gives 205.
                return adjust(bitmap, 1.35f, -20f, false);
            case 2:
                // Bright uses contrast 1.1 plus 35. A channel of 100 becomes −28×1.1+163 = 132.2,
                // which gives 132.
                return adjust(bitmap, 1.1f, 35f, false);
            case 3:
                // Contrast 1 and brightness 0 make this a plain grey conversion.
                return adjust(bitmap, 1f, 0f, true);
            case 4:
                return blackAndWhite(bitmap);
            default:
                return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /**
     * 对比度、亮度，gray 时转灰度
     */
    private static Bitmap adjust(Bitmap src, float contrast, float brightness, boolean gray) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            if (gray) {
                // Integer luma uses weights that sum to 1000. Pure red (255) gives 76.
                int y = (r * 299 + g * 587 + b * 114) / 1000;
                r = g = b = y;
            }
            // Each channel is stretched away from 128, then shifted by brightness. clamp keeps the
            // result in 0–255 and drops the fraction. Alpha is kept.
            r = clamp((r - 128) * contrast + 128 + brightness);
            g = clamp((g - 128) * contrast + 128 + brightness);
            b = clamp((b - 128) * contrast + 128 + brightness);
            pixels[i] = Color.argb(Color.alpha(c), r, g, b);
        }
        // A bitmap made from a pixel array is immutable, so it is copied to get a mutable one.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * 黑白：按整图平均亮度二值化
     */
    private static Bitmap blackAndWhite(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        long sum = 0;
        int[] luma = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luma[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            sum += luma[i];
        }
        // The threshold is the page's own mean luma. With a mean of 180, pixels of luma 180 and
        // above turn white. The 128 default avoids dividing by zero.
        int threshold = pixels.length == 0 ? 128 : (int) (sum / pixels.length);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is not kept: every pixel becomes opaque white or black.
            pixels[i] = luma[i] >= threshold ? Color.WHITE : Color.BLACK;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    /**
     * 顺时针旋转 degree 度（负数为逆时针）
     */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Drawing through the matrix grows the result to the rotated bounds, so a 90° turn swaps
        // width and height. filter=true smooths the edges.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片以 JPEG 写到 path
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // Creates missing parent folders. If that fails, opening the stream throws, and the method
        // returns false.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives null for a null or missing path. decodeFile also gives null for a file it cannot
     * decode.
     */
    public static Bitmap localeFilePathToBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 证件（旧版类型：1身份证，10-16其他证件）在A4纸上的宽度
     */
    public static int getCertificateWidth(int fileType) {
        return BitmapUtil.getCertificateWidth(childType(fileType));
    }

    private static int getCertificateHeight(int fileType) {
        return BitmapUtil.getCertificateHeight(childType(fileType));
    }

    /**
     * Old types are mapped by FileDbHelper. A child type of 0 is replaced by 301, so the size
     * lookup always gets a type.
     */
    private static int childType(int fileType) {
        int child = FileDbHelper.getNewFileChildType(fileType);
        return child == 0 ? 301 : child;
    }

    /**
     * 证件正反面合成到一张A4纸上（上下排列）
     */
    public static Bitmap IDcardMergerBitmap(int cardType, String frontPath, String backPath) {
        // The card type is used as the file type. A missing front or back file leaves its half of
        // the page blank.
        return multipleCertificateMergeBitmap(cardType, localeFilePathToBitmap(frontPath), localeFilePathToBitmap(backPath));
    }

    /**
     * 单张证件放到A4纸中间
     */
    public static Bitmap otherMegerBitmap(String path) {
        Bitmap bitmap = localeFilePathToBitmap(path);
        Bitmap a4 = createA4();
        if (bitmap != null) {
            // Width is capped at four fifths of the page (1983 px) and a picture is never
            // enlarged; height follows the picture's ratio. A 3000×2000 picture is drawn at
            // 1983×1322. A missing file gives a blank page.
            int w = Math.min(bitmap.getWidth(), A4_WIDTH * 4 / 5);
            int h = (int) ((float) bitmap.getHeight() * w / bitmap.getWidth());
            drawCenter(new Canvas(a4), bitmap, A4_WIDTH / 2, A4_HEIGHT / 2, w, h);
        }
        return a4;
    }

    /**
     * 单页证件按实际尺寸放到A4纸中间
     */
    public static Bitmap otherSingleCertificateType(int fileType, Bitmap bitmap) {
        Bitmap a4 = createA4();
        if (bitmap != null) {
            // The picture is stretched to the certificate box whatever its own proportions.
            drawCenter(new Canvas(a4), bitmap, A4_WIDTH / 2, A4_HEIGHT / 2, getCertificateWidth(fileType), getCertificateHeight(fileType));
        }
        return a4;
    }

    /**
     * 两页证件按实际尺寸放到A4纸上（上下排列）
     */
    public static Bitmap multipleCertificateMergeBitmap(int fileType, Bitmap first, Bitmap second) {
        Bitmap a4 = createA4();
        Canvas canvas = new Canvas(a4);
        int w = getCertificateWidth(fileType);
        int h = getCertificateHeight(fileType);
        if (first != null) {
            // The two centres are at y = 877+219 = 1096 and y = 2631−219 = 2412, each 658 px from
            // the page middle at 1754.
            drawCenter(canvas, first, A4_WIDTH / 2, A4_HEIGHT / 4 + A4_HEIGHT / 16, w, h);
        }
        if (second != null) {
            drawCenter(canvas, second, A4_WIDTH / 2, A4_HEIGHT * 3 / 4 - A4_HEIGHT / 16, w, h);
        }
        return a4;
    }

    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        return BitmapUtil.combineBitmap(background, foreground);
    }

    private static Bitmap createA4() {
        Bitmap a4 = Bitmap.createBitmap(A4_WIDTH, A4_HEIGHT, Bitmap.Config.ARGB_8888);
        // A new bitmap is transparent, so it is filled white to make empty areas print white.
        a4.eraseColor(Color.WHITE);
        return a4;
    }

    private static void drawCenter(Canvas canvas, Bitmap bitmap, int centerX, int centerY, int boxWidth, int boxHeight) {
        // Each half-size is divided separately, so an odd box size loses one pixel. A null source
        // rect scales the whole picture into dst.
        Rect dst = new Rect(centerX - boxWidth / 2, centerY - boxHeight / 2, centerX + boxWidth / 2, centerY + boxHeight / 2);
        canvas.drawBitmap(bitmap, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
