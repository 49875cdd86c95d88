/*
 * Bottom bar showing one plan's display name and price. setPlanList picks the first plan with
 * is_default == 1, or the first plan when none is marked, and clears both texts for an empty list.
 */
package com.jk.fufeicommon.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.jk.fufeicommon.R
import com.jk.fufeicommon.bean.FufeiCommonPlanBean
import com.jk.fufeicommon.utils.FufeiCommonUtil

/**
 * 底部购买信息：默认方案的名称和价格
 */
class FufeiCommonBuyInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvName: TextView
    private val tvPrice: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fufeicommon_buy_info, this, true)
        tvName = findViewById(R.id.fufeicommon_buy_info_name)!!
        tvPrice = findViewById(R.id.fufeicommon_buy_info_price)!!
    }

    fun setPlanList(list: List<FufeiCommonPlanBean.PlanData>) {
        val item = list.firstOrNull { it.is_default == 1 } ?: list.firstOrNull()
        if (item == null) {
            tvName.text = ""
            tvPrice.text = ""
            return
        }
        // A non-empty show_name wins over name; the price in fen goes through formatPrice before
        // filling the price string.
        tvName.text = if (item.show_name.isNotEmpty()) item.show_name else item.name
        tvPrice.text = context.getString(R.string.fufeicommon_price, FufeiCommonUtil.formatPrice(item.price))
    }
}
