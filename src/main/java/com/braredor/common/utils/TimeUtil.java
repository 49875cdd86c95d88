/*
 * Formats the current time into strings suitable for file and folder names. Also checks whether a
 * time-limited activity is still running, using the start time and duration that
 * FufeiCommonDataUtil stores.
 */
package com.braredor.common.utils;

import android.content.Context;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件名用的时间串；限时活动是否还在有效期
 */
public class TimeUtil {

    /**
     * 当前时间，可作文件名：yyyyMMddHHmmss
     */
    public static String getStringDateFile() {
        // Locale.US keeps the digits ASCII whatever the device language. The 14 characters put the
        // year first, so names sort by time.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * 当前时间，可作文件夹名的后缀：yyyy-MM-dd HH.mm.ss
     */
    public static String getStringDateFileTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.US).format(new Date());
    }

    /**
     * 限时红包活动是否仍在有效期内：现在早于开始时间加时长（都是毫秒）
     */
    public static boolean isShowRedBackpackActivity(Context context) {
        // Both values are milliseconds. With a start of 1000 and a duration of 500, this returns
        // true until the clock reaches 1500.
        return System.currentTimeMillis() < FufeiCommonDataUtil.getTimeLimitStartTime(context) + FufeiCommonDataUtil.getTimeLimitDuration(context);
    }
}
