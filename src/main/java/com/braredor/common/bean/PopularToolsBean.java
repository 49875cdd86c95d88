/*
 * Immutable tool entry: a title and a drawable resource id, both set at construction.
 */
package com.braredor.common.bean;

/**
 * 热门工具项：标题、图标
 */
public class PopularToolsBean {
    private String title;
    private int drawableId;

    public PopularToolsBean(String title, int drawableId) {
        this.title = title;
        this.drawableId = drawableId;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
