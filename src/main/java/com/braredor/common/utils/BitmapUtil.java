/*
 * Loads, saves, downscales and overlays bitmaps, and gives certificate sizes in pixels at 300 dpi
 * by converting millimetre sizes through certificateSize and mm.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：保存、缩放、读取、叠加，以及证件在A4纸（2479x3508，300dpi）上的像素尺寸
 */
public class BitmapUtil {
    /**
     * 处理用图片的最长边
     */
    private static final int MAX_SIZE = 2048;

    /**
     * 把图片以 JPEG 写到 path（目录不存在时创建）
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String path) {
        // A null bitmap or path returns false before anything is created on disk.
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any IOException from opening or writing the stream becomes a false result instead of
            // an exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 最长边不超过 2048 的图片
     */
    public static Bitmap createNewBitmap(Bitmap bitmap) {
        return createNewBitmap(bitmap, MAX_SIZE);
    }

    /**
     * 最长边不超过 maxSize 的图片（等比缩小，不放大；本来就不大时原样返回）
     */
    public static Bitmap createNewBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        // The input itself is returned here, not a copy, so callers get the same object when no
        // scaling is needed.
        if (longSide <= maxSize) {
            return bitmap;
        }
        // Example: 4000x3000 with maxSize 2048 gives scale 0.512 and a 2048x1536 result.
        float scale = (float) maxSize / longSide;
        // Math.max(1, ...) keeps a very thin side from rounding to zero, e.g. 5000x1 scales its
        // height to 0.41, which becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * 读取本地图片文件，不存在或无法解码时为 null
     */
    public static Bitmap localeFilePathToBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 把 foreground 铺满叠在 background 上，得到一张新图
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        // A fresh ARGB_8888 bitmap of the background's size, so neither input is changed.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // The foreground is stretched to the background's full size without keeping its aspect
            // ratio; the filter flag smooths that scaling.
            canvas.drawBitmap(foreground, new Rect(0, 0, foreground.getWidth(), foreground.getHeight()),
                    new Rect(0, 0, background.getWidth(), background.getHeight()), paint);
        }
        return result;
    }

    /**
     * 证件实际宽度（A4纸上的像素，300dpi）
     */
    public static int getCertificateWidth(int childType) {
        return certificateSize(childType)[0];
    }

    /**
     * 证件实际高度（A4纸上的像素，300dpi）
     */
    public static int getCertificateHeight(int childType) {
        return certificateSize(childType)[1];
    }

    /**
     * 毫米换算到 300dpi：身份证、银行卡 85.6x54；驾驶证、行驶证 88x60；户口本 143x105；
     * 营业执照按比例缩到 190x134（放得进A4宽度）；护照 125x88；其它按身份证
     */
    private static int[] certificateSize(int childType) {
        // Example: 305 gives 1039 by 709 pixels, and an unlisted code falls to the default of 1011
        // by 638.
        switch (childType) {
            case 305:
            case 306:
                return new int[]{mm(88), mm(60)};
            case 304:
                return new int[]{mm(143), mm(105)};
            case 307:
                return new int[]{mm(190), mm(134)};
            case 308:
                return new int[]{mm(125), mm(88)};
            default:
                return new int[]{mm(85.6f), mm(54)};
        }
    }

    private static int mm(float millimetre) {
        // 25.4 millimetres per inch at 300 pixels per inch, rounded to the nearest pixel.
        return Math.round(millimetre / 25.4f * 300);
    }
}
