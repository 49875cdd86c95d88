/*
 * Reads one meta-data entry from this app's manifest as text, returning null when the package
 * lookup fails, the app has no meta-data or the key is absent.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单文件里的 meta-data
 */
public class AppKitUtil {

    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // Non-string values are turned to text, so an integer 5 comes back as "5".
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
