/*
 * Lays out text in a StaticLayout measured with a TextPaint. The sticker's size is the layout's
 * size plus 8 px of padding on each side. setText and setTextAlign only store their values, so
 * resizeText must be called before new text or alignment shows. setTextColor instead drops the
 * layout, so the next size or draw query rebuilds it through ensureLayout.
 */
package com.braredor.common.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * 文字贴纸：多行文字，可设颜色和对齐，resizeText 后大小随文字变化
 */
public class TextSticker extends Sticker {
    private static final int PADDING = 8;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;
    private final int maxWidth;

    public TextSticker(Context context) {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
        // Text wider than three quarters of the screen wraps; for example, a 1080 px wide screen
        // gives 810 px.
        maxWidth = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        resizeText();
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        layout = null;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * 按当前文字重新排版，贴纸大小随之改变
     */
    public TextSticker resizeText() {
        int width = 1;
        // The limit of -1 keeps trailing empty lines. width starts at 1, so empty text still gets
        // a valid layout width. The widest line, capped at maxWidth, sets the width for all lines.
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, (int) Math.ceil(textPaint.measureText(line)));
        }
        width = Math.min(width, maxWidth);
        // Uses a line spacing multiplier of 1, no extra spacing and no font padding, so the height
        // is the sum of the plain line heights.
        layout = new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
        return this;
    }

    @Override
    public int getWidth() {
        ensureLayout();
        return layout.getWidth() + PADDING * 2;
    }

    @Override
    public int getHeight() {
        ensureLayout();
        return layout.getHeight() + PADDING * 2;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        ensureLayout();
        canvas.translate(PADDING, PADDING);
        layout.draw(canvas);
    }

    private void ensureLayout() {
        if (layout == null) {
            resizeText();
        }
    }
}
