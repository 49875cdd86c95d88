/*
 * Declares the drawing board's contract: brush size in screen pixels plus a unit size for
 * converting image pixels, pen, shape and color choice, magnifier and zoom limits, undo and
 * multi-step redo, clearing, and export of the original image with every stroke at original size.
 */
package com.braredor.common.doodle.core;

import android.graphics.Bitmap;

/**
 * 涂鸦板：画笔、形状、颜色、大小，撤销/恢复/清屏，以及涂鸦后的图片
 */
public interface IDoodle {

    /**
     * 画笔大小（屏幕像素）
     */
    void setSize(float paintSize);

    float getSize();

    /**
     * 单位大小：图片缩放到屏幕后，1个图片像素占的屏幕像素
     */
    float getUnitSize();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    /**
     * 放大镜的倍数
     */
    void setZoomerScale(float scale);

    /**
     * 是否允许画到图片以外
     */
    void setIsDrawableOutside(boolean isDrawableOutside);

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);

    /**
     * 撤销一步
     */
    boolean undo();

    /**
     * 恢复step步
     */
    boolean redo(int step);

    void clear();

    /**
     * 原图加上所有涂鸦后的图片（原图大小）
     */
    Bitmap getDoodleBitmap();
}
