/*
 * One picture from the older capture or import flow, with its crop points and index. Every field
 * except filePath is fixed at construction.
 */
package com.braredor.common.bean;

import android.graphics.Bitmap;

/**
 * 旧版拍照/导入：一张图及其裁切坐标、在 mats 里的下标
 */
public class CameraBean {

    private Bitmap bitmap;
    private String pointString;
    private int index;
    private boolean getElectorate;
    private String filePath;

    /**
     * The bitmap reference is stored as passed, so a caller that recycles it affects this bean.
     */
    public CameraBean(Bitmap bitmap, String pointString, int index, boolean getElectorate) {
        this.bitmap = bitmap;
        this.pointString = pointString;
        this.index = index;
        this.getElectorate = getElectorate;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPointString() {
        return pointString;
    }

    public int getIndex() {
        return index;
    }

    public boolean isGetElectorate() {
        return getElectorate;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The only mutable field; it stays null until set.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
