/*
 * Builds and creates the legacy folders under the app's internal files directory, measures files
 * and folders, and saves images into the public gallery. Each path getter creates its folder
 * through mkdirs before returning the path, so callers can write into it straight away.
 * saveBitmapFile first writes the JPEG to the given path and then hands that path to
 * saveImageToPhoto, which copies the file into Pictures and asks the media scanner to index the
 * copy. Size text comes from a recursive byte count that is scaled to B, KB, MB or GB.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.braredor.BaseCommonApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 旧版文件工具：图片与导出文件的保存路径、保存到相册、文件大小
 */
public class FileUtilJk {

    /**
     * 旧版文件根目录（以分隔符结尾）
     */
    public static String getRootFilePath() {
        // Lives under getFilesDir(), so it is private to the app and needs no storage permission.
        return mkdirs(BaseCommonApplication.getInstance().getFilesDir().getAbsolutePath()
                + File.separator + "scan_old" + File.separator);
    }

    /**
     * 导出文件（pdf、word、表格）的临时目录
     */
    public static String getCacheFilePath() {
        return mkdirs(getRootFilePath() + "cache" + File.separator);
    }

    /**
     * 新的图片保存路径：时间加序号，如 .../photo/1700000000000_2.jpg
     */
    public static String getSavePhotoImgPath(int index) {
        // The photo folder is created on every call; the index keeps names apart when several are
        // made in the same millisecond.
        return mkdirs(getRootFilePath() + "photo" + File.separator)
                + System.currentTimeMillis() + "_" + index + ".jpg";
    }

    public static boolean getFilePahtExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 文件或文件夹大小，如 "1.25MB"
     */
    public static String getAutoFileOrFilesSize(String path) {
        // A path that does not exist also ends as "0B", through getSize returning 0.
        if (path == null) {
            return "0B";
        }
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("#.00");
        // Limits are 1024, 1024² and 1024³; for example 1310720 bytes is 1310720 / 1048576 = 1.25,
        // giving "1.25MB", and 1024 bytes gives "1.00KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    /**
     * Folders are summed recursively over every child, and files use their length.
     */
    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 把位图存为 JPEG，并放进相册；isQuiet 为 false 时提示结果
     */
    public static boolean saveBitmapFile(Context context, Bitmap bitmap, String path, boolean isQuiet) {
        boolean result = false;
        if (bitmap != null && path != null) {
            File file = new File(path);
            // The parent folder must exist before FileOutputStream can create the file.
            mkdirs(file.getParent());
            try (OutputStream out = new FileOutputStream(file)) {
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stream is already closed here, so the copy reads a complete file; a failed
            // compress skips the gallery step.
            if (result) {
                result = saveImageToPhoto(context, path);
            }
        }
        // The toast also shows "failed" when bitmap or path was null.
        if (!isQuiet) {
            ToastUtil.toast(result ? "导出成功！请在相册中查看" : "导出失败");
        }
        return result;
    }

    /**
     * 把图片复制到系统相册目录（Pictures/应用名）并通知媒体库
     */
    public static Boolean saveImageToPhoto(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        // Target is Pictures/<app name>/ with the source file's name, so an existing file of that
        // name is overwritten.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Utils.getAppName(context));
        mkdirs(dir.getAbsolutePath());
        File target = new File(dir, new File(path).getName());
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The broadcast is sent only after a full copy, so the gallery picks up the new image.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return true;
    }

    /**
     * Returns its input unchanged so calls can be nested inside path building.
     */
    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
