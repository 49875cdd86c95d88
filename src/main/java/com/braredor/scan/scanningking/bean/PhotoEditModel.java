package com.braredor.scan.scanningking.bean;

import android.graphics.Bitmap;

/**
 * One entry of the filter strip: a preview bitmap, its label, the filter position that is
 * selected on the page, and the filter position this entry stands for.
 */
public class PhotoEditModel {
    public Bitmap bitmap;
    public String title;
    public int selectedPosition;
    public int imgFilterPosition;

    public PhotoEditModel(Bitmap bitmap, String title, int selectedPosition, int imgFilterPosition) {
        this.bitmap = bitmap;
        this.title = title;
        this.selectedPosition = selectedPosition;
        this.imgFilterPosition = imgFilterPosition;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public int getImgFilterPosition() {
        return imgFilterPosition;
    }
}
