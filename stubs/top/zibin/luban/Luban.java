/* Stand-in for the Luban image-compression library (not served): only the members this app calls. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compresses images: each one is decoded at a power-of-two reduction that keeps its long side at
 * most {@link #MAX_LONG_SIDE} pixels, turned upright from its EXIF orientation, and written as a
 * JPEG of quality {@link #QUALITY} (PNG when focus-alpha is on and the image has transparency)
 * into the target folder, or the app's cache folder when none is given. Files not larger than
 * ignoreBy KB, and paths the filter refuses, are passed on as they are.
 */
public final class Luban {

    static final int MAX_LONG_SIDE = 1920;
    static final int QUALITY = 60;
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private boolean focusAlpha;
        private String targetDir;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        /** Keep transparency (write PNG) for images that have it. */
        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.filter = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded path now, on the calling thread. */
        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (String path : paths) {
                out.add(compressOne(path));
            }
            return out;
        }

        /**
         * Compresses on a background thread; onStart, then onSuccess for each file (or onError)
         * arrive on the main thread.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener l = listener;
            final List<String> todo = new ArrayList<>(paths);
            if (l != null) {
                main.post(l::onStart);
            }
            Thread worker = new Thread(() -> {
                for (String path : todo) {
                    try {
                        File result = compressOne(path);
                        if (l != null) {
                            main.post(() -> l.onSuccess(result));
                        }
                    } catch (Throwable t) {
                        if (l != null) {
                            main.post(() -> l.onError(t));
                        }
                    }
                }
            }, "luban-compress");
            worker.setDaemon(true);
            worker.start();
        }

        private File compressOne(String path) throws IOException {
            if (filter != null && !filter.apply(path)) {
                return new File(path == null ? "" : path);
            }
            if (TextUtils.isEmpty(path)) {
                throw new IOException("no image path");
            }
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("image not found: " + path);
            }
            if (source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(source, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            // This stub halves the image until its long side is at most 1920 pixels; for example,
            // a 4000-pixel side gives a sample of 4 and a 1000-pixel result. Luban itself picks
            // the sample size from the aspect ratio and from fixed long-side thresholds instead.
            while (longSide / sample > MAX_LONG_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = decode(source, opts);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + path);
            }
            bitmap = upright(source, bitmap);
            // This stub writes PNG only when focus-alpha is set and the bitmap actually has
            // transparency. Luban itself writes PNG whenever focus-alpha is set.
            boolean png = focusAlpha && bitmap.hasAlpha();
            File dir = outputDir();
            File target = new File(dir, "luban_" + System.currentTimeMillis() + "_"
                    + COUNTER.incrementAndGet() + (png ? ".png" : ".jpg"));
            try (OutputStream os = new FileOutputStream(target)) {
                if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                    throw new IOException("cannot encode: " + path);
                }
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private File outputDir() throws IOException {
            File dir = !TextUtils.isEmpty(targetDir)
                    ? new File(targetDir)
                    : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create folder " + dir);
            }
            return dir;
        }

        private static Bitmap decode(File file, BitmapFactory.Options opts) throws IOException {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        }

        private static Bitmap upright(File file, Bitmap bitmap) {
            int degrees;
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (IOException | RuntimeException e) {
                degrees = 0;
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (turned != bitmap) {
                bitmap.recycle();
            }
            return turned;
        }
    }
}
