/*
 * Gets app details: meta-data lookups are passed to AppKitUtil, and the version name comes from
 * the package of BaseCommonApplication.getInstance(), or an empty string when that lookup fails.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.braredor.BaseCommonApplication;

/**
 * 旧版应用信息工具
 */
public class AppKit {

    public static String getAppMetaData(Context context, String key) {
        return AppKitUtil.getAppMetaData(context, key);
    }

    public static String getVersion() {
        Context context = BaseCommonApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
