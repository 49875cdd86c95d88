/*
 * Supplies a drawing color as an int to the board and its strokes.
 */
package com.braredor.common.doodle.core;

/**
 * 涂鸦颜色
 */
public interface IDoodleColor {

    int getColor();
}
