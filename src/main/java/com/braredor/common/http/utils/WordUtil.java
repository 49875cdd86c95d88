/*
 * Resolves a string resource id through the application singleton instead of a caller's Context.
 */
package com.braredor.common.http.utils;

import com.braredor.BaseCommonApplication;

/**
 * 取字符串资源（不需要 Context 的地方）
 */
public class WordUtil {

    public static String getString(int resId) {
        return BaseCommonApplication.getInstance().getString(resId);
    }
}
