/*
 * Shared key names, share-type codes, and a lookup from a language display name to its API
 * language code.
 */
package com.braredor.common.bean;

import com.braredor.common.weight.Constant;

/**
 * 公共模块的键名与取值
 */
public class BaseConstant {
    /**
     * 页面参数所在的 Bundle（与 StartActivityUtil 四参数形式一致）
     */
    public static final String BUNDLE = "bundle";
    /**
     * 选图结果：图片对象列表（与只含路径的 scan Constant.SELECTED_RESULT_LIST 区分）
     */
    public static final String SELECTED_RESULT_LIST = "selected_result_beans";

    /**
     * 分享内容：图片或文字
     */
    public static final int SHARE_IMG = 0;
    public static final int SHARE_TXT = 1;
    /**
     * 分享的文件格式
     */
    public static final int SHARE_PDF_FILE = 0;
    public static final int SHARE_WORD_FILE = 1;
    public static final int SHARE_TXT_FILE = 2;
    public static final int SHARE_IMG_OR_TEXT_FILE = 3;

    /**
     * 语言名称对应的接口语言代码，未知的原样返回
     */
    public static String getLanguageType(String languageName) {
        // Linear search over the parallel arrays Constant.languageName and Constant.languageType.
        // A match at index i returns languageType[i] and the first match wins; a null or unknown
        // name comes back unchanged.
        for (int i = 0; i < Constant.languageName.length; i++) {
            if (Constant.languageName[i].equals(languageName)) {
                return Constant.languageType[i];
            }
        }
        return languageName;
    }
}
