/*
 * One stroke: its pen, color and size, and drawing itself onto an image-pixel canvas.
 */
package com.braredor.common.doodle.core;

import android.graphics.Canvas;

/**
 * 涂鸦中的一项（一笔）
 */
public interface IDoodleItem {

    IDoodlePen getPen();

    IDoodleColor getColor();

    float getSize();

    /**
     * 画到以图片像素为坐标的画布上
     */
    void draw(Canvas canvas);
}
