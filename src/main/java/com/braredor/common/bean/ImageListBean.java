/*
 * Mutable entry in the older editor's filter list, pairing a preview bitmap with its effect type,
 * selection state and an image path.
 */
package com.braredor.common.bean;

import android.graphics.Bitmap;

/**
 * 旧版编辑：滤镜列表的一项
 */
public class ImageListBean {

    private String title;
    /**
     * Selection flag for this entry only; nothing here clears the other entries when one is set.
     */
    private boolean selectEffectsState;
    private Bitmap bitmap;
    /**
     * TakePictureSuccess.changeToSelectImageListBean copies this value into the page's
     * effectsType.
     */
    private int effectsType;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelectEffectsState() {
        return selectEffectsState;
    }

    public void setSelectEffectsState(boolean selectEffectsState) {
        this.selectEffectsState = selectEffectsState;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getEffectsType() {
        return effectsType;
    }

    public void setEffectsType(int effectsType) {
        this.effectsType = effectsType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
