/*
 * Stand-in for the camera device behind the maker's camera view (com.jk.camera.CameraView).
 * There is no camera here: the "camera" sees one image file that the run names, the system
 * property "scan.camera.picture" or, when it is absent, the file "camera.jpg" in the app's files
 * dir. The preview shows that picture; takePicture() delivers its JPEG bytes through the same
 * Callback.onPictureTaken the app uses (posted to the main thread, as a shot arrives later than the
 * tap). Flash, start/stop, the frame overlay and the activity hookup are accepted and kept as state.
 */
package com.jk.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public static final String PICTURE_PROPERTY = "scan.camera.picture";
    public static final String PICTURE_FILE = "camera.jpg";
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;

    private static final String TAG = "CameraView";

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Activity activity;
    private boolean opened;
    private boolean overlayVisible = true;
    private int flash = FLASH_OFF;
    private Bitmap preview;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    public void setActivity(Activity activity, LifecycleOwner owner) {
        this.activity = activity;
    }

    public void addCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** Opens the device: from now on the preview shows the picture and shots can be taken. */
    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        preview = decodePreview();
        invalidate();
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        invalidate();
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraClosed(this);
        }
    }

    public void destroy() {
        stop();
        callbacks.clear();
        preview = null;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /** Restarts the preview after a shot; the stand-in's preview never stops, so nothing to do. */
    public void startRepeating() {
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    /** Shows or hides the frame overlay drawn over the preview. */
    public void setZZVisibility(boolean visible) {
        overlayVisible = visible;
        invalidate();
    }

    /** Takes a shot: the JPEG bytes of the named picture reach every callback on the main thread. */
    public void takePicture() {
        if (!opened) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] data = readPicture();
                if (data == null) {
                    Log.w(TAG, "no picture at " + pictureFile());
                    return;
                }
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    private File pictureFile() {
        String named = System.getProperty(PICTURE_PROPERTY);
        if (named != null && !named.isEmpty()) {
            return new File(named);
        }
        return new File(getContext().getFilesDir(), PICTURE_FILE);
    }

    private byte[] readPicture() {
        File file = pictureFile();
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            if (bytes.length > 1 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8) {
                return bytes;
            }
            // Not a JPEG: the device still hands over JPEG bytes.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return out.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + file, e);
            return null;
        }
    }

    private Bitmap decodePreview() {
        File file = pictureFile();
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 720 && options.outHeight / (sample * 2) >= 720) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (opened && preview != null && w > 0 && h > 0) {
            // centre-crop, as a camera preview fills the view
            float scale = Math.max((float) w / preview.getWidth(), (float) h / preview.getHeight());
            float dw = preview.getWidth() * scale;
            float dh = preview.getHeight() * scale;
            RectF dst = new RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
            canvas.drawBitmap(preview, new Rect(0, 0, preview.getWidth(), preview.getHeight()), dst, paint);
        }
        if (overlayVisible && w > 0 && h > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(w * 0.08f, h * 0.08f, w * 0.92f, h * 0.92f, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** What the app hears from the camera. */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
