/*
 * One shared holder for the older edit flow. The picture list lives on the singleton instance,
 * while the folder name and recognized text are static fields shared by every caller.
 */
package com.braredor.common;

import com.braredor.common.bean.TakePictureSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版编辑流程在页面之间共用的数据：当前的图片列表、文件夹名、识别文字
 */
public class AppHelper {

    private static final AppHelper INSTANCE = new AppHelper();

    private static String fileName;
    private static String textOcrresult;

    private ArrayList<TakePictureSuccess> takePictureList = new ArrayList<>();

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public ArrayList<TakePictureSuccess> getTakePictureList() {
        return takePictureList;
    }

    /**
     * A null list becomes a new empty list. An ArrayList is kept as the same object, so later
     * changes by the caller show up here. Any other List is copied.
     */
    public void setTakePictureList(List<TakePictureSuccess> list) {
        if (list == null) {
            takePictureList = new ArrayList<>();
        } else if (list instanceof ArrayList) {
            takePictureList = (ArrayList<TakePictureSuccess>) list;
        } else {
            takePictureList = new ArrayList<>(list);
        }
    }

    public static String getFileName() {
        return fileName;
    }

    public static void setFileName(String name) {
        fileName = name;
    }

    public static String getTextOcrresult() {
        return textOcrresult;
    }

    public static void setTextOcrresult(String text) {
        textOcrresult = text;
    }
}
