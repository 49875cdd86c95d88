/*
 * Bundles a ready Drawable with text fields for one content entry. The image and content are fixed
 * at construction, while title and id also have setters.
 */
package com.braredor.scan.scanningking.bean;

import android.graphics.drawable.Drawable;

public class VipContentBean {
    /**
     * Holds a Drawable object, not a resource id, and has no setter.
     */
    private Drawable drawableId;

    private String content;

    private String title;

    private String id;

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

    /**
     * title and id stay null with this constructor.
     */
    public VipContentBean(Drawable drawableId, String content) {
        this.drawableId = drawableId;
        this.content = content;
    }

    /**
     * The parameter order is drawable, title, content, id, which differs from the order of the
     * field assignments below.
     */
    public VipContentBean(Drawable drawableId, String title, String content, String id) {
        this.drawableId = drawableId;
        this.content = content;
        this.title = title;
        this.id = id;
    }

    /**
     * id stays null with this constructor.
     */
    public VipContentBean(Drawable drawableId, String title, String content) {
        this.drawableId = drawableId;
        this.content = content;
        this.title = title;
    }

}
