/*
 * Small helpers for the payment module: reading manifest meta-data, turning server date strings
 * into epoch milliseconds, and formatting prices kept in fen for display. A failed lookup or parse
 * comes back as an empty string or 0 instead of an exception.
 */
package com.jk.fufeicommon.utils

import android.content.Context
import android.content.pm.PackageManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object FufeiCommonUtil {

    /**
     * 软件名：清单 meta-data "SOFT"
     */
    @JvmStatic
    fun getSoftName(context: Context): String = getMetaData(context, "SOFT")

    /**
     * 渠道名：清单 meta-data "channel"
     */
    @JvmStatic
    fun getChannelName(context: Context): String = getMetaData(context, "channel")

    private fun getMetaData(context: Context, key: String): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // Any meta-data type is turned into text, so a numeric value comes back as its digits;
            // a missing bundle or key gives "".
            info.metaData?.get(key)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * 服务器时间 "yyyy-MM-dd HH:mm:ss" 转毫秒，空或格式不对时为 0
     */
    @JvmStatic
    fun dateToStamp(date: String?): Long {
        if (date.isNullOrEmpty()) {
            return 0L
        }
        return try {
            // Locale.CHINA affects only the format's symbols; the text is read in the device's
            // default time zone.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /**
     * 价格（分）转显示的元：1800 -> "18"，1990 -> "19.9"
     */
    @JvmStatic
    fun formatPrice(fen: Int): String {
        // Whole yuan skip decimals: without this branch 1800 would format as "18.00" and trimEnd
        // would leave "18.".
        if (fen % 100 == 0) {
            return (fen / 100).toString()
        }
        // Example: 1990 gives "19.90", then trimEnd gives "19.9"; 1805 gives "18.05" and stays as
        // is.
        return String.format(Locale.US, "%.2f", fen / 100.0).trimEnd('0')
    }
}
