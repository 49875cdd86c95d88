/*
 * Thin wrappers over DisplayUtil for dp-to-pixel conversion and screen size, plus a lookup of
 * dimension resources through the application's resources. getWidth and getScreenWidth return the
 * same value.
 */
package com.braredor.common.utils;

import android.content.Context;

import com.braredor.BaseCommonApplication;

/**
 * 界面尺寸工具
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }

    /**
     * dimens资源对应的像素值
     */
    public static int getXmlDp(int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size.
        // This needs the BaseCommonApplication instance to exist.
        return BaseCommonApplication.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }
}
