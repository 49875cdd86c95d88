package com.braredor.scan.scanningking;

/**
 * Every method here is native; the static block below has to finish before any of them can be
 * called.
 */
public class OpencvUtil {
    // Used to load the 'native-lib' library on application startup.
    static {
        // If this library cannot be loaded, the class fails to initialise and no method in it is
        // usable.
        System.loadLibrary("native-lib");
    }

    public static native void GetPTimg(long matAddrInput, long matAddrResult, int[] newPointsXY, boolean signature_crop, int width, int height);

    public static native String PageCanny(long matAddrInput);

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
