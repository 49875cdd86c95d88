/* Stand-in for the yuv2mat library (not served): only the members this app calls. */
package com.quickbirdstudios.yuv2mat;

import android.graphics.ImageFormat;
import android.media.Image;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

import java.nio.ByteBuffer;

/** Turns camera frames into OpenCV matrices, in Java. */
public final class Yuv {

    private Yuv() {
    }

    /**
     * Converts a YUV_420_888 image (any row and pixel strides) into a CV_8UC3 Mat of R, G, B
     * bytes, using the full-range BT.601 (JPEG) formulas of camera frames.
     */
    public static Mat rgb(Image image) {
        if (image == null) {
            throw new IllegalArgumentException("image must not be null");
        }
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("image format must be YUV_420_888, not " + image.getFormat());
        }
        int w = image.getWidth();
        int h = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer yBuf = planes[0].getBuffer();
        ByteBuffer uBuf = planes[1].getBuffer();
        ByteBuffer vBuf = planes[2].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPix = planes[0].getPixelStride();
        int uRow = planes[1].getRowStride();
        int uPix = planes[1].getPixelStride();
        int vRow = planes[2].getRowStride();
        int vPix = planes[2].getPixelStride();
        byte[] rgb = new byte[w * h * 3];
        int o = 0;
        for (int y = 0; y < h; y++) {
            int cy = y >> 1;
            for (int x = 0; x < w; x++) {
                int cx = x >> 1;
                int lum = yBuf.get(y * yRow + x * yPix) & 0xFF;
                int u = (uBuf.get(cy * uRow + cx * uPix) & 0xFF) - 128;
                int v = (vBuf.get(cy * vRow + cx * vPix) & 0xFF) - 128;
                int r = (int) Math.round(lum + 1.402 * v);
                int g = (int) Math.round(lum - 0.344136 * u - 0.714136 * v);
                int b = (int) Math.round(lum + 1.772 * u);
                rgb[o++] = (byte) clamp(r);
                rgb[o++] = (byte) clamp(g);
                rgb[o++] = (byte) clamp(b);
            }
        }
        Mat mat = new Mat(h, w, CvType.CV_8UC3);
        mat.put(0, 0, rgb);
        return mat;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
