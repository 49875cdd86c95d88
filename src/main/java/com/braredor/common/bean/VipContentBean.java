/*
 * Subclass with no extra state that exposes the three scan VipContentBean constructors under this
 * package, passing every argument straight to super.
 */
package com.braredor.common.bean;

import android.graphics.drawable.Drawable;

/**
 * 会员页：特权图标与文字、用户评价（与 scan.scanningking.bean.VipContentBean 相同）
 */
public class VipContentBean extends com.braredor.scan.scanningking.bean.VipContentBean {

    public VipContentBean(Drawable drawableId, String content) {
        super(drawableId, content);
    }

    /**
     * The four-argument form adds a title and an id to the drawable and content.
     */
    public VipContentBean(Drawable drawableId, String title, String content, String id) {
        super(drawableId, title, content, id);
    }

    public VipContentBean(Drawable drawableId, String title, String content) {
        super(drawableId, title, content);
    }
}
