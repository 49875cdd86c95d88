/* Stand-in for the qxqsdk library (not served): only the members this app calls. */
package com.qxq.utils;

import android.util.Log;

/** Debug logging under one tag. */
public final class QxqLogUtil {
    private static final String TAG = "QxqLog";

    private QxqLogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
