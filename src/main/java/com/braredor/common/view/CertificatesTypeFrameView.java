/*
 * Draws a rounded dashed frame in the middle of the view, sized to an aspect ratio that depends on
 * the type, with a hint line near the bottom. setFileType picks the hint text and triggers a
 * redraw. onDraw sizes the frame from ratio() on every pass, so the frame follows both the type
 * and the view size.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braredor.common.R;

/**
 * 拍证件时的取景框：按证件类型的长宽比画出虚线框，框下提示该拍正面还是反面
 */
public class CertificatesTypeFrameView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView tvTips;
    private int fileType;

    public CertificatesTypeFrameView(Context context) {
        this(context, null);
    }

    public CertificatesTypeFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the frame would not appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
        // Dashes of 10 dp with 6 dp gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{10 * density, 6 * density}, 0));
        tvTips = new TextView(context);
        tvTips.setTextColor(Color.WHITE);
        tvTips.setTextSize(15);
        tvTips.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.bottomMargin = (int) (24 * density);
        addView(tvTips, params);
    }

    /**
     * @param fileType 证件类型 301-309
     * @param isFront  true 拍第一面（正面），false 拍下一面（反面）
     */
    public void setFileType(int fileType, boolean isFront) {
        this.fileType = fileType;
        int tips;
        // Only these four types get a front/back hint; all others get the page hint whatever
        // isFront is.
        if (fileType == 302 || fileType == 303 || fileType == 305 || fileType == 306) {
            tips = isFront ? R.string.str_certificate_front_tips : R.string.str_certificate_back_tips;
        } else {
            tips = R.string.str_certificate_page_tips;
        }
        tvTips.setText(getResources().getString(tips));
        invalidate();
    }

    /**
     * 证件宽高比（横放），户口本、其它为竖放的页
     */
    private float ratio() {
        // Width over height: values above 1 give a landscape frame, and 304 and 309 give a
        // portrait one. Unknown types, including 0 before setFileType is called, use the default.
        switch (fileType) {
            case 304:
            case 309:
                return 210f / 297f;
            case 305:
            case 306:
                return 88f / 60f;
            case 307:
                return 190f / 134f;
            case 308:
                return 125f / 88f;
            default:
                return 85.6f / 54f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The frame takes 86% of the width, with its height from the ratio, capped at 70% of the
        // view height and the width recomputed. Example: in a 1000×1200 view the default ratio of
        // about 1.585 gives 860×543, while 210/297 ≈ 0.707 would need 1216 in height, so it is
        // capped to 840 tall and 594 wide.
        float frameW = w * 0.86f;
        float frameH = frameW / ratio();
        if (frameH > h * 0.7f) {
            frameH = h * 0.7f;
            frameW = frameH * ratio();
        }
        RectF rect = new RectF((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        float radius = 8 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
