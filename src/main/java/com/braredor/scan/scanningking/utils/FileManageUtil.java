/*
 * Turns a numeric feature type into text, with two separate switches and no shared state. One
 * switch reads a localized tip string from the context's resources, and the other returns a fixed
 * key for statistics. Both return an empty string for an unlisted type.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;

import com.braredor.scan.scanningking.R;

public class FileManageUtil {

    /**
     * 设置status_tips 显示值
     *
     * @param type
     * @return
     */
    public static String setCameraTextTips(Context context, int type) {
        // Only types 1, 2, 4, 7, 8 and 10 have tips. Others, such as 3, 5 or 6, return an empty
        // string without touching resources.
        String textTips = "";
        switch (type) {
            case 1:
                // context is used only inside a matched case, so a null context fails only for the
                // listed types.
                textTips = context.getResources().getString(R.string.str_camera_file_scan);
                break;
            case 2:
                textTips = context.getResources().getString(R.string.str_camera_file_ocr);
                break;
            case 4:
                textTips = context.getResources().getString(R.string.str_camera_file_excel);
                break;
            case 10://扫描区域
                textTips = context.getResources().getString(R.string.str_camera_file_area);
                break;
            case 7:
                textTips = context.getResources().getString(R.string.str_camera_file_test_paper);
                break;
            case 8://老照片修复
                textTips = context.getResources().getString(R.string.str_camera_file_repair);
                break;
        }
        return textTips;
    }

    /**
     * 统计用的文件类型参数
     *
     * @param type
     * @return
     */
    public static String setFileTypeStatistics(int type) {
        // This table covers more codes than setCameraTextTips, including 3, 5, 6, 9, 11, 13, 10000
        // and 20000. Case order has no effect on the result.
        String text = "";
        switch (type) {
            case 1:
                text = "file_scan";
                break;
            case 2:
                text = "ocr";
                break;
            case 4:
                text = "excel";
                break;
            case 5:
                text = "image_to_pdf";
                break;
            case 6:
                text = "translate";
                break;
            case 10://扫描区域
                text = "area";
                break;
            case 7:
                text = "exam";
                break;
            case 3:
                text = "id_card";
                break;
            case 8://老照片修复
                text = "old_photo";
                break;
            case 10000:
                text = "pdf_tools";
                break;
            case 13:
                text = "photo";
                break;
            case 9:
                text = "scan_count";
                break;
            case 11:
                text = "identify";
                break;
            case 20000:
                text = "tools_box";
                break;
        }
        return text;
    }
}
