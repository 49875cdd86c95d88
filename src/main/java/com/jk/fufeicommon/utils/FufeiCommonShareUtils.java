/*
 * Copies a picture file from a path into the public Pictures/<app name> folder and reports success
 * as a boolean. On Android 10 and later it inserts a MediaStore row marked pending, streams the
 * bytes into it, then clears the mark; on older versions it writes the file directly and asks the
 * media scanner to index it. Both branches share the same byte copy and return false on any
 * IOException.
 */
package com.jk.fufeicommon.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jk.fufeicommon.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves pictures into the device's photo album (Pictures/&lt;app name&gt;), through MediaStore.
 */
public class FufeiCommonShareUtils {

    /**
     * Copies the picture into the album. The album file is named by the current time and the
     * index, so pictures saved in the same millisecond keep apart.
     *
     * @return true when the picture is in the album
     */
    public static boolean saveImageToPhoto(Context context, String path, int index) {
        // Only an existing regular file is copied; an empty path, a missing file or a directory
        // returns false before anything is created.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        // The type follows the extension alone, in any letter case: "a.PNG" is saved as PNG, and
        // every other extension is named and labeled as JPEG.
        String extension = path.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String mimeType = ".png".equals(extension) ? "image/png" : "image/jpeg";
        // Example: at 1700000000000 ms with index 2 the new name is "1700000000000_2.jpg".
        String displayName = System.currentTimeMillis() + "_" + index + extension;
        String album = context.getString(R.string.app_name);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + album);
                // While IS_PENDING is 1, other apps do not see the entry, so a half-written
                // picture never shows up.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null uri means the insert was refused and nothing was written.
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if (out == null) {
                        return false;
                    }
                    copy(path, out);
                }
                ContentValues done = new ContentValues();
                // Clearing the pending flag makes the finished picture visible to galleries.
                done.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, done, null, null);
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
                if (!dir.exists()) {
                    // If the folder cannot be made, opening the output stream throws and the
                    // method returns false.
                    dir.mkdirs();
                }
                File target = new File(dir, displayName);
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(path, out);
                }
                // The scan runs asynchronously with no callback, so true is returned before the
                // gallery has indexed the file.
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(String path, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of file, writing only the n bytes
            // actually read each time.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
