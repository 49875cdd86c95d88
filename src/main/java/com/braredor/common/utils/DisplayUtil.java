/*
 * Converts dp values to pixels and reads the screen size and view heights from display metrics or
 * by measuring the view.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * 屏幕与尺寸换算
 */
public class DisplayUtil {

    /**
     * Uses the system resources' density, so no Context is needed. Adding 0.5 before the int cast
     * rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 测量View的高度（未布局时先测量）
     */
    public static int getViewHeight(View view) {
        // An UNSPECIFIED spec lets the view report its natural height, which can differ from the
        // height it gets after layout.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * Uses the laid-out height, and measures only while that height is still 0, as it is before
     * the first layout pass.
     */
    public static int getWidgetHeight(View view) {
        return view.getHeight() > 0 ? view.getHeight() : getViewHeight(view);
    }
}
