/* Stand-in for org.opencv.android.Utils of OpenCV's Android package (not in the served desktop OpenCV jar): only the members this app calls. */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/** Copies pixels between Android bitmaps and OpenCV matrices, in Java. */
public final class Utils {

    private Utils() {
    }

    /** Fills mat (made CV_8UC4, bitmap-sized) with the bitmap's pixels as R, G, B, A bytes. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null || mat == null) {
            throw new IllegalArgumentException("bitmap and mat must not be null");
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0, j = 0; i < px.length; i++, j += 4) {
            int c = px[i];
            rgba[j] = (byte) (c >> 16);
            rgba[j + 1] = (byte) (c >> 8);
            rgba[j + 2] = (byte) c;
            rgba[j + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /**
     * Writes mat into the (mutable, same-sized) bitmap. mat may be CV_8UC4 (R, G, B, A),
     * CV_8UC3 (R, G, B; opaque) or CV_8UC1 (grey; opaque).
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (bmp == null || mat == null) {
            throw new IllegalArgumentException("bitmap and mat must not be null");
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (mat.cols() != w || mat.rows() != h) {
            throw new IllegalArgumentException("mat is " + mat.cols() + "x" + mat.rows()
                    + " but bitmap is " + w + "x" + h);
        }
        int type = mat.type();
        int channels;
        if (type == CvType.CV_8UC4) {
            channels = 4;
        } else if (type == CvType.CV_8UC3) {
            channels = 3;
        } else if (type == CvType.CV_8UC1) {
            channels = 1;
        } else {
            throw new IllegalArgumentException("mat type must be CV_8UC1, CV_8UC3 or CV_8UC4, not " + CvType.typeToString(type));
        }
        byte[] data = new byte[w * h * channels];
        mat.get(0, 0, data);
        int[] px = new int[w * h];
        for (int i = 0, j = 0; i < px.length; i++, j += channels) {
            int r, g, b, a;
            if (channels == 1) {
                r = g = b = data[j] & 0xFF;
                a = 0xFF;
            } else {
                r = data[j] & 0xFF;
                g = data[j + 1] & 0xFF;
                b = data[j + 2] & 0xFF;
                a = channels == 4 ? data[j + 3] & 0xFF : 0xFF;
            }
            px[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
