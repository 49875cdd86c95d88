/*
 * Helpers for image size: fitting a bitmap into a view's measured box and compressing a file with
 * Luban.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.braredor.common.interfaces.ImageCompressCallBack;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片尺寸处理
 */
public class ImageUtil {

    /**
     * 按比例缩放图片，使其正好放进 view 的宽高；view 还没有尺寸时原样返回
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, View view) {
        if (bitmap == null || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return bitmap;
        }
        // The smaller ratio keeps the aspect ratio; a 2000x1000 bitmap in a 500x500 view gets
        // min(0.25, 0.5) = 0.25 and becomes 500x250, and smaller bitmaps are scaled up.
        float scale = Math.min(view.getWidth() / (float) bitmap.getWidth(), view.getHeight() / (float) bitmap.getHeight());
        // Each side is kept at 1 pixel or more.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        // Returns a new bitmap; the original is left as it is.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 用 Luban 压缩图片，结果在主线程回调：成功给出压缩后的路径（小图原样给回原路径）
     */
    public static void luBanCompress(Context context, String path, ImageCompressCallBack callBack) {
        // ignoreBy takes kilobytes, so 100 is the size limit below which a file is not compressed.
        Luban.with(context).load(path).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                callBack.onSucceed(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                // The failure text is the exception message, which may be null.
                callBack.onFailure(e.getMessage());
            }
        }).launch();
    }
}
