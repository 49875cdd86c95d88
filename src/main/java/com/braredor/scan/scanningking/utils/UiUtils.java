/*
 * Static helpers that keep no state except the click throttle. Its single static timestamp is
 * shared by every caller in the process, so a click on one view can make a click on another count
 * as fast.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.TextView;

import java.util.Random;

/**
 * 界面小工具：TextView图标、随机请求码、防快速点击、Base64图片
 */
public class UiUtils {
    private static final Random RANDOM = new Random();
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * PendingIntent等用的随机请求码
     */
    public static int getRandom() {
        // The result ranges from 0 to Integer.MAX_VALUE minus 1 and is never negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static void setLeftImg(Context context, TextView textView, int resId) {
        // Each setter replaces all four compound drawables, clearing any already set on the other
        // sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable(context, resId), null, null, null);
    }

    public static void setTopImg(Context context, TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable(context, resId), null, null);
    }

    public static void setRightImg(Context context, TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable(context, resId), null);
    }

    private static Drawable drawable(Context context, int resId) {
        // Resources.getDrawable throws Resources.NotFoundException when resId does not exist.
        return context.getResources().getDrawable(resId);
    }

    /**
     * 距上次点击不到500ms（快速重复点击）时返回true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: clicks at 1000 and 1300 ms give false, then true. The timestamp is updated even
        // on a fast click, so steady taps every 400 ms all count as fast.
        boolean isFast = (time - lastClickTime) < MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return isFast;
    }

    /**
     * Base64编码的图片转Bitmap，无法解码时为null
     */
    public static Bitmap setImageShadow(String base64) {
        if (base64 == null) {
            return null;
        }
        // Drops everything up to the first comma, which removes a data URI prefix such as
        // data:image/png;base64,.
        if (base64.contains(",")) {
            base64 = base64.substring(base64.indexOf(',') + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // decodeByteArray returns null when the bytes do not form a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
