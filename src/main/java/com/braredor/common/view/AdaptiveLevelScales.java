/*
 * Computes zoom levels for Sketch's zoomer from the view, drawable and image sizes each time reset
 * is called. reset fills in the full (fit inside), fill (cover), origin (image pixels) and initial
 * scales, then builds a three-step array of min, middle and max. The getters only return these
 * stored values. clean, and sizes that cannot be used, set every scale back to 1 with a two-step
 * array.
 */
package com.braredor.common.view;

import android.content.Context;
import android.widget.ImageView;

import me.panpf.sketch.zoom.Sizes;
import me.panpf.sketch.zoom.ZoomScales;

/**
 * 按图片与控件的尺寸自适应的缩放级别：完整显示、铺满、原始大小，双击在这几级之间切换
 */
public class AdaptiveLevelScales implements ZoomScales {
    /**
     * Each step is twice the one below it: max is double the middle, and the middle falls back to
     * double the minimum.
     */
    private static final float MAX_LEVEL_MULTIPLE = 2f;

    private float minZoomScale = 1f;
    private float maxZoomScale = 1f;
    private float initZoomScale = 1f;
    private float fullZoomScale = 1f;
    private float fillZoomScale = 1f;
    private float originZoomScale = 1f;
    private float[] zoomScales = new float[]{1f, MAX_LEVEL_MULTIPLE};

    @Override
    public void reset(Context context, Sizes sizes, ImageView.ScaleType scaleType, float rotateDegrees, boolean readMode) {
        int viewWidth = sizes.viewSize.getWidth();
        int viewHeight = sizes.viewSize.getHeight();
        int drawableWidth = sizes.drawableSize.getWidth();
        int drawableHeight = sizes.drawableSize.getHeight();
        int imageWidth = sizes.imageSize.getWidth();
        int imageHeight = sizes.imageSize.getHeight();
        // For any rotation that is not a multiple of 180, width and height swap, so the scales fit
        // the rotated picture.
        if (rotateDegrees % 180 != 0) {
            int temp = drawableWidth;
            drawableWidth = drawableHeight;
            drawableHeight = temp;
            temp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = temp;
        }
        // No scale can be derived without real view and drawable sizes, so the levels go back to 1
        // until such sizes arrive.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            clean();
            return;
        }
        // Example: a 1000x500 view and a 500x1000 drawable give widthScale 2 and heightScale 0.5,
        // so full is 0.5 and fill is 2.
        float widthScale = viewWidth * 1f / drawableWidth;
        float heightScale = viewHeight * 1f / drawableHeight;
        fullZoomScale = Math.min(widthScale, heightScale);
        fillZoomScale = Math.max(widthScale, heightScale);
        // Origin shows the image at its own pixel size relative to the drawable, but never below
        // full. For example, a 2000-wide image with the 500-wide drawable gives 4.
        originZoomScale = imageWidth > 0 ? Math.max(imageWidth * 1f / drawableWidth, fullZoomScale) : fullZoomScale;

        // 阅读模式下长图按宽度铺满，其他情况完整显示
        if (readMode && drawableHeight * widthScale > viewHeight) {
            // In the example, 1000 * 2 = 2000 exceeds the 500 view height, so in read mode the
            // picture starts at widthScale 2.
            initZoomScale = widthScale;
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            initZoomScale = fillZoomScale;
        } else if (scaleType == ImageView.ScaleType.CENTER) {
            // CENTER starts the drawable at its own size.
            initZoomScale = 1f;
        } else {
            initZoomScale = fullZoomScale;
        }
        // Min never exceeds full, so the whole picture can always be zoomed out to fit. In the
        // example, min is 0.5.
        minZoomScale = Math.min(fullZoomScale, initZoomScale);
        float middle = Math.max(fillZoomScale, originZoomScale);
        // In the example, middle is max(2, 4) = 4 and max is 8, giving levels [0.5, 4, 8]. If the
        // drawable exactly fits the view and there is no image size, every scale is 1, so the
        // middle becomes 2 and max becomes 4.
        if (middle <= minZoomScale) {
            middle = minZoomScale * MAX_LEVEL_MULTIPLE;
        }
        maxZoomScale = middle * MAX_LEVEL_MULTIPLE;
        zoomScales = new float[]{minZoomScale, middle, maxZoomScale};
    }

    @Override
    public float getMinZoomScale() {
        return minZoomScale;
    }

    @Override
    public float getMaxZoomScale() {
        return maxZoomScale;
    }

    @Override
    public float getInitZoomScale() {
        return initZoomScale;
    }

    @Override
    public float getFullZoomScale() {
        return fullZoomScale;
    }

    @Override
    public float getFillZoomScale() {
        return fillZoomScale;
    }

    @Override
    public float getOriginZoomScale() {
        return originZoomScale;
    }

    @Override
    public float[] getZoomScales() {
        return zoomScales;
    }

    @Override
    public void clean() {
        minZoomScale = maxZoomScale = initZoomScale = fullZoomScale = fillZoomScale = originZoomScale = 1f;
        // This leaves two levels, where reset builds three.
        zoomScales = new float[]{1f, MAX_LEVEL_MULTIPLE};
    }
}
