/*
 * Shows the plans in a two-column grid by overriding the layout-manager and orientation hooks of
 * FufeiCommonPayViewChildren1.
 */
package com.jk.fufeicommon.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 样式4：方案两列网格
 */
class FufeiCommonPayViewChildren4(context: Context, vipTypeCode: Int) :
    FufeiCommonPayViewChildren1(context, vipTypeCode) {

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Span count 2: plans 0 and 1 fill the first row, plans 2 and 3 the second.
        return GridLayoutManager(context, 2)
    }

    override fun isHorizontal(): Boolean = false
}
