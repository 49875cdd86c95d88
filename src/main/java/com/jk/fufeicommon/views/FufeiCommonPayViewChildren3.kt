package com.jk.fufeicommon.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 样式3：方案三列网格。Built without a type code: it is the membership page's (1) until
 * setVipTypeCode says otherwise.
 */
class FufeiCommonPayViewChildren3(context: Context) : FufeiCommonPayViewChildren1(context, 1) {

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun isHorizontal(): Boolean = false
}
