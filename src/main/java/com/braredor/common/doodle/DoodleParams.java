/*
 * Holds doodle settings with their defaults and has no behavior of its own. The defaults match
 * DoodleView's own field defaults (red, zoomer 2.5, scale 0.25 to 5), and the view has setters for
 * most of them.
 */
package com.braredor.common.doodle;

import android.graphics.Color;

/**
 * 涂鸦参数
 */
public class DoodleParams {
    /**
     * 是否全屏显示
     */
    public boolean mIsFullScreen = false;
    /**
     * 画笔的单位大小
     */
    public float mPaintUnitSize;
    /**
     * 画笔颜色
     */
    public int mPaintColor = Color.RED;
    /**
     * 是否优化绘制（画完一笔再合并到图上）
     */
    public boolean mOptimizeDrawing = true;
    /**
     * 放大镜的倍数
     */
    public float mZoomerScale = 2.5f;
    /**
     * 是否可以缩放选中的涂鸦项
     */
    public boolean mSupportScaleItem = true;
    /**
     * 是否可以画到图片以外
     */
    public boolean mIsDrawableOutside = false;
    /**
     * 图片最小、最大缩放倍数
     */
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;
}
