/*
 * A radio button that only passes each constructor through to AppCompatRadioButton and adds no
 * behaviour of its own, so in layouts it acts exactly like the AppCompat radio button.
 */
package com.braredor.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 翻译标题栏上的语言选择按钮
 */
public class MDMRadioButton extends AppCompatRadioButton {

    public MDMRadioButton(Context context) {
        super(context);
    }

    public MDMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MDMRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
