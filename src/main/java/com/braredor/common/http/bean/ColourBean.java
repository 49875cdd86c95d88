/*
 * Single-field Serializable holder for the colourised image, which arrives as a base64 string
 * rather than a file address.
 */
package com.braredor.common.http.bean;

import java.io.Serializable;

/**
 * 黑白照片上色结果：image 为上色后图片的base64
 */
public class ColourBean implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
