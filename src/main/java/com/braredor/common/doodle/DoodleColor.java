/*
 * Wraps one color int so pens read it through IDoodleColor. DoodlePath reads it when it builds a
 * non-eraser paint.
 */
package com.braredor.common.doodle;

import com.braredor.common.doodle.core.IDoodleColor;

/**
 * 纯色
 */
public class DoodleColor implements IDoodleColor {
    private final int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }
}
