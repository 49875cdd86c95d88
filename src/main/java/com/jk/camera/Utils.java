/*
 * Reads the EXIF orientation straight from in-memory JPEG bytes, with no file involved.
 */
package com.jk.camera;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;

/**
 * 相机工具
 */
public class Utils {

    /**
     * 从拍照得到的 JPEG 数据里读出 EXIF 方向，换算成需要旋转的角度（0、90、180、270）
     */
    public static int getNaturalOrientation(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return 0;
        }
        try {
            return new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
        } catch (Exception e) {
            // Missing, non-JPEG or truncated data, or EXIF that cannot be read, is treated as
            // needing no rotation.
            return 0;
        }
    }
}
