/*
 * Assorted helpers: the channel meta-data, the app label, an ID derived from build properties, a
 * left drawable for a TextView, and stacking bitmaps vertically into one.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 渠道名（meta-data "channel"）
     */
    public static String getAppMetaData(Context context) {
        return AppKitUtil.getAppMetaData(context, "channel");
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 由设备信息得出的伪唯一ID
     */
    public static String getUniquePsuedoID() {
        // Each field adds only the last digit of its length, so devId is the fixed prefix followed
        // by six digits. Devices whose field lengths match end up with the same devId.
        String devId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // The UUID's two 64-bit halves are the int hash codes of devId and of the build
        // fingerprint, sign-extended to long. The result is the same on every call for a given
        // build.
        return new UUID(devId.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }

    /**
     * TextView左侧图标
     */
    public static void setLeftImg(Context context, TextView textView, int resId) {
        // The drawable is shown at its intrinsic size, and the other three sides are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(resId), null, null, null);
    }

    /**
     * 多张图片竖向拼接成一张长图，宽度取最宽的一张
     */
    public static Bitmap mergeImages(List<Bitmap> bitmaps) {
        // The output width is that of the widest bitmap and the height is the sum of all heights.
        // For example, 100x50 and 80x30 give 100x80.
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        // The 1-pixel floor keeps createBitmap from throwing when the list is empty or every
        // bitmap has zero size.
        Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            // Narrower bitmaps are centred horizontally. In the example, the 80-wide one is drawn
            // at x = 10, y = 50, with white showing on either side.
            canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, top, null);
            top += bitmap.getHeight();
        }
        return result;
    }
}
