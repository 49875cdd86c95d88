/*
 * Base class for stickers. Subclasses supply a size and draw in their own coordinates, and one
 * shared matrix places them on the canvas. draw, getMappedBound and contains all go through that
 * matrix, so moving a sticker means changing the returned Matrix in place.
 */
package com.braredor.common.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 贴纸：自身大小的内容加一个位置矩阵
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * 在贴纸自身坐标里画内容
     */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * 贴纸在画布上占的范围
     */
    public RectF getMappedBound() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    public boolean contains(float x, float y) {
        return getMappedBound().contains(x, y);
    }
}
