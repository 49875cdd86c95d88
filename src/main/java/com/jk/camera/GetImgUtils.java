/*
 * Queries the media store for images newest first and returns at most count entries added within
 * maxAgeMillis of now, each with its file path and time added in milliseconds.
 */
package com.jk.camera;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取相册中最新的照片
 */
public class GetImgUtils {

    /**
     * 相册里最近 maxAgeMillis 毫秒内加入的照片，最新的在前，最多 count 张
     */
    public static List<ImgBean> getLatestPhoto(Context context, long maxAgeMillis, int count) {
        List<ImgBean> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            long now = System.currentTimeMillis();
            // Rows are sorted newest first, so the first row older than the limit ends the scan.
            // With a limit of 60000, a photo added 90 seconds ago stops the loop.
            while (cursor.moveToNext() && list.size() < count) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // DATE_ADDED 以秒计
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)) * 1000;
                if (now - time > maxAgeMillis) {
                    break;
                }
                // Rows whose path is empty or whose file no longer exists are skipped and do not
                // count toward count.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    list.add(new ImgBean(path, time));
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static class ImgBean {
        public String imgUrl;
        public long mTime;

        public ImgBean(String imgUrl, long mTime) {
            this.imgUrl = imgUrl;
            this.mTime = mTime;
        }
    }
}
