/*
 * Stand-in for the device's image store (the MediaStore provider, authority "media") that the
 * gallery pickers and the recent-photo popup query. The device's pictures are the image files of a
 * folder the run names: the system property "scan.gallery.dir" or, when it is absent, the public
 * Pictures folder (Environment.getExternalStoragePublicDirectory(DIRECTORY_PICTURES)); sub-folders
 * are albums. It answers queries on the images tables with the usual MediaStore columns (_id,
 * _data, title, _display_name, _size, date_added, date_modified, mime_type, bucket_display_name),
 * sorted by date_added / date_modified when asked; selections are not applied. A picture saved to
 * the store (insert, then openOutputStream on the returned uri) becomes a file in that folder
 * (in the sub-folder its relative path names), as on a device.
 * Robolectric answers "media" with its own empty fake, so a run puts this one in its place before
 * the app queries it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package devicestub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import android.content.ContentUris;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    public static final String GALLERY_PROPERTY = "scan.gallery.dir";

    private static final String[] ALL_COLUMNS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    };

    /** Row ids: a file keeps the id it was first given. */
    private static final List<String> IDS = new ArrayList<>();

    private static synchronized long idOf(File file) {
        String path = file.getAbsolutePath();
        int index = IDS.indexOf(path);
        if (index < 0) {
            IDS.add(path);
            index = IDS.size() - 1;
        }
        return index + 1;
    }

    private static synchronized File fileOf(Uri uri) {
        try {
            long id = ContentUris.parseId(uri);
            return id >= 1 && id <= IDS.size() ? new File(IDS.get((int) id - 1)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The folder holding the device's pictures. */
    public static File galleryDir() {
        String named = System.getProperty(GALLERY_PROPERTY);
        if (named != null && !named.isEmpty()) {
            return new File(named);
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? ALL_COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        if (!uri.getPath().contains("images")) {
            return cursor;
        }
        List<File> files = new ArrayList<>();
        File single = fileOf(uri);
        if (single != null) {
            if (single.isFile()) {
                files.add(single);
            }
        } else {
            collect(galleryDir(), files, 0);
            sort(files, sortOrder);
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = value(columns[c], file, idOf(file));
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                if (depth < 4) {
                    collect(child, out, depth + 1);
                }
            } else if (mimeType(child) != null) {
                out.add(child);
            }
        }
    }

    private static void sort(List<File> files, String sortOrder) {
        if (sortOrder == null) {
            return;
        }
        String order = sortOrder.toLowerCase(Locale.ROOT);
        if (order.contains("date_added") || order.contains("date_modified") || order.contains("datetaken")) {
            files.sort(Comparator.comparingLong(File::lastModified));
            if (order.contains("desc")) {
                java.util.Collections.reverse(files);
            }
        }
    }

    private static Object value(String column, File file, long id) {
        switch (column) {
            case MediaStore.Images.Media._ID:
                return id;
            case MediaStore.Images.Media.DATA:
                return file.getAbsolutePath();
            case MediaStore.Images.Media.TITLE: {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                return dot > 0 ? name.substring(0, dot) : name;
            }
            case MediaStore.Images.Media.DISPLAY_NAME:
                return file.getName();
            case MediaStore.Images.Media.SIZE:
                return file.length();
            case MediaStore.Images.Media.DATE_ADDED:
            case MediaStore.Images.Media.DATE_MODIFIED:
                return file.lastModified() / 1000;
            case MediaStore.Images.Media.MIME_TYPE:
                return mimeType(file);
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                return file.getParentFile() == null ? "" : file.getParentFile().getName();
            default:
                return null;
        }
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        if (name.endsWith(".bmp")) {
            return "image/bmp";
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }

    /** A new picture: an empty file in the gallery folder, written through openOutputStream. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!uri.getPath().contains("images")) {
            return null;
        }
        File file;
        String data = values == null ? null : values.getAsString(MediaStore.Images.Media.DATA);
        if (data != null && !data.isEmpty()) {
            file = new File(data);
        } else {
            String name = values == null ? null : values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
            if (name == null || name.isEmpty()) {
                name = "IMG_" + System.currentTimeMillis();
            }
            if (name.indexOf('.') < 0) {
                String mime = values == null ? null : values.getAsString(MediaStore.Images.Media.MIME_TYPE);
                name += "image/png".equals(mime) ? ".png" : ".jpg";
            }
            String relative = values == null ? null : values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            File dir = galleryDir();
            if (relative != null) {
                // "Pictures/Album/" or "DCIM/Album/": the album is the part after the top folder
                String[] parts = relative.split("/");
                for (int i = 1; i < parts.length; i++) {
                    if (!parts[i].isEmpty()) {
                        dir = new File(dir, parts[i]);
                    }
                }
            }
            file = new File(dir, name);
        }
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idOf(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = fileOf(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = fileOf(uri);
        return file != null && file.delete() ? 1 : 0;
    }

    /** Column updates (e.g. is_pending) have nothing to change in a folder of files. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        File file = fileOf(uri);
        return file != null && file.exists() ? 1 : 0;
    }
}
