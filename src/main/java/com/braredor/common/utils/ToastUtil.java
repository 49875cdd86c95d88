/*
 * Shows toasts of short or chosen length. The one-argument form uses the application instance from
 * BaseCommonApplication as its context.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.braredor.BaseCommonApplication;

/**
 * Toast工具
 */
public class ToastUtil {

    public static void toast(String msg) {
        toast(BaseCommonApplication.getInstance(), msg);
    }

    public static void toast(Context context, String msg) {
        // The application context is used so the toast holds no reference to an Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
