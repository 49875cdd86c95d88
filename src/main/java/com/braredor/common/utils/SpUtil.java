package com.braredor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具
 */
public class SpUtil {
    private static final String NAME = "scan_config";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    /**
     * 默认值为true
     */
    public static boolean getBooleanNormalTrue(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }
}
