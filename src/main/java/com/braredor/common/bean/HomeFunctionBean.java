/*
 * Immutable home-screen function entry: title, description and a drawable resource id, all fixed
 * at construction.
 */
package com.braredor.common.bean;

/**
 * 首页功能项：标题、说明、图标
 */
public class HomeFunctionBean {
    private String title;
    private String desc;
    /**
     * A drawable resource id, not a bitmap.
     */
    private int drawableId;

    public HomeFunctionBean(String title, String desc, int drawableId) {
        this.title = title;
        this.desc = desc;
        this.drawableId = drawableId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
