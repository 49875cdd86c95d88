package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.braredor.scan.scanningking.R;

/**
 * 可点击的文字片段：指定颜色，可选下划线；点击由子类覆写 onClick
 */
public class MyClickSpan extends ClickableSpan {

    private final Context mContext;
    private final int mColor;
    private final boolean mUnderline;

    public MyClickSpan(Context context, int color, boolean underline) {
        this.mContext = context;
        this.mColor = color;
        this.mUnderline = underline;
    }

    /**
     * 使用主题色
     */
    public MyClickSpan(Context context, boolean underline) {
        this(context, context.getResources().getColor(R.color.main_color), underline);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(mUnderline);
    }

    @Override
    public void onClick(@NonNull View widget) {
    }
}
