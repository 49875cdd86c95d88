/*
 * Maps numeric file types and sub-types to localized display names. getNameResId picks a string
 * resource through a switch, and getFileNameType resolves it through the application instance. A
 * type with no matching case gets an empty string.
 */
package com.braredor.common.weight;

import com.braredor.BaseCommonApplication;
import com.braredor.common.R;

/**
 * 文件类型、子类型对应的显示名称
 */
public class FileTypeManager {

    /**
     * @param type 文件类型（1-14、10000、20000、PDF工具100001-100008）或子类型（证件301-311、计数901-914、识物1101-1109）
     * @return 显示名称，未知类型返回""
     */
    public static String getFileNameType(int type) {
        // The application instance must already exist, because it supplies the strings.
        int resId = getNameResId(type);
        // 0 is the no-match marker from getNameResId, because Android never assigns 0 as a
        // resource id.
        if (resId == 0) {
            return "";
        }
        // getString uses the app's current configuration, so the name follows the device language.
        return BaseCommonApplication.getInstance().getString(resId);
    }

    /**
     * Returns the string resource id for type, or 0 for any value without a case.
     */
    private static int getNameResId(int type) {
        switch (type) {
            // Each main type from 1 to 14 maps to the string named after its number.
            case 1:
                return R.string.str_file_type_1;
            case 2:
                return R.string.str_file_type_2;
            case 3:
                return R.string.str_file_type_3;
            case 4:
                return R.string.str_file_type_4;
            case 5:
                return R.string.str_file_type_5;
            case 6:
                return R.string.str_file_type_6;
            case 7:
                return R.string.str_file_type_7;
            case 8:
                return R.string.str_file_type_8;
            case 9:
                return R.string.str_file_type_9;
            case 10:
                return R.string.str_file_type_10;
            case 11:
                return R.string.str_file_type_11;
            // 12 has no case and falls to the default, so its name is empty.
            case 13:
                return R.string.str_file_type_13;
            case 14:
                return R.string.str_file_type_14;
            // 10000 and 20000 are single values, not the start of ranges.
            case 10000:
                return R.string.str_file_type_10000;
            case 20000:
                return R.string.str_file_type_20000;
            //证件
            case 301:
                return R.string.str_file_type_301;
            case 302:
                return R.string.str_file_type_302;
            case 303:
                return R.string.str_file_type_303;
            case 304:
                return R.string.str_file_type_304;
            case 305:
                return R.string.str_file_type_305;
            case 306:
            // 311 falls through to the case for 306, so both show the same name.
            case 311:
                return R.string.str_file_type_306;
            case 307:
                return R.string.str_file_type_307;
            case 308:
                return R.string.str_file_type_308;
            case 309:
                // 310 has no case, so it returns 0 and gets an empty name.
                return R.string.str_file_type_309;
            //计数
            case 901:
                // Each value from 901 to 914 maps to the string named after its number.
                return R.string.str_file_type_901;
            case 902:
                return R.string.str_file_type_902;
            case 903:
                return R.string.str_file_type_903;
            case 904:
                return R.string.str_file_type_904;
            case 905:
                return R.string.str_file_type_905;
            case 906:
                return R.string.str_file_type_906;
            case 907:
                return R.string.str_file_type_907;
            case 908:
                return R.string.str_file_type_908;
            case 909:
                return R.string.str_file_type_909;
            case 910:
                return R.string.str_file_type_910;
            case 911:
                return R.string.str_file_type_911;
            case 912:
                return R.string.str_file_type_912;
            case 913:
                return R.string.str_file_type_913;
            case 914:
                return R.string.str_file_type_914;
            //识物
            case 1101:
                // Each value from 1101 to 1109 maps to the string named after its number.
                return R.string.str_file_type_1101;
            case 1102:
                return R.string.str_file_type_1102;
            case 1103:
                return R.string.str_file_type_1103;
            case 1104:
                return R.string.str_file_type_1104;
            case 1105:
                return R.string.str_file_type_1105;
            case 1106:
                return R.string.str_file_type_1106;
            case 1107:
                return R.string.str_file_type_1107;
            case 1108:
                return R.string.str_file_type_1108;
            case 1109:
                return R.string.str_file_type_1109;
            //PDF工具
            case 100001:
                // Each value from 100001 to 100008 maps to the string named after its number.
                return R.string.str_file_type_100001;
            case 100002:
                return R.string.str_file_type_100002;
            case 100003:
                return R.string.str_file_type_100003;
            case 100004:
                return R.string.str_file_type_100004;
            case 100005:
                return R.string.str_file_type_100005;
            case 100006:
                return R.string.str_file_type_100006;
            case 100007:
                return R.string.str_file_type_100007;
            case 100008:
                return R.string.str_file_type_100008;
            // Everything else returns 0, including negative values and gaps such as 915 or 1110.
            default:
                return 0;
        }
    }
}
