/*
 * Formats times using the device's default locale: a full timestamp from epoch milliseconds, and a
 * yyyy-MM-dd date a number of days from today.
 */
package com.braredor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class XTimeUtil {

    public static String timeYMDHMinSFigure(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String name4() {
        return getFetureDate(0);
    }

    /**
     * 今天之后第 days 天的日期
     */
    public static String getFetureDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // A negative number of days goes back in time. Adding to DAY_OF_YEAR carries into the
        // month and year, so adding 1 on the last day of a year gives the first day of the next.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
