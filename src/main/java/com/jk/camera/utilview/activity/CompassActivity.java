/*
 * Turns accelerometer and magnetometer readings into the compass heading of the phone's top edge,
 * and shows it as whole degrees, as one of eight direction names and as a rotating dial. Sensor
 * listening follows the page's lifecycle: onResume registers for both sensors and onPause
 * unregisters, so readings arrive only while the page is in front. Each event is copied into its
 * own buffer. Once both kinds have arrived, the newest pair becomes a rotation matrix and an
 * azimuth, stored in heading. showHeading then pushes heading to the text views and to
 * CompassView. initData shows heading 0 before any event arrives.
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
 * 指南针：由加速度与磁场传感器算出手机顶部所指的方位角（0°为北，顺时针）
 */
public class CompassActivity extends BaseCommonActivity implements SensorEventListener {

    private MyToolbar toolbar;
    private TextView tvHeading;
    private TextView tvDirection;
    private CompassView compassView;

    private SensorManager sensorManager;
    /**
     * Latest accelerometer x, y, z. It is kept between events because magnetometer events need it
     * too.
     */
    private final float[] gravity = new float[3];
    /**
     * Latest magnetometer x, y, z. It is kept because accelerometer events need it too.
     */
    private final float[] geomagnetic = new float[3];
    /**
     * Both flags stay false until the first event of their kind, so no heading is computed from a
     * buffer that was never filled.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    /**
     * Azimuth in degrees in [0, 360). It stays 0 until the first successful computation.
     */
    private float heading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_compass;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        tvHeading = findViewById(R.id.tv_heading);
        tvDirection = findViewById(R.id.tv_direction);
        compassView = findViewById(R.id.compassView);
        setToolbarUp(toolbar, getString(R.string.str_small_tool_compass));
        // Kept so the same manager can register in onResume and unregister in onPause.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void initData() {
        // Shows 0° and its direction name before the first sensor event, so the views are not
        // empty.
        showHeading();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both sensors feed the same callback. Registering here and unregistering in onPause stops
        // updates while the page is not in front.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // One call removes this listener from both sensors.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied out rather than keeping event.values, since the framework may
            // reuse the event object.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        } else {
            // Other sensor types leave the stored state untouched and trigger no redraw.
            return;
        }
        // One reading of each kind is needed. After that, every new event of either kind
        // recomputes using the newest reading of the other kind.
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when it cannot build a matrix, for example when gravity
        // is near zero. The previous heading then stays on screen.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        // orientation[0] is the azimuth in radians, in the range -π..π.
        SensorManager.getOrientation(rotation, orientation);
        // Maps -180..180 degrees onto [0, 360). For example, -0.5 rad is -28.65°, plus 360 gives
        // 331.35, and % 360 leaves 331.35. Likewise 1.0 rad is 57.3°, which becomes 417.3 and then
        // 57.3.
        heading = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        showHeading();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void showHeading() {
        // Rounding can produce 360 (359.6 rounds to 360), and % 360 folds that back to 0.
        int degree = Math.round(heading) % 360;
        tvHeading.setText(String.format(Locale.getDefault(), "%d°", degree));
        tvDirection.setText(getDirection(degree));
        // The dial receives the unrounded heading, so it turns smoothly between whole degrees.
        compassView.setHeading(heading);
    }

    /**
     * 方位角所在的八个方向之一
     */
    private String getDirection(int degree) {
        // The array order matters: index i names the sector centred on i × 45° clockwise from
        // north.
        int[] names = new int[]{R.string.str_compass_north, R.string.str_compass_north_east, R.string.str_compass_east,
                R.string.str_compass_south_east, R.string.str_compass_south, R.string.str_compass_south_west,
                R.string.str_compass_west, R.string.str_compass_north_west};
        // Rounding degree / 45 picks the nearest of the eight centres. For example, 22 / 45 = 0.49
        // gives north, 23 / 45 = 0.51 gives north-east, and 350 / 45 = 7.78 rounds to 8, which % 8
        // wraps to north.
        return getString(names[Math.round(degree / 45f) % 8]);
    }

    /**
     * 表盘：随方位角转动，北方用红色标出
     */
    public static class CompassView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Degrees last passed to setHeading; 0 until then.
         */
        private float heading;

        public CompassView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        public void setHeading(float heading) {
            this.heading = heading;
            // invalidate schedules onDraw with the new angle.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The 0.9 factor leaves a margin inside the view for the stroke and for the marker dot
            // drawn at the top of the ring.
            float radius = Math.min(cx, cy) * 0.9f;
            canvas.save();
            // canvas.rotate turns clockwise for positive angles, so -heading turns the dial the
            // other way and keeps its N pointing at real north. For example, facing east (90°), N
            // ends up at the left.
            canvas.rotate(-heading, cx, cy);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 60);
            paint.setColor(Color.parseColor("#333333"));
            canvas.drawCircle(cx, cy, radius, paint);
            // Draws 36 ticks, one every 10°. Ticks at multiples of 90° start at 0.82 × radius
            // instead of 0.9, so they are longer.
            for (int i = 0; i < 360; i += 10) {
                float inner = i % 90 == 0 ? radius * 0.82f : radius * 0.9f;
                double a = Math.toRadians(i);
                // Angles run clockwise from the top. x uses sin and y uses -cos because canvas y
                // grows downward; for example, i = 90 gives a point straight to the right of the
                // centre.
                canvas.drawLine(cx + (float) Math.sin(a) * inner, cy - (float) Math.cos(a) * inner,
                        cx + (float) Math.sin(a) * radius, cy - (float) Math.cos(a) * radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(radius / 6);
            String[] letters = new String[]{"N", "E", "S", "W"};
            for (int i = 0; i < 4; i++) {
                double a = Math.toRadians(i * 90);
                // Index 0 is N, so only north gets its own colour.
                paint.setColor(i == 0 ? Color.parseColor("#EC6B66") : Color.parseColor("#333333"));
                canvas.drawText(letters[i], cx + (float) Math.sin(a) * radius * 0.65f,
                        cy - (float) Math.cos(a) * radius * 0.65f + radius / 18, paint);
            }
            // Undoes the rotation, so the dot below stays fixed at the top while the dial turns.
            canvas.restore();
            paint.setColor(Color.parseColor("#3D81FC"));
            // The fixed dot at the top of the ring marks where the phone's top points. The style
            // is still FILL from the letter pass, so it is drawn solid.
            canvas.drawCircle(cx, cy - radius, radius / 20, paint);
        }
    }
}
