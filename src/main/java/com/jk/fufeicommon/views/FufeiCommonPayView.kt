/*
 * Payment plan view that picks one of five layout implementations from XML attributes and hands
 * all its work to it. The constructor reads every colour and drawable attribute, chooses the
 * implementation by viewType, passes it the styling in one setValue call and adds its view as the
 * only child. After that, each public method delegates to mImpl. setPlanList also feeds an
 * optional buy-info view, but only if setBuyInfoView was called first. Callers register
 * PayViewCallback for user events, while PayViewInsideListener carries requests back into the
 * implementation.
 */
package com.jk.fufeicommon.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import com.jk.fufeicommon.R
import com.jk.fufeicommon.bean.FufeiCommonPlanBean

//线上用的不要删，根据vip 布局类型显示不同的view
/**
 * 5种不同的樣式，都是自定義的
 */
class FufeiCommonPayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Public form of the vip type code; setVipTypeCode turns GUIDE into 0 and VIP into 1.
     */
    enum class VipTypeCode {
        GUIDE,
        VIP
    }

    private val mContext = context
    private var vipTypeCode: Int = 1//1:覆盖这个页面了;0:跳转到这个页面了
    /**
     * Assigned only in init from viewType, and every public method below forwards to it.
     */
    private var mImpl: FufeiCommonPayViewInterface

    //自己同步一份在这里
    private var itemNameTextColor = 0 //是这个地方的字体颜色
    private var itemNameSelectedTextColor = 0 //是这个地方的字体颜色
    private var itemPriceTextColor = 0 //是这个地方的字体颜色
    private var itemPriceSelectedTextColor = 0 //是这个地方的字体颜色
    private var itemKuangPressedColor = 0 //是这个地方的边框高亮颜色
    private var itemKuangNormalColor = 0 //是这个地方的边框颜色
    private var itemPressedBgColor = 0 //是这个地方的背景颜色
    private var itemNormalBgColor = 0 //是这个地方的背景颜色
    private var payButtonBackground = 0
    private var payButtonTextColor = 0
    private var itemBottomNormalBgColor = 0
    private var itemBottomPressedBgColor = 0
    private var itemBottomTextNormalColor = 0
    private var itemBottomTextPressedColor = 0
    private var xieyiTextColor = 0
    private var payViewBackgroundColor = 0
    private var payTypeTextColor = 0
    private var yhqVisibility = 0
    private var checkboxButton = 0

    /**
     * Set only by setBuyInfoView; while it stays null, setPlanList updates mImpl alone.
     */
    private var buyInfoView: FufeiCommonBuyInfoView? = null//将底部购买信息的view传递过来，要不要显示在这个view

    init {
        // Overwritten below by the vipTypeCode attribute, whose default is also 1.
        vipTypeCode = 1
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FufeiCommonPayView)
        itemNameTextColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemNameTextColor,
            Color.parseColor("#BA935D")
        )//是这个地方的字体颜色
        // Selected colours default to the already resolved normal colour, so the normal one must
        // be read first. With neither attribute set, both end up as the same fallback.
        itemNameSelectedTextColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemNameSelectedTextColor,
            itemNameTextColor
        )//是这个地方的字体颜色
        itemPriceTextColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemPriceTextColor,
            Color.parseColor("#BA935D")
        )//是这个地方的字体颜色
        itemPriceSelectedTextColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemPriceSelectedTextColor,
            itemPriceTextColor
        )//是这个地方的字体颜色

        itemKuangPressedColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemKuangPressedColor,
            Color.parseColor("#BA935D")
        )//是这个地方的边框高亮颜色
        itemKuangNormalColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemKuangNormalColor,
            Color.parseColor("#999999")
        )//是这个地方的边框颜色
        itemPressedBgColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemPressedBgColor,
            Color.parseColor("#FBF7EB")
        )//是这个地方的背景颜色
        itemNormalBgColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemNormalBgColor,
            Color.parseColor("#ffffff")
        )//是这个地方的背景颜色
        // This is a drawable resource id, not a colour, and the same holds for checkboxButton.
        payButtonBackground = typedArray.getResourceId(
            R.styleable.FufeiCommonPayView_payButtonBackground,
            R.drawable.fufeicommon_paybutton_sty
        )
        payButtonTextColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_payButtonTextColor,
            Color.parseColor("#503019")
        )
        itemBottomNormalBgColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemBottomNormalBgColor,
            Color.parseColor("#503019")
        )
        // Falls back to the resolved border highlight, so it follows itemKuangPressedColor when
        // not set.
        itemBottomPressedBgColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemBottomPressedBgColor,
            itemKuangPressedColor
        )
        itemBottomTextNormalColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemBottomTextNormalColor,
            Color.parseColor("#666666")
        )
        itemBottomTextPressedColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_itemBottomTextPressedColor,
            Color.parseColor("#ffffff")
        )
        xieyiTextColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_xieyiTextColor,
            Color.parseColor("#666666")
        )
        payViewBackgroundColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_payViewBackgroundColor,
            Color.parseColor("#ffffff")
        )
        payTypeTextColor = typedArray.getColor(
            R.styleable.FufeiCommonPayView_payTypeTextColor,
            Color.parseColor("#000000")
        )
        yhqVisibility = typedArray.getInt(
            R.styleable.FufeiCommonPayView_yhqVisibility,
            0
        )//优惠券有没有 0：有   1：没有
        // Read as any integer; only setVipTypeCode limits it to 0 or 1.
        vipTypeCode = typedArray.getInt(
            R.styleable.FufeiCommonPayView_vipTypeCode,
            1
        )
        checkboxButton = typedArray.getResourceId(
            R.styleable.FufeiCommonPayView_checkboxButton,
            R.drawable.fufeicommon_pay_checkbox
        )
        // Values 1 to 4 map directly to their implementations, and any other value falls through
        // to the fifth.
        val viewType =
            typedArray.getInt(R.styleable.FufeiCommonPayView_viewType, 1)  //布局样式

        // Every attribute read must happen before this, because a TypedArray cannot be used after
        // recycle.
        typedArray.recycle()//注意回收


        mImpl = when (viewType) {
            1 -> {
                FufeiCommonPayViewChildren1(context, vipTypeCode)
            }
            2 -> {
                FufeiCommonPayViewChildren2(context, vipTypeCode)
            }
            3 -> {
                // The third layout gets no vipTypeCode at construction and only learns one through
                // setVipTypeCode.
                FufeiCommonPayViewChildren3(context)
            }
            4 -> {
                FufeiCommonPayViewChildren4(context, vipTypeCode)
            }
            else -> {
                FufeiCommonPayViewChildren5(context, vipTypeCode)
            }
        }

        //先将自定义的样式参数直接传过去
        mImpl.setValue(
            itemNameTextColor,
            itemNameSelectedTextColor,
            itemPriceTextColor,
            itemPriceSelectedTextColor,
            itemKuangPressedColor,
            itemKuangNormalColor,
            itemPressedBgColor,
            itemNormalBgColor,
            itemBottomNormalBgColor,
            itemBottomPressedBgColor,
            itemBottomTextNormalColor,
            itemBottomTextPressedColor,
            payButtonBackground,
            payButtonTextColor,
            xieyiTextColor,
            payViewBackgroundColor,
            payTypeTextColor,
            yhqVisibility,
            checkboxButton
        )
        // The setValue call above is positional, so its order must match the interface, not the
        // field order here; for example, the bottom colours come before the pay button values. The
        // implementation's view then becomes the only child.
        addView(mImpl.view)
    }

    fun setVipTypeCode(vipTypeCode: VipTypeCode) {
        val typeCode = when (vipTypeCode) {
            VipTypeCode.GUIDE -> 0
            VipTypeCode.VIP -> 1
        }
        this.vipTypeCode = typeCode
        mImpl.setVipTypeCode(typeCode)
    }

    /**
     * Returns the stored int, which may be any value the XML attribute gave until setVipTypeCode
     * is called.
     */
    fun getVipTypeCode(): Int {
        return vipTypeCode
    }

    fun setStatisticsFatherNode(fatherNode: String) {
        mImpl.setStatisticsFathNode(fatherNode)
    }

    /**
     * The buy-info view is updated before mImpl, and only if setBuyInfoView ran earlier.
     */
    fun setPlanList(activity: Activity, priceList: List<FufeiCommonPlanBean.PlanData>) {
        buyInfoView?.setPlanList(priceList)
        mImpl.setPlanList(activity, priceList)
    }

    fun checkShowDiscountsDialog(): Boolean {
        // The result comes straight from the implementation; this view adds no logic.
        return mImpl.checkShowDiscountsDialog()
    }

    //回调给外面
    interface PayViewCallback {
        //点击了某一项
        fun clickItem(item: FufeiCommonPlanBean.PlanData)

        //默认选择的项
        fun defaultItem(item: FufeiCommonPlanBean.PlanData)

        //点击了底部的购买按钮了
        fun clickPayButton(item: FufeiCommonPlanBean.PlanData)

        //调用了关闭页面的方法了
        fun finishActivity()

        //调用了登录的方法了
        fun login()

        //优惠券倒计时结束
        fun countdownEnd()

        //将渠道告诉外面
        fun getAgency(type: String)
    }

    interface PayViewInsideListener {
        //需要重新请求价格，请在里面实现一下
        fun refreshPlanList()

        //用户使用了优惠券了，告诉里面一下
        fun useRedPacket()
    }

    /**********************接口***********************/
    //给外面调用的监听器，方便实现和回调
    fun setPayViewCallback(callback: PayViewCallback) {
        // Forwarded as is, and this view keeps no reference to the callback.
        mImpl.setPayViewCallback(callback)
    }

    //内部接口（不要调用）
    fun setPayViewInsideListener(callback: PayViewInsideListener) {
        mImpl.setPayViewInsideListener(callback)
    }

    //设置底部购买信息的view
    fun setBuyInfoView(view: FufeiCommonBuyInfoView) {
        // Only stores the view, which gets data at the next setPlanList call rather than now.
        buyInfoView = view
    }

    fun release() {
        // Cleanup is left entirely to the implementation, and buyInfoView is kept.
        mImpl.release()
    }
}
