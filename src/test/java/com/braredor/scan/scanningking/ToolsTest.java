/*
 * Robolectric tests tap the tiles of the launcher's home and tool tabs, record which screen each
 * tap starts, and drive the ruler, protractor, compass, level and torch screens with touches,
 * sensor events and a shadow camera. Each test calls start() to initialise the application and
 * launch MainActivity. Sensors and the camera are installed before start(), ahead of the screens
 * that use them. open() turns each started intent into a label such as "CameraActivity 4", so a
 * tab's tile-to-screen mapping compares as one list of strings. item, touch, send and bubbleAt
 * supply the views, inputs and pixel reads the assertions check.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.camera.utilview.activity.AngleActivity;
import com.jk.camera.utilview.activity.CompassActivity;
import com.jk.camera.utilview.activity.LevelsActivity;
import com.jk.camera.utilview.activity.TorchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every tile of the home and tool tabs opens its screen, and the device tools. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void everyTileOfTheHomeAndToolTabsOpensItsScreen() throws Exception {
        // Storage and camera permissions are granted on the application's shadow before the
        // launcher starts, so any permission check made by a tile finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = start();
        List<String> home = new ArrayList<>();
        // Each grid tile is bound through item() before it is tapped, because a RecyclerView only
        // has item views for positions it has laid out; the expected list gives this grid ten
        // entries.
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            home.add(open(item(grid, i)));
        }
        // The five fixed home cards come after the grid and fill the last five slots of the
        // expected list, from "CameraActivity 1" to "CameraActivity 10".
        for (int id : new int[]{R.id.fileScanLayout, R.id.textOcrLayout, R.id.photoPDfLayout, R.id.countLayout, R.id.areaLayout}) {
            home.add(open(main.findViewById(id)));
        }
        // the stand-in's config turns the old-photo repair tile on
        assertEquals(Arrays.asList("ChooseCertificateTypeActivity", "CameraActivity 4", "CameraActivity 6", "CameraActivity 7",
                "CameraActivity 8", "ChooseImageClassifyTypeActivity", "PDFUtilsActivity", "ToolUtilsActivity",
                "MoreSizeActivity", "FufeiCommonFeedbackActivity",
                "CameraActivity 1", "CameraActivity 2", "SelectedPictureActivity", "CameraActivity 9", "CameraActivity 10"), home);

        // Switching to the tool tab first makes its tiles the views found by id below.
        main.findViewById(R.id.rb_tab_tool).performClick();
        List<String> tools = new ArrayList<>();
        // Twenty-one tool tiles in a fixed order, matched one for one against the twenty-one
        // labels asserted after the loop; four PDF tiles all land on PDFChooseImageActivity, so
        // only their position tells them apart.
        for (int id : new int[]{R.id.fl_file_scan, R.id.fl_file_certificates, R.id.fl_file_count, R.id.fl_file_translate,
                R.id.fl_file_test_paper, R.id.fl_file_orc, R.id.fl_file_excel, R.id.fl_file_article, R.id.fl_file_area,
                R.id.fl_pdf_img, R.id.fl_pdf_merge, R.id.fl_pdf_sign, R.id.fl_img_pdf, R.id.fl_pdf_add_water_mark,
                R.id.fl_file_photo_repair, R.id.fl_file_photo_id, R.id.fl_tool_ruler, R.id.fl_tool_protractor,
                R.id.fl_tool_compass, R.id.fl_tool_gradient, R.id.fl_tool_flashlight}) {
            tools.add(open(main.findViewById(id)));
        }
        assertEquals(Arrays.asList("CameraActivity 1", "ChooseCertificateTypeActivity", "CameraActivity 9", "CameraActivity 6",
                "CameraActivity 7", "CameraActivity 2", "CameraActivity 4", "ChooseImageClassifyTypeActivity", "CameraActivity 10",
                "PDFChooseImageActivity", "PDFChooseImageActivity", "PDFChooseImageActivity", "SelectedPictureActivity",
                "PDFChooseImageActivity", "CameraActivity 8", "MoreSizeActivity", "AngleActivity rule", "AngleActivity angle",
                "CompassActivity", "LevelsActivity", "TorchActivity"), tools);

        // the tools screen of the home tab offers the same five device tools
        main.findViewById(R.id.rb_tab_home).performClick();
        // Position 7 of the home grid is the tile labelled "ToolUtilsActivity" above, so this
        // opens the tools screen again, this time kept open so its own list can be read.
        item(grid, 7).performClick();
        // The screen is kept here rather than finished, unlike the screens open() starts.
        Activity toolUtils = TestSupport.followNext();
        RecyclerView toolList = toolUtils.findViewById(R.id.mRecyclerView);
        List<String> small = new ArrayList<>();
        for (int i = 0; i < toolList.getAdapter().getItemCount(); i++) {
            small.add(open(item(toolList, i)));
        }
        assertEquals(Arrays.asList("AngleActivity rule", "AngleActivity angle", "CompassActivity", "LevelsActivity", "TorchActivity"), small);
    }

    /**
     * Both modes of AngleActivity are driven by a single touch each and read back from tv_value.
     */
    @Test
    public void theRulerAndTheProtractorMeasureWhereTheyAreTouched() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.rb_tab_tool).performClick();
        main.findViewById(R.id.fl_tool_ruler).performClick();
        AngleActivity ruler = TestSupport.followNext();
        // ydpi pixels per inch over 25.4 mm per inch gives pixels per millimetre; a touch 42 mm
        // down from the top must read "4.2 cm".
        float pxPerMm = ruler.getResources().getDisplayMetrics().ydpi / 25.4f;
        touch(ruler, 10, pxPerMm * 42);
        assertEquals("4.2 cm", text(ruler, R.id.tv_value));

        main.findViewById(R.id.fl_tool_protractor).performClick();
        AngleActivity protractor = TestSupport.followNext();
        // The dial is the first child of fl_container, the same view touch() sends to, so its size
        // gives the centre used below.
        View dial = ((ViewGroup) protractor.findViewById(R.id.fl_container)).getChildAt(0);
        // the centre is the middle of the bottom edge's line at 80% of the height; straight up is 90°
        touch(protractor, dial.getWidth() / 2f, dial.getHeight() * 0.8f - 100);
        assertEquals("90°", text(protractor, R.id.tv_value));
        // 100 px left and 100 px up from the centre is a 45° line on the left half, read as 180° −
        // 45° = 135°.
        touch(protractor, dial.getWidth() / 2f - 100, dial.getHeight() * 0.8f - 100);
        assertEquals("135°", text(protractor, R.id.tv_value));
    }

    @Test
    public void theCompassShowsTheHeadingTheSensorsGive() throws Exception {
        // Both sensor types are added before start(), so they exist by the time the compass screen
        // opens.
        SensorManager sensors = sensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        MainActivity main = start();
        main.findViewById(R.id.rb_tab_tool).performClick();
        main.findViewById(R.id.fl_tool_compass).performClick();
        CompassActivity compass = TestSupport.followNext();
        // Gravity entirely along z means the phone lies flat, screen up, so the heading depends
        // only on the field's x and y.
        send(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        // the magnetic north lies to the phone's left: its top points east
        send(sensors, Sensor.TYPE_MAGNETIC_FIELD, -30, 0, -40);
        assertEquals("90°", text(compass, R.id.tv_heading));
        // A 90° heading must also show the east direction string.
        assertEquals(compass.getString(R.string.str_compass_east), text(compass, R.id.tv_direction));
    }

    @Test
    public void theLevelShowsTheTiltAndWhenItIsFlat() throws Exception {
        SensorManager sensors = sensors(Sensor.TYPE_ACCELEROMETER);
        MainActivity main = start();
        main.findViewById(R.id.rb_tab_tool).performClick();
        main.findViewById(R.id.fl_tool_gradient).performClick();
        LevelsActivity level = TestSupport.followNext();
        // 4.905 and 8.496 are 9.81 × sin 30° and 9.81 × cos 30°, so gravity leans 30° towards x
        // and the x angle text must contain "30.0".
        send(sensors, Sensor.TYPE_ACCELEROMETER, 4.905f, 0, 8.496f);
        assertTrue(text(level, R.id.tv_angle_x), text(level, R.id.tv_angle_x).contains("30.0"));
        assertEquals(level.getString(R.string.str_level_tilted), text(level, R.id.tv_level_state));
        // the bubble goes to the higher side: the right edge, then the top edge, is raised
        assertEquals(TILTED, bubbleAt(level, 300, 200));
        // 6.93 on both y and z is 9.81 × cos 45°, a 45° tilt on the other axis; at 45° the bubble
        // uses its whole 150 px travel, from the centre's y of 200 to 50.
        send(sensors, Sensor.TYPE_ACCELEROMETER, 0, 6.93f, 6.93f);
        assertEquals(TILTED, bubbleAt(level, 200, 50));
        // Gravity on z alone again means no tilt, and the state text switches to the flat string.
        send(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        assertEquals(level.getString(R.string.str_level_flat), text(level, R.id.tv_level_state));
    }

    /**
     * Pixel colour expected at the bubble's place while the level is tilted; for 30° on x, 150 ×
     * 30 / 45 = 100 px right of the 200 px centre gives the sample point (300, 200).
     */
    private static final int TILTED = 0xFFF0983B;

    /** The level's dial drawn 400 px square (bubble travel 150 px at 45°): the colour at x, y. */
    private static int bubbleAt(LevelsActivity level, int x, int y) {
        View dial = level.findViewById(R.id.bubbleView);
        // A fixed 400 × 400 layout gives the dial a known size whatever the window is, so the
        // sampled coordinates mean the same each run.
        dial.layout(0, 0, 400, 400);
        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // The view draws into the bitmap's canvas, and getPixel then reads back one ARGB value.
        dial.draw(new Canvas(drawn));
        return drawn.getPixel(x, y);
    }

    /**
     * The torch must follow taps on iv_torch and go off when the screen is paused while lit.
     */
    @Test
    public void theTorchTurnsTheFlashOnAndOffAndOffWhenLeft() throws Exception {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The camera reports a flash unit and is registered as id "0", the id whose torch mode the
        // asserts read.
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        MainActivity main = start();
        main.findViewById(R.id.rb_tab_tool).performClick();
        main.findViewById(R.id.fl_tool_flashlight).performClick();
        // Only the intent is taken; the activity is built from it through a controller so the test
        // can pause it later.
        Intent intent = TestSupport.nextStarted();
        org.robolectric.android.controller.ActivityController<TorchActivity> controller =
                org.robolectric.Robolectric.buildActivity(TorchActivity.class, intent).setup();
        TorchActivity torch = controller.get();
        torch.findViewById(R.id.iv_torch).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(torch.getString(R.string.str_torch_on), text(torch, R.id.tv_torch_state));
        torch.findViewById(R.id.iv_torch).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // This third tap lights the torch again, so the false read after pause() shows that
        // leaving the screen switches it off.
        torch.findViewById(R.id.iv_torch).performClick();
        controller.pause();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    /** A returning user's start: the app initialises at once (ARouter among it), then the launcher. */
    static MainActivity start() throws Exception {
        // initialize() runs before the launcher, so its startup work is done before MainActivity
        // is created.
        MyApplication.getInstance().initialize();
        return TestSupport.startMain();
    }

    private static View item(RecyclerView list, int position) {
        // The exact 1080 × 4000 measure and layout make the list bind holders around the scrolled
        // position; without them no holder exists for it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view, starts the screen it asked for, and names it (with the file type or tool kind). */
    private static String open(View tile) throws Exception {
        tile.performClick();
        // A null intent means the tap started nothing, labelled "nothing".
        Intent next = TestSupport.nextStarted();
        if (next == null) {
            return "nothing";
        }
        Activity screen = TestSupport.follow(next);
        // Each screen is finished once started, so it does not stay behind while the next tile is
        // tapped.
        screen.finish();
        String name = next.getComponent().getClassName();
        // Only the simple class name after the last dot is kept.
        name = name.substring(name.lastIndexOf('.') + 1);
        Bundle bundle = next.getBundleExtra("bundle");
        // Camera screens are told apart by the int "file_Type" in the "bundle" extra, others by an
        // optional "type" string, giving labels such as "CameraActivity 4" or "AngleActivity
        // rule".
        if (name.equals("CameraActivity")) {
            name += " " + bundle.getInt("file_Type");
        } else if (next.getStringExtra("type") != null) {
            name += " " + next.getStringExtra("type");
        }
        return name;
    }

    private static SensorManager sensors(int... types) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Each requested type gets one shadow sensor, which getDefaultSensor in send() then
        // returns for that type.
        for (int type : types) {
            shadowOf(manager).addSensor(ShadowSensor.newInstance(type));
        }
        return manager;
    }

    private static void send(SensorManager manager, int type, float... values) {
        // The event is built for the manager's default sensor of the type and handed to every
        // listener registered on the shadow manager.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(type), values).build());
    }

    private static void touch(Activity activity, float x, float y) {
        // Touches go to the first child of fl_container, the tool's drawing view.
        View view = ((ViewGroup) activity.findViewById(R.id.fl_container)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with meta state 0, so the value has to be updated from the
        // down event alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        TestSupport.waitFor(() -> true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
