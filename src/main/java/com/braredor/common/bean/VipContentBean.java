package com.braredor.common.bean;

import android.graphics.drawable.Drawable;

/**
 * 会员页：特权图标与文字、用户评价
 */
public class VipContentBean {
    private Drawable drawableId;
    private String content;
    private String title;
    private String id;

    public VipContentBean(Drawable drawableId, String content) {
        this.drawableId = drawableId;
        this.content = content;
    }

    public VipContentBean(Drawable drawableId, String title, String content, String id) {
        this.drawableId = drawableId;
        this.content = content;
        this.title = title;
        this.id = id;
    }

    public VipContentBean(Drawable drawableId, String title, String content) {
        this.drawableId = drawableId;
        this.content = content;
        this.title = title;
    }

    public Drawable getDrawableId() {
        return drawableId;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
