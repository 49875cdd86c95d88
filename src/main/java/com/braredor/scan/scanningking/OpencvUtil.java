package com.braredor.scan.scanningking;

import android.graphics.Bitmap;

import com.jk.camera.ImageNativeUtils;
import com.jk.camera.Predictor;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * PageCanny and GetPTimg are plain Java: they find and cut the page with the camera module's
 * Java image code (com.jk.camera). The other methods are native, from 'native-lib', which this
 * project doesn't hold; nothing calls them.
 */
public class OpencvUtil {
    // Loads 'native-lib' for the native methods when the device has it.
    static {
        // Without the library only the native methods are unusable; the Java ones still work.
        try {
            System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    /**
     * Writes into the result matrix (BGR) the input picture (BGR) cut to the four corners and
     * stretched to a rectangle; width is how far the corners move out from the page's middle
     * (the caller's expand, negative to cut inside the edges).
     */
    public static void GetPTimg(long matAddrInput, long matAddrResult, int[] newPointsXY, boolean signature_crop, int width, int height) {
        long[] points = new long[8];
        for (int i = 0; i < 8; i++) {
            points[i] = newPointsXY[i];
        }
        Bitmap page = ImageNativeUtils.nativeGetPTimg(bitmap(matAddrInput), points, width);
        Mat rgba = new Mat();
        Utils.bitmapToMat(page, rgba);
        Imgproc.cvtColor(rgba, new Borrowed(matAddrResult), Imgproc.COLOR_RGBA2BGR);
    }

    /**
     * The page's corners in the picture (BGR) as eight integers joined by "-": left-bottom,
     * left-top, right-top, right-bottom, each x then y; "" when no page stands out from its
     * background.
     */
    public static String PageCanny(long matAddrInput) {
        Bitmap picture = bitmap(matAddrInput);
        Predictor predictor = new Predictor();
        predictor.setInputImage(picture);
        long[] c = predictor.process();   // left-top, right-top, right-bottom, left-bottom
        int w = picture.getWidth(), h = picture.getHeight();
        if (c[0] == 0 && c[1] == 0 && c[2] == w && c[3] == 0 && c[4] == w && c[5] == h && c[6] == 0 && c[7] == h) {
            return "";
        }
        return c[6] + "-" + c[7] + "-" + c[0] + "-" + c[1] + "-" + c[2] + "-" + c[3] + "-" + c[4] + "-" + c[5];
    }

    /** The BGR matrix at that address as a bitmap. */
    private static Bitmap bitmap(long matAddr) {
        Mat mat = new Borrowed(matAddr);
        Mat rgb = new Mat();
        Imgproc.cvtColor(mat, rgb, Imgproc.COLOR_BGR2RGB);
        Bitmap bitmap = Bitmap.createBitmap(rgb.cols(), rgb.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rgb, bitmap);
        return bitmap;
    }

    /** A caller's matrix reached by its address: the caller still owns it, so this never frees it. */
    private static final class Borrowed extends Mat {
        Borrowed(long addr) {
            super(addr);
        }

        @Override
        protected void finalize() {
        }
    }

    public static native void butiStrong(long matAddrInput, long matAddrResult);

    public static native void butiStrong2(long matAddrInput, long matAddrResult, int[] newPointsXY, boolean signature_crop, int width, int height);

    //    图片转灰白
    public static native void img2Gray(long imgDataTemp, long imgDataOut);

    //    黑白化
    public static native void img2WB(long imgData, long imgDataOut);

    public static native void img2ZL(long imgData, long imgDataOut);

    //    图像核尺寸缩放
    public static native void zoomImage(long imgData, long imgDataOut, int faceWidth, int faceHeight, int rotate);
}
