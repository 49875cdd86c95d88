/*
 * Declares what a pay-view style offers its host: the view to add, style colours and flags, the
 * type code, a statistics parent node, the plan list together with its Activity, two kinds of
 * callback, a discount-dialog check and release.
 */
package com.jk.fufeicommon.views

import android.app.Activity
import android.view.View
import com.jk.fufeicommon.bean.FufeiCommonPlanBean

/**
 * 付费控件的样式实现（FufeiCommonPayView 按 viewType 选一个）
 */
interface FufeiCommonPayViewInterface {

    /** 加到 FufeiCommonPayView 里的视图 */
    val view: View

    /** 样式参数，顺序同 FufeiCommonPayView 的属性 */
    fun setValue(
        itemNameTextColor: Int,
        itemNameSelectedTextColor: Int,
        itemPriceTextColor: Int,
        itemPriceSelectedTextColor: Int,
        itemKuangPressedColor: Int,
        itemKuangNormalColor: Int,
        itemPressedBgColor: Int,
        itemNormalBgColor: Int,
        itemBottomNormalBgColor: Int,
        itemBottomPressedBgColor: Int,
        itemBottomTextNormalColor: Int,
        itemBottomTextPressedColor: Int,
        payButtonBackground: Int,
        payButtonTextColor: Int,
        xieyiTextColor: Int,
        payViewBackgroundColor: Int,
        payTypeTextColor: Int,
        yhqVisibility: Int,
        checkboxButton: Int
    )

    /** 0 = GUIDE（启动付费页），1 = VIP（会员页） */
    fun setVipTypeCode(vipTypeCode: Int)

    fun setStatisticsFathNode(fatherNode: String)

    fun setPlanList(activity: Activity, priceList: List<FufeiCommonPlanBean.PlanData>)

    /** 离开前的优惠挽留框：显示了返回 true */
    fun checkShowDiscountsDialog(): Boolean

    /**
     * PayViewCallback and PayViewInsideListener are distinct types declared in FufeiCommonPayView,
     * and each has its own setter.
     */
    fun setPayViewCallback(callback: FufeiCommonPayView.PayViewCallback)

    fun setPayViewInsideListener(callback: FufeiCommonPayView.PayViewInsideListener)

    fun release()
}
