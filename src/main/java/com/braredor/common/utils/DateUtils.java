/*
 * Parses "yyyy-MM-dd HH:mm:ss" text in the default locale and time zone into epoch milliseconds,
 * giving 0 for null, empty or unparsable input.
 */
package com.braredor.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转时间戳（毫秒），无法解析时为0
     */
    public static long dateToStamp(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        try {
            // parse reads only as much text as the pattern needs, so trailing text after a valid
            // date is ignored.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
