package com.braredor.common.doodle;

import com.braredor.common.doodle.core.IDoodlePen;

/**
 * 画笔种类
 */
public enum DoodlePen implements IDoodlePen {
    /**
     * 画笔：用当前颜色画
     */
    BRUSH,
    /**
     * 橡皮擦：擦掉涂鸦，露出原图
     */
    ERASER,
    /**
     * 马赛克
     */
    MOSAIC,
    /**
     * 仿制
     */
    COPY,
    /**
     * 文字
     */
    TEXT,
    /**
     * 贴图
     */
    BITMAP
}
