/*
 * Serializable polling result; the image arrives as base64 text and must be decoded by the caller
 * before display.
 */
package com.braredor.common.bean;

import java.io.Serializable;

/**
 * 去阴影任务查询结果：任务 id 与处理后图片的 base64
 */
public class ShadowResultBean implements Serializable {
    private String imgId;
    private String image_base64;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImage_base64() {
        return image_base64;
    }

    public void setImage_base64(String image_base64) {
        this.image_base64 = image_base64;
    }
}
