/*
 * Darkens the view around a centred frame and outlines the frame in white for the camera screen.
 * The frame is recomputed from the view size and maskType on resize, on setMaskType and on each
 * getFrameRect call, so callers get a rectangle that matches the current size. Type 0 makes the
 * whole view the frame and draws nothing.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照取景遮罩：中间留出取景框，四周半透明
 * maskType 0 为整屏取景；证件类型按证件比例留框（身份证、银行卡等横向 85.6:54，其他为 A4 竖向）
 */
public class MaskView2 extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frameRect = new Rect();
    private int maskType;

    public MaskView2(Context context) {
        this(context, null);
    }

    public MaskView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getMaskType() {
        return maskType;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
        updateFrame();
        invalidate();
    }

    /**
     * 取景框在本控件里的位置
     */
    public Rect getFrameRect() {
        updateFrame();
        // Returns a copy, so callers cannot move the frame used for drawing.
        return new Rect(frameRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
    }

    private void updateFrame() {
        int w = getWidth();
        int h = getHeight();
        // Before layout the width or height is 0, so the frame stays the whole, empty view until
        // onSizeChanged runs.
        if (maskType == 0 || w == 0 || h == 0) {
            frameRect.set(0, 0, w, h);
            return;
        }
        // The ratio is height over width: about 0.63 for the card types and about 1.41 for A4.
        float ratio = isLandscapeCard() ? 54f / 85.6f : 297f / 210f;
        // The frame takes 86% of the width and is shrunk to 86% of the height only if too tall;
        // e.g. 1080x1920 with A4 gives 928 wide and 1312 high, which fits under 1651.
        int frameW = (int) (w * 0.86f);
        int frameH = (int) (frameW * ratio);
        if (frameH > h * 0.86f) {
            frameH = (int) (h * 0.86f);
            frameW = (int) (frameH / ratio);
        }
        int left = (w - frameW) / 2;
        int top = (h - frameH) / 2;
        frameRect.set(left, top, left + frameW, top + frameH);
    }

    /**
     * 卡片类证件（身份证、银行卡、驾驶证等）为横向
     */
    private boolean isLandscapeCard() {
        return maskType == 1 || maskType == 2 || maskType == 4 || maskType == 5
                || maskType == 10 || maskType == 11 || maskType == 13 || maskType == 14;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskType == 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Four bands around the frame (above, below, then left and right at frame height) leave
        // the frame itself clear.
        canvas.drawRect(0, 0, w, frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, w, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect, framePaint);
    }
}
