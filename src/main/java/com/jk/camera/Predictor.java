/*
 * Finds the four page corners in one stored bitmap. The caller stores the image with
 * setInputImage, then process reads its pixels through ImageNativeUtils.pixels and returns
 * ImageMath.findPageCorners' result rounded to eight longs, as ImageNativeUtils.nativeGetPTimg
 * expects. The image stays held until it is replaced.
 */
package com.jk.camera;

import android.graphics.Bitmap;

/**
 * 文档四角检测器：setInputImage 放入图片，process 返回页面四个角的坐标
 * （左上、右上、右下、左下，每个角 x、y，共 8 个值，按输入图片的像素坐标），
 * inputImage 取回放入的图片，用来按这些坐标做透视裁剪。原为 native 模型，这里用 Java 检测（ImageMath）。
 * 没有放入图片时 process 返回 null。
 */
public class Predictor {
    private Bitmap inputImage;

    /**
     * 检测器不需要加载模型文件，创建后即可使用
     */
    public boolean isLoaded() {
        return true;
    }

    public void setInputImage(Bitmap image) {
        this.inputImage = image;
    }

    public Bitmap inputImage() {
        return inputImage;
    }

    public long[] process() {
        if (inputImage == null) {
            return null;
        }
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();
        double[] corners = ImageMath.findPageCorners(ImageNativeUtils.pixels(inputImage), w, h);
        long[] points = new long[8];
        for (int i = 0; i < 8; i++) {
            // Rounds half up: 12.5 becomes 13. The 1e-6 nudge also lifts values like 12.4999999
            // that fell just short of the halfway point through floating-point error.
            points[i] = (long) Math.floor(corners[i] + 0.5 + 1e-6);
        }
        return points;
    }
}
