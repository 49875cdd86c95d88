/*
 * Shows how far the phone tilts left–right and front–back, using only the accelerometer, as two
 * angle texts, a level or tilted label and a bubble. Sensor registration follows onResume and
 * onPause, so readings stop while the page is not in front. Each reading recomputes angleX and
 * angleY. showTilt then formats both, decides the level flag and hands all three to BubbleView,
 * which redraws. initData runs showTilt once with both angles at 0, so the page first reports
 * level until the first reading arrives.
 */
package com.jk.camera.utilview.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.view.MyToolbar;

import java.util.Locale;

/**
 * 水平仪：由加速度传感器算出手机左右（X）与前后（Y）的倾斜角，气泡随倾斜移动
 */
public class LevelsActivity extends BaseCommonActivity implements SensorEventListener {
    /**
     * 两个方向都在这个角度以内算水平
     */
    private static final float LEVEL_DEGREE = 1f;

    private MyToolbar toolbar;
    private TextView tvAngleX;
    private TextView tvAngleY;
    private TextView tvLevelState;
    private BubbleView bubbleView;

    private SensorManager sensorManager;
    /**
     * Tilt in degrees, between -90 and 90; 0 until the first event.
     */
    private float angleX;
    private float angleY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_levels;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        tvAngleX = findViewById(R.id.tv_angle_x);
        tvAngleY = findViewById(R.id.tv_angle_y);
        tvLevelState = findViewById(R.id.tv_level_state);
        bubbleView = findViewById(R.id.bubbleView);
        setToolbarUp(toolbar, getString(R.string.str_small_tool_gradient));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void initData() {
        showTilt();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any other sensor type is ignored.
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // 重力在X、Y方向的分量与Z方向的夹角
        angleX = (float) Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
        // Each atan2 takes one component against the length of the other two, so the result stays
        // within -90..90 and ignores the overall magnitude. Lying flat (0, 0, 9.8) gives 0 and 0.
        // Tilting 30° sideways gives about (4.9, 0, 8.49), and atan2(4.9, 8.49) = 30°.
        angleY = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
        showTilt();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void showTilt() {
        // The string resources must contain one float placeholder. The default locale picks the
        // decimal separator.
        tvAngleX.setText(String.format(Locale.getDefault(), getString(R.string.str_level_angle_x), angleX));
        tvAngleY.setText(String.format(Locale.getDefault(), getString(R.string.str_level_angle_y), angleY));
        // Both axes must be strictly under LEVEL_DEGREE, so exactly 1° on either axis counts as
        // tilted.
        boolean level = Math.abs(angleX) < LEVEL_DEGREE && Math.abs(angleY) < LEVEL_DEGREE;
        tvLevelState.setText(getString(level ? R.string.str_level_flat : R.string.str_level_tilted));
        bubbleView.setAngle(angleX, angleY, level);
    }

    /**
     * 圆形水准泡：气泡向高的一侧移动，45°时到边
     */
    public static class BubbleView extends View {
        /**
         * The tilt at which the bubble reaches the ring's edge. Larger angles are clamped to it.
         */
        private static final float MAX_DEGREE = 45f;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float angleX;
        private float angleY;
        private boolean level;

        public BubbleView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setAngle(float angleX, float angleY, boolean level) {
            this.angleX = angleX;
            this.angleY = angleY;
            this.level = level;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy) * 0.9f;
            // Bubble radius. The inner circle at 1.3 × this size marks the centre target the
            // bubble fills when level.
            float bubble = radius / 6;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 60);
            paint.setColor(Color.parseColor("#333333"));
            canvas.drawCircle(cx, cy, radius, paint);
            canvas.drawCircle(cx, cy, bubble * 1.3f, paint);
            // The angle / 45 ratio is clamped to -1..1 and scaled by radius - bubble, so the
            // bubble never crosses the outer ring. For example, 22.5° gives half that distance to
            // the right, and 60° is clamped to the full distance.
            float dx = Math.max(-1, Math.min(1, angleX / MAX_DEGREE)) * (radius - bubble);
            // The value is negated because screen y grows downward, so a positive angleY moves the
            // bubble up.
            float dy = -Math.max(-1, Math.min(1, angleY / MAX_DEGREE)) * (radius - bubble);
            paint.setStyle(Paint.Style.FILL);
            // The colour follows the flag computed by the activity; nothing is recomputed here.
            paint.setColor(Color.parseColor(level ? "#58B99D" : "#F0983B"));
            canvas.drawCircle(cx + dx, cy + dy, bubble, paint);
        }
    }
}
