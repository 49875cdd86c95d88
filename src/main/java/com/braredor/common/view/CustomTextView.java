/*
 * TextView with one extra call, setSolidColor, which fills the background with a single color
 * behind corners rounded by 4 dp.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可设置实心背景色的TextView（圆角背景）
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置背景填充色
     */
    public void setSolidColor(int color) {
        // Each call builds a new drawable and replaces whatever background the view had.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        drawable.setColor(color);
        setBackground(drawable);
    }
}
