/*
 * Shows the plans one per row in a vertical, top-down LinearLayoutManager by overriding the
 * layout-manager and orientation hooks of FufeiCommonPayViewChildren1.
 */
package com.jk.fufeicommon.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 样式2：方案竖向排列，每项一行
 */
open class FufeiCommonPayViewChildren2(context: Context, vipTypeCode: Int) :
    FufeiCommonPayViewChildren1(context, vipTypeCode) {

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * FufeiCommonPayViewChildren5 extends this class unchanged, so it gets both overrides.
     */
    override fun isHorizontal(): Boolean = false
}
