/* Stand-in for the qxqsdk library (not served): only the members this app calls. */
package com.qxq.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class QxqToastUtil {
    private QxqToastUtil() {
    }

    public static void toast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg, Toast.LENGTH_SHORT).show();
    }
}
