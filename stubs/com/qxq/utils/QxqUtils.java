/* Stand-in for the qxqsdk library (not served): only the members this app calls. */
package com.qxq.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Small helpers: date parsing and the network state. */
public final class QxqUtils {
    private QxqUtils() {
    }

    /** Milliseconds since 1970 of a date written in the given pattern (device time zone); 0 when it cannot be read. */
    public static long date2TimeStamp(String date, String format) {
        if (date == null || format == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0L;
        }
    }

    /** Whether a network connection is up. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
