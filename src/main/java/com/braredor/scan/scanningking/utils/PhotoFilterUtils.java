/*
 * Maps a filter index to one native image routine, or to a mutable ARGB_8888 copy for index 0, and
 * prefers a previously written file at outPath over recomputing. The stored file is returned
 * whatever the index, so each filter needs its own outPath.
 */
package com.braredor.scan.scanningking.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jk.camera.ImageNativeUtils;

import java.io.File;

/**
 * 证件照滤镜：按滤镜序号处理图片（序号见 R.array.certificates_filter_position）
 * 0 原图，1 增亮，2 增强锐化，3 黑白，4 灰度；5 去阴影由服务器处理，这里不做
 */
public class PhotoFilterUtils {

    /**
     * 处理后的图片；outPath处已有该滤镜的图片时直接读取。src为空或序号不支持时返回null
     */
    public static Bitmap setPhotoFilter(String outPath, Bitmap src, int filterIndex) {
        // A file that exists but fails to decode falls through to recomputing from src instead of
        // returning null.
        if (!TextUtils.isEmpty(outPath) && new File(outPath).exists()) {
            Bitmap saved = BitmapFactory.decodeFile(outPath);
            if (saved != null) {
                return saved;
            }
        }
        if (src == null) {
            return null;
        }
        switch (filterIndex) {
            case 0:
                return src.copy(Bitmap.Config.ARGB_8888, true);
            case 1:
                return ImageNativeUtils.nativeImg2ZL(src);
            case 2:
                return ImageNativeUtils.nativeButiStrong(src, 0);
            case 3:
                // Index 3 first runs the same routine as index 2, then passes that result to
                // nativeBandW.
                return ImageNativeUtils.nativeBandW(ImageNativeUtils.nativeButiStrong(src, 0));
            case 4:
                return ImageNativeUtils.nativeImg2Gray(src);
            default:
                return null;
        }
    }
}
