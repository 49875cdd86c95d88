/*
 * Sets each list item's width to the parent's width minus padding on both sides.
 */
package com.braredor.common.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表卡片的尺寸：让每一项与列表同宽，两边留出间距
 */
public class AdapterMeasureHelper {

    private int pagePadding = 15;

    public void setPagePadding(int pagePadding) {
        this.pagePadding = pagePadding;
    }

    /**
     * 条目创建时调用：宽度为父布局宽度减去两边间距
     */
    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        float density = itemView.getResources().getDisplayMetrics().density;
        // The padding is in dp and is converted with the screen density: with a parent width of
        // 1080 px, density 3 and padding 15, the width is 1080 - 90 = 990 px.
        lp.width = parent.getWidth() - (int) (2 * pagePadding * density);
        itemView.setLayoutParams(lp);
    }
}
