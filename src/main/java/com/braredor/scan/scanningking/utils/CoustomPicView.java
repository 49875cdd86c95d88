/*
 * Is an AppCompatImageView that adds nothing of its own. Its three constructors pass straight to
 * the parent, so it can be built in code or inflated from layout XML, with or without a style
 * attribute.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 旧版证件编辑：合成后证件图的显示控件
 */
public class CoustomPicView extends AppCompatImageView {

    public CoustomPicView(Context context) {
        super(context);
    }

    public CoustomPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoustomPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
