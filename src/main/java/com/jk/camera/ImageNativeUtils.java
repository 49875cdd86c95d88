/*
 * Exposes image filters and a perspective crop over Android bitmaps. Each public method first
 * returns null for a null bitmap, then reads the bitmap's packed ARGB pixels with pixels, passes
 * them and the dimensions to one ImageMath routine, and wraps the returned array in a new
 * ARGB_8888 bitmap with create. Every filter keeps the input's width and height. The perspective
 * crop instead gets its output size back from ImageMath through a two-element array. pixels is
 * package-visible and Predictor reuses it.
 */
package com.jk.camera;

import android.graphics.Bitmap;

/**
 * 图片处理：透视裁剪、滤镜、签名提取。原为 native 实现，这里用 Java 完成同样的处理（算法在 ImageMath）。
 * 每个方法都返回新的 Bitmap，不改动传入的图；传入 null 时返回 null。
 */
public class ImageNativeUtils {

    /**
     * 透视裁剪：把四个角围成的区域拉成矩形
     *
     * @param bitmap 原图
     * @param points 四个角的坐标 x0,y0,x1,y1,x2,y2,x3,y3（顺序不限，按位置自动排成左上、右上、右下、左下）
     * @param expand 四个角向外扩出的像素，0 为不扩
     */
    public static Bitmap nativeGetPTimg(Bitmap bitmap, long[] points, int expand) {
        // Fewer than eight coordinates cannot describe four corners, so no crop is attempted; any
        // entries past the eighth are ignored.
        if (bitmap == null || points == null || points.length < 8) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The integer corner coordinates are widened to doubles, the type ImageMath.perspective
        // takes.
        double[] p = new double[8];
        for (int i = 0; i < 8; i++) {
            p[i] = points[i];
        }
        // Out-parameter: after the call index 0 holds the cropped width and index 1 its height,
        // matching how create is called next.
        int[] size = new int[2];
        int[] out = ImageMath.perspective(pixels(bitmap), w, h, p, expand, size);
        return create(out, size[0], size[1]);
    }

    /**
     * 姓名签字：笔迹保留为黑色，纸面变为透明
     */
    public static Bitmap nativeNameSignPic(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return create(ImageMath.signature(pixels(bitmap), w, h), w, h);
    }

    /**
     * 增亮
     */
    public static Bitmap nativeImg2ZL(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return create(ImageMath.brighten(pixels(bitmap)), bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * 增强：去除光照不均、纸面变白、文字加深；mode 0 时再做锐化
     */
    public static Bitmap nativeButiStrong(Bitmap bitmap, int mode) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return create(ImageMath.enhance(pixels(bitmap), w, h, mode), w, h);
    }

    /**
     * 黑白
     */
    public static Bitmap nativeBandW(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return create(ImageMath.blackWhite(pixels(bitmap), w, h), w, h);
    }

    /**
     * 灰度
     */
    public static Bitmap nativeImg2Gray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return create(ImageMath.gray(pixels(bitmap)), bitmap.getWidth(), bitmap.getHeight());
    }

    static int[] pixels(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One int per pixel in row-major order with stride w, so a 4000x3000 photo needs
        // 12,000,000 ints.
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    /**
     * px must hold at least w*h values in the same row-major layout that pixels produces; the
     * result is ARGB_8888 whatever the source config was.
     */
    private static Bitmap create(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
