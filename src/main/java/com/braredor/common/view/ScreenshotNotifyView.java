/*
 * A FrameLayout that only passes each constructor through and adds no drawing or logic, so it lays
 * out its children exactly as FrameLayout does.
 */
package com.braredor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 拍照时的截屏提示区域（拍照界面的一层容器）
 */
public class ScreenshotNotifyView extends FrameLayout {

    public ScreenshotNotifyView(Context context) {
        super(context);
    }

    public ScreenshotNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenshotNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
