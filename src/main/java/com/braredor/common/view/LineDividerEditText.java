/*
 * Draws a light grey rule under each line of an edit box and keeps drawing rules down to the
 * bottom of the box when the text is shorter than the box. The rules are painted before
 * super.onDraw, so the text lies on top of them.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 每一行文字下方画一条分隔线的输入框（识别结果的编辑区）
 */
public class LineDividerEditText extends AppCompatEditText {
    private final Paint linePaint = new Paint();

    public LineDividerEditText(Context context) {
        super(context);
        init();
    }

    public LineDividerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineDividerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        // The rule count is the larger of the text's lines and the lines that fit in the padded
        // height; e.g. 300 px of content at 50 px per line gives 6 rules even for one line of
        // text. The max(1, …) keeps a zero line height from dividing by zero.
        int count = Math.max(getLineCount(), (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, lineHeight));
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < count; i++) {
            // Rule i sits at the bottom edge of text line i.
            int y = getPaddingTop() + (i + 1) * lineHeight;
            canvas.drawLine(left, y, right, y, linePaint);
        }
        super.onDraw(canvas);
    }
}
