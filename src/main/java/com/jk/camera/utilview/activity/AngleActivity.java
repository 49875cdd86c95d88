/*
 * Hosts one of two hand-drawn measuring views, chosen by the "type" extra, inside fl_container.
 * Both views keep their reading in a field, redraw from it in onDraw, and update it from every
 * touch event. After each update they push formatted text through showValue into the shared
 * tv_value label. Each view also posts one report from its constructor, so the label shows the
 * starting reading before any touch.
 */
package com.jk.camera.utilview.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.view.MyToolbar;

import java.util.Locale;

/**
 * 尺子与量角器：extra "type" 为 "rule" 时是尺子（按屏幕的实际像素密度画出毫米刻度，拖动游标量长度），
 * 为 "angle" 时是量角器（拖动指针量角度）
 */
public class AngleActivity extends BaseCommonActivity {
    public static final String TYPE_RULE = "rule";
    public static final String TYPE_ANGLE = "angle";

    private MyToolbar toolbar;
    private FrameLayout flContainer;
    private TextView tvValue;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_angle;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        flContainer = findViewById(R.id.fl_container);
        tvValue = findViewById(R.id.tv_value);
        type = getIntent().getStringExtra("type");
        // The title is picked the same way as the view in initData: only "angle" selects the
        // protractor.
        setToolbarUp(toolbar, getString(TYPE_ANGLE.equals(type) ? R.string.str_small_tool_protractor : R.string.str_small_tool_ruler));
    }

    @Override
    public void initData() {
        // Any type other than "angle", including a missing extra, gets the ruler.
        View view = TYPE_ANGLE.equals(type) ? new ProtractorView(this) : new RulerView(this);
        flContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initListener() {
    }

    /**
     * Both inner views report through this one method, so tv_value always shows the active view's
     * reading.
     */
    private void showValue(String value) {
        tvValue.setText(value);
    }

    /**
     * 尺子：左边为毫米刻度，横线游标离顶端的距离即测得的长度
     */
    private class RulerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float pxPerMm;
        private float cursorY;

        RulerView(Context context) {
            super(context);
            // ydpi is physical pixels per inch vertically, and an inch is 25.4 mm; 440 ydpi gives
            // about 17.32 px per millimetre.
            pxPerMm = context.getResources().getDisplayMetrics().ydpi / 25.4f;
            // The cursor starts 50 mm from the top, so the first reading is 5.0 cm.
            cursorY = pxPerMm * 50;
            paint.setColor(Color.parseColor("#333333"));
            paint.setTextSize(pxPerMm * 3);
            // The first report is queued on the UI thread instead of called inline during
            // construction.
            post(this::report);
        }

        private void report() {
            // Pixels become millimetres, then centimetres: 866 px at 17.32 px/mm is 50 mm, shown
            // as "5.0 cm".
            showValue(String.format(Locale.getDefault(), "%.1f cm", cursorY / pxPerMm / 10));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Lines scale with density but never go below 1 px.
            paint.setStrokeWidth(Math.max(1, pxPerMm / 6));
            int mm = 0;
            // y and mm advance together, so each millimetre from the top edge down to the view's
            // height gets one tick.
            for (float y = 0; y <= getHeight(); y += pxPerMm, mm++) {
                // Centimetre ticks are 6 mm long, half-centimetre ticks 4 mm, and the rest 2.5 mm.
                float length = mm % 10 == 0 ? pxPerMm * 6 : (mm % 5 == 0 ? pxPerMm * 4 : pxPerMm * 2.5f);
                canvas.drawLine(0, y, length, y, paint);
                if (mm % 10 == 0 && mm > 0) {
                    // The centimetre number is drawn 7 mm from the edge, with its baseline 1 mm
                    // below the tick; the 0 at the top is skipped.
                    canvas.drawText(String.valueOf(mm / 10), pxPerMm * 7, y + pxPerMm, paint);
                }
            }
            paint.setColor(Color.parseColor("#3D81FC"));
            canvas.drawLine(0, cursorY, getWidth(), cursorY, paint);
            // The paint is shared by all drawing, so the tick colour is restored for the next
            // frame.
            paint.setColor(Color.parseColor("#333333"));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any touch action, including the first down, moves the cursor, clamped to the view's
            // height.
            cursorY = Math.max(0, Math.min(getHeight(), event.getY()));
            invalidate();
            report();
            return true;
        }
    }

    /**
     * 量角器：底边中点为圆心，0°在右侧，拖动指针到要量的方向
     */
    private class ProtractorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Pointer angle in degrees, 0 to 180, counted counterclockwise from the right.
         */
        private float angle = 45;

        ProtractorView(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#333333"));
            post(this::report);
        }

        private void report() {
            showValue(String.format(Locale.getDefault(), "%d°", Math.round(angle)));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cx = getWidth() / 2f;
            // The centre sits at 80% of the height, leaving a strip below the baseline.
            float cy = getHeight() * 0.8f;
            // The radius fits both the half-width and the space above the centre; a 1080x1600 view
            // gives cx 540, cy 1280 and a radius of 486.
            float radius = Math.min(cx, cy) * 0.9f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1, radius / 150));
            // Canvas angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180
            // draws the upper semicircle.
            canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 180, 180, false, paint);
            canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
            paint.setTextSize(radius / 14);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int degree = 0; degree <= 180; degree++) {
                double a = Math.toRadians(degree);
                // Ticks run inward from the rim: 10% of the radius every 10°, 6% every 5°, and 3%
                // otherwise.
                float inner = degree % 10 == 0 ? radius * 0.9f : (degree % 5 == 0 ? radius * 0.94f : radius * 0.97f);
                // y subtracts the sine because screen y grows downward, so degrees rise
                // counterclockwise as on a paper protractor.
                canvas.drawLine(cx + (float) Math.cos(a) * inner, cy - (float) Math.sin(a) * inner,
                        cx + (float) Math.cos(a) * radius, cy - (float) Math.sin(a) * radius, paint);
                // Labels every 30° sit at 80% of the radius. The style switches to FILL for the
                // text and back to STROKE for the ticks.
                if (degree % 30 == 0) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(String.valueOf(degree), cx + (float) Math.cos(a) * radius * 0.8f,
                            cy - (float) Math.sin(a) * radius * 0.8f, paint);
                    paint.setStyle(Paint.Style.STROKE);
                }
            }
            double a = Math.toRadians(angle);
            paint.setColor(Color.parseColor("#3D81FC"));
            paint.setStrokeWidth(Math.max(2, radius / 80));
            // The pointer is thicker than the ticks, at least 2 px.
            canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius, cy - (float) Math.sin(a) * radius, paint);
            paint.setColor(Color.parseColor("#333333"));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float cx = getWidth() / 2f;
            float cy = getHeight() * 0.8f;
            // y is flipped, so atan2 gives 0 toward the right, 90 straight up, and negative values
            // below the baseline.
            double degree = Math.toDegrees(Math.atan2(cy - event.getY(), event.getX() - cx));
            // 底边以下：左半边算180°，右半边算0°
            if (degree < -90) {
                degree = 180;
            }
            // A touch below and to the right at -45 clamps to 0. One below and to the left at -135
            // was already set to 180.
            angle = (float) Math.max(0, Math.min(180, degree));
            invalidate();
            report();
            return true;
        }
    }
}
