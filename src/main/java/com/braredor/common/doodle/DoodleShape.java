package com.braredor.common.doodle;

import com.braredor.common.doodle.core.IDoodleShape;

/**
 * 涂鸦形状
 */
public enum DoodleShape implements IDoodleShape {
    /**
     * 手绘
     */
    HAND_WRITE
}
