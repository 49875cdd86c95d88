/*
 * Static helpers that share no state, each usable on its own. They join longs into text, shrink an
 * image file in place, and parse or format times. Others check a time-limited window, render a
 * view into a bitmap, and map language names and numeric type codes to strings or other codes.
 * Several type mappings feed each other, such as getScanArticleChildType's results, which are
 * exactly the keys getArticleText accepts.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Each value gets a trailing comma, so {1, 2} becomes "1,2,". A null or empty array gives an
     * empty string.
     */
    public static String arrayListToString(long array[]) {
        StringBuffer arrayStr = new StringBuffer();
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                arrayStr.append(array[i] + ",");
            }
        }
        return arrayStr.toString();
    }

    /**
     * 将图片缩小到最长边不超过1280并覆盖原文件
     *
     * @param path
     * @return
     */

    public static String getBitmap(String path) {
        // If the file cannot be decoded, bitmap is null, nothing is written and the path is
        // returned as is.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Only images with a side over 1280 are touched; a 1280x900 image is left alone.
        if (bitmap != null && (bitmap.getWidth() > 1280 || bitmap.getHeight() > 1280)) {
            Bitmap thumbBitmap = null;
            // Landscape images fix the width at 1280 and scale the height. For example, 4000x3000
            // gives a height of 1280/4000*3000 = 960. A square image takes the else branch and
            // becomes 1280x1280.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 1280, (int) (1280.0F / bitmap.getWidth() * bitmap.getHeight()));
            } else {
                // Portrait images fix the height at 1280. For example, 1000x1500 gives a width of
                // 1280/1500*1000 = 853.33, cast down to 853.
                thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (1280.0F / bitmap.getHeight() * bitmap.getWidth()), 1280);
            }
            if (thumbBitmap != null) {
                try {
                    // The original file is overwritten. It is always written as JPEG at quality
                    // 100, whatever its original format.
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(path));
                    thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    thumbBitmap.recycle();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The same path comes back whether or not the file was rewritten, so callers cannot tell
        // from the return value.
        return path;
    }


    /**
     * 将时间字符转换为戳
     *
     * @param s
     * @return
     */
    public static long dateToStamp(String s) {
        // Null or empty input returns 0 without parsing.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        // Input must match this exact pattern and is read in the device's default time zone. The
        // result is milliseconds since the epoch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // parse failure leaves date null, and the method then returns 0 just like empty input.
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * 格式化时间戳
     *
     * @return
     */
    public static String setCurrentTime(long currentTime) {
        // Precision is minutes, and the pattern embeds literal CJK unit characters between the
        // fields. The default time zone is used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(new Date(currentTime));
    }

    /**
     * 判断活动是否仍在限时内
     *
     * @param context
     */
    public static boolean isShowRedBackpackActivity(Context context) {
        // True while the current time is before start plus duration. Only the end of the window is
        // compared, so a start later than now still returns true.
        return  System.currentTimeMillis() < FufeiCommonDataUtil.INSTANCE.getTimeLimitStartTime(context) + FufeiCommonDataUtil.INSTANCE.getTimeLimitDuration(context);
    }

    /**
     * 将view 转化为bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap loadBitmapFromView(View view) {
        // The view must already have a size. A width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.layout(0, 0, w, h);
        // layout moves the view to the origin of its parent at its current size before drawing,
        // and that position is not restored afterwards.
        view.draw(c);
        return bmp;
    }

    /**
     * 获取翻译标识
     *
     * @param language
     * @return
     */
    public static String getLanguage(String language) {
        // Nine fixed language names map to short codes, and any other name gives an empty string.
        // A null argument throws NullPointerException because equals is called on it.
        if (language.equals("中文")) {
            return "zh";
        } else if (language.equals("英文")) {
            return "en";
        } else if (language.equals("日语")) {
            return "jp";
        } else if (language.equals("韩语")) {
            return "kor";
        } else if (language.equals("俄语")) {
            return "ru";
        } else if (language.equals("法语")) {
            return "fra";
        } else if (language.equals("德语")) {
            return "de";
        } else if (language.equals("西班牙语")) {
            return "spa";
        } else if (language.equals("葡萄牙语")) {
            return "pt";
        } else {
            return "";
        }
    }

    /**
     * 获取系统当前时间
     *
     * @return
     */
    public static String getStringDateFile() {
        // Produces a millisecond-precision timestamp in the default time zone.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(d);
    }

    /**
     * 获取识屏二级隶属参数类型
     *
     * @param type
     * @return
     */
    public static String getArticleText(int type) {
        // Codes 1101 to 1109 map to fixed names. Any other code returns null, unlike
        // getChildTypeSoft, which returns an empty string.
        String text = null;
        switch (type) {
            case 1101:
                text = "advancedGeneral";
                break;
            case 1102:
                text = "animalDetect";
                break;
            case 1103:
                text = "plantDetect";
                break;
            case 1104:
                text = "logoSearch";
                break;
            case 1105:
                text = "ingredient";
                break;
            case 1106:
                text = "dishDetect";
                break;
            case 1107:
                text = "redwine";
                break;
            case 1108:
                text = "currency";
                break;
            case 1109:
                text = "landmark";
                break;
        }
        return text;
    }

    /**
     * 获取证照参数类型
     *
     * @param type
     * @return
     */
    public static String getChildTypeSoft(int type) {
        String text = "";
        switch (type) {
            // 301 and 302 fall through to the same value; codes outside 301 to 308 give an empty
            // string.
            case 301:
            case 302:
                text = "scan_sfz";
                break;
            case 303:
                text = "scan_yhk";
                break;
            case 304:
                text = "scan_hkb";
                break;
            case 305:
                text = "scan_jsz";
                break;
            case 306:
                text = "scan_xsz";
                break;
            case 307:
                text = "scan_yyzz";
                break;
            case 308:
                text = "scan_hz";
                break;
        }
        return text;
    }

    /**
     * 获取自动识屏二级隶属类型
     *
     * @param childType 二级隶属类型
     */
    public static int getScanArticleChildType(int childType) {
        // Codes 1 to 8 map to 1102 to 1109, and everything else, including 0, maps to 1101. The
        // result is therefore always a key of getArticleText. For example, 3 gives 1104, which
        // gives "logoSearch".
        int type = 0;
        switch (childType) {
            case 1:
                type = 1102;
                break;
            case 2:
                type = 1103;
                break;
            case 3:
                type = 1104;
                break;
            case 4:
                type = 1105;
                break;
            case 5:
                type = 1106;
                break;
            case 6:
                type = 1107;
                break;
            case 7:
                type = 1108;
                break;
            case 8:
                type = 1109;
                break;
            default:
                type = 1101;
                break;
        }
        return type;
    }

    /**
     * 由扫描服务二级隶属获取类型
     *
     * @param childType 二级隶属类型
     */
    public static int getScanCountType(int childType) {
        // 901 to 910 map to 1 to 10, and 911 to 914 map to 1001 to 1004. Any other code keeps the
        // initial 0.
        int type = 0;
        switch (childType) {
            case 901:
                type = 1;
                break;
            case 902:
                type = 2;
                break;
            case 903:
                type = 3;
                break;
            case 904:
                type = 4;
                break;
            case 905:
                type = 5;
                break;
            case 906:
                type = 6;
                break;
            case 907:
                type = 7;
                break;
            case 908:
                type = 8;
                break;
            case 909:
                type = 9;
                break;
            case 910:
                type = 10;
                break;
            case 911:
                type = 1001;
                break;
            case 912:
                type = 1002;
                break;
            case 913:
                type = 1003;
                break;
            case 914:
                type = 1004;
                break;
        }
        return type;
    }

    /**
     * 获取扫描服务二级隶属
     *
     * @param type 类型
     */
    public static int getScanCountChildType(int type) {
        // 1 to 9 map to 902 to 910, and 11 to 14 map to 911 to 914. Any other value, including 10,
        // falls to 901.
        int childType = 0;
        switch (type) {
            case 1:
                childType = 902;
                break;
            case 2:
                childType = 903;
                break;
            case 3:
                childType = 904;
                break;
            case 4:
                childType = 905;
                break;
            case 5:
                childType = 906;
                break;
            case 6:
                childType = 907;
                break;
            case 7:
                childType = 908;
                break;
            case 8:
                childType = 909;
                break;
            case 9:
                childType = 910;
                break;
            case 11:
                childType = 911;
                break;
            case 12:
                childType = 912;
                break;
            case 13:
                childType = 913;
                break;
            case 14:
                childType = 914;
                break;
            default:
                childType = 901;
                break;
        }
        return childType;
    }
}
