/*
 * Builds the pay panel from one inflated layout and drives it from the plan list the host passes
 * to setPlanList. That call stores the list, picks the default plan, then refreshes the pay
 * button, the channel rows, the sign-in link and the countdown, reporting to the PayViewCallback
 * through defaultItem, clickItem, getAgency, clickPayButton and countdownEnd. The callback has to
 * be set before setPlanList for defaultItem to arrive. The countdown and the retention dialog read
 * the same offer window from FufeiCommonDataUtil, with the duration chosen by vipTypeCode. release
 * stops the timer, dismisses the dialog and drops the Activity.
 */
package com.jk.fufeicommon.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jk.fufeicommon.R
import com.jk.fufeicommon.activity.FufeiCommonXYWebViewActivity
import com.jk.fufeicommon.bean.FufeiCommonPlanBean
import com.jk.fufeicommon.dialog.FufeiCommonTsDialog
import com.jk.fufeicommon.utils.FufeiCommonDataUtil
import com.jk.fufeicommon.utils.FufeiCommonUtil

/**
 * 样式1：方案横向一行。Also the common body of the other styles, which change only how the
 * plans are laid out ([createLayoutManager], [isHorizontal]).
 *
 * Shows the plans, the limited-time countdown (yhqVisibility 0), the pay channels the server
 * allows (payagency2), the pay button, the agreement links and, when signed out, a sign-in link.
 */
open class FufeiCommonPayViewChildren1(context: Context, vipTypeCode: Int) : FufeiCommonPayViewInterface {

    protected val mContext: Context = context
    /**
     * 0 makes timeLeft use the launch paywall's offer duration; any other value uses the
     * membership page's.
     */
    private var vipTypeCode: Int = vipTypeCode
    private var fatherNode = ""

    /**
     * Inflated without a parent, so the host decides the panel's layout params when it adds the
     * view.
     */
    override val view: View = LayoutInflater.from(context).inflate(R.layout.fufeicommon_pay_view, null, false)

    private val rvPlans: RecyclerView = view.findViewById(R.id.fufeicommon_pay_plans)!!
    private val tvCountdown: TextView = view.findViewById(R.id.fufeicommon_pay_countdown)!!
    private val tvReload: TextView = view.findViewById(R.id.fufeicommon_pay_reload)!!
    private val llWechat: LinearLayout = view.findViewById(R.id.fufeicommon_pay_wechat)!!
    private val llAlipay: LinearLayout = view.findViewById(R.id.fufeicommon_pay_alipay)!!
    private val cbWechat: CheckBox = view.findViewById(R.id.fufeicommon_pay_wechat_cb)!!
    private val cbAlipay: CheckBox = view.findViewById(R.id.fufeicommon_pay_alipay_cb)!!
    private val tvWechat: TextView = view.findViewById(R.id.fufeicommon_pay_wechat_text)!!
    private val tvAlipay: TextView = view.findViewById(R.id.fufeicommon_pay_alipay_text)!!
    private val tvPay: TextView = view.findViewById(R.id.fufeicommon_pay_button)!!
    private val tvXieyi: TextView = view.findViewById(R.id.fufeicommon_pay_xieyi)!!
    private val tvLogin: TextView = view.findViewById(R.id.fufeicommon_pay_login)!!

    /**
     * Row colors stay 0, which is fully transparent, until setValue stores real ones; rows read
     * these fields each time they are bound.
     */
    private var itemNameTextColor = 0
    private var itemNameSelectedTextColor = 0
    private var itemPriceTextColor = 0
    private var itemPriceSelectedTextColor = 0
    private var itemKuangPressedColor = 0
    private var itemKuangNormalColor = 0
    private var itemPressedBgColor = 0
    private var itemNormalBgColor = 0
    private var itemBottomNormalBgColor = 0
    private var itemBottomPressedBgColor = 0
    private var itemBottomTextNormalColor = 0
    private var itemBottomTextPressedColor = 0
    /**
     * 0 shows the countdown; any other value keeps it hidden (see startCountdown).
     */
    private var yhqVisibility = 0

    private var activity: Activity? = null
    private val planList = ArrayList<FufeiCommonPlanBean.PlanData>()
    /**
     * The adapter compares this by identity, so it must be one of the objects held in planList, or
     * null.
     */
    private var selectedItem: FufeiCommonPlanBean.PlanData? = null
    /**
     * "0" selects the wechat row and "1" the alipay row; "0" is what setPayViewCallback reports if
     * no list has been set yet.
     */
    private var agency = "0"
    private var callback: FufeiCommonPayView.PayViewCallback? = null
    private var insideListener: FufeiCommonPayView.PayViewInsideListener? = null
    private var timer: CountDownTimer? = null
    private var discountsDialog: FufeiCommonTsDialog? = null
    /**
     * Never reset, so each instance offers the retention dialog at most once.
     */
    private var hasShownDiscounts = false
    private val adapter = PlanAdapter()

    init {
        rvPlans.adapter = adapter
        tvPay.setOnClickListener {
            // Does nothing while no plan is selected; updatePayButton also disables the button
            // then.
            val item = selectedItem ?: return@setOnClickListener
            callback?.clickPayButton(item)
        }
        llWechat.setOnClickListener { selectAgency("0") }
        llAlipay.setOnClickListener { selectAgency("1") }
        tvLogin.setOnClickListener { callback?.login() }
        // The reload link is visible only when the last list was empty.
        tvReload.setOnClickListener { insideListener?.refreshPlanList() }
        // The agreement links are built once; updateLogin also runs on each setPlanList, so a
        // sign-in in between hides the link.
        setXieyiText()
        updateLogin()
    }

    /** 方案的排布：样式1为横向一行 */
    protected open fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // First called from setPlanList rather than during construction, so an override can
        // already use its own subclass fields.
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** 横向排布时每项定宽，其余样式每项占满一格 */
    protected open fun isHorizontal(): Boolean = true

    override fun setValue(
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
    ) {
        this.itemNameTextColor = itemNameTextColor
        this.itemNameSelectedTextColor = itemNameSelectedTextColor
        this.itemPriceTextColor = itemPriceTextColor
        this.itemPriceSelectedTextColor = itemPriceSelectedTextColor
        this.itemKuangPressedColor = itemKuangPressedColor
        this.itemKuangNormalColor = itemKuangNormalColor
        this.itemPressedBgColor = itemPressedBgColor
        this.itemNormalBgColor = itemNormalBgColor
        this.itemBottomNormalBgColor = itemBottomNormalBgColor
        this.itemBottomPressedBgColor = itemBottomPressedBgColor
        this.itemBottomTextNormalColor = itemBottomTextNormalColor
        this.itemBottomTextPressedColor = itemBottomTextPressedColor
        this.yhqVisibility = yhqVisibility

        view.setBackgroundColor(payViewBackgroundColor)
        // 0 keeps the layout's own drawable; checkboxButton follows the same rule below.
        if (payButtonBackground != 0) {
            tvPay.setBackgroundResource(payButtonBackground)
        }
        tvPay.setTextColor(payButtonTextColor)
        tvXieyi.setTextColor(xieyiTextColor)
        tvWechat.setTextColor(payTypeTextColor)
        tvAlipay.setTextColor(payTypeTextColor)
        if (checkboxButton != 0) {
            cbWechat.setButtonDrawable(checkboxButton)
            cbAlipay.setButtonDrawable(checkboxButton)
        }
        // Rebinds every row so the colors just stored take effect at once.
        adapter.notifyDataSetChanged()
    }

    override fun setVipTypeCode(vipTypeCode: Int) {
        this.vipTypeCode = vipTypeCode
    }

    override fun setStatisticsFathNode(fatherNode: String) {
        this.fatherNode = fatherNode
    }

    override fun setPlanList(activity: Activity, priceList: List<FufeiCommonPlanBean.PlanData>) {
        this.activity = activity
        // The layout manager is created once; later calls keep the existing one.
        if (rvPlans.layoutManager == null) {
            rvPlans.layoutManager = createLayoutManager(mContext)
        }
        // Copying into the owned list means later changes to the caller's list leave the adapter
        // untouched.
        planList.clear()
        planList.addAll(priceList)
        // Example: plans A (is_default 0), B (1), C (1) select B, the first marked one; with no
        // mark A is chosen; an empty list gives null, which disables the pay button.
        selectedItem = planList.firstOrNull { it.is_default == 1 } ?: planList.firstOrNull()
        adapter.notifyDataSetChanged()
        tvReload.visibility = if (planList.isEmpty()) View.VISIBLE else View.GONE
        updatePayButton()
        // Reported only when a callback is already set and the list is not empty.
        selectedItem?.let { callback?.defaultItem(it) }
        setupAgency()
        updateLogin()
        // Restarts the countdown, which may hide it if the offer window has already closed.
        startCountdown()
    }

    override fun checkShowDiscountsDialog(): Boolean {
        // Returns true only when it shows the dialog; false means nothing was shown. It needs a
        // selected plan, an activity from setPlanList that is not finishing, a discounted plan
        // (original_price above price), time left in the offer and no earlier showing. Example:
        // price 1990, original 2990, ten minutes left, first call: dialog and true; the second
        // call returns false.
        val item = selectedItem ?: return false
        val activity = activity ?: return false
        // 只在限时优惠期间挽留一次
        if (hasShownDiscounts || activity.isFinishing || item.original_price <= item.price || timeLeft() <= 0) {
            return false
        }
        // Marked before the dialog is built, so even after the user dismisses it this instance
        // never offers it again.
        hasShownDiscounts = true
        val name = if (item.show_name.isNotEmpty()) item.show_name else item.name
        discountsDialog = FufeiCommonTsDialog(activity)
            .setMessage(
                mContext.getString(
                    R.string.fufeicommon_discounts_message,
                    name,
                    FufeiCommonUtil.formatPrice(item.price),
                    FufeiCommonUtil.formatPrice(item.original_price)
                )
            )
            .setBtn1Text(mContext.getString(R.string.fufeicommon_discounts_buy))
            .setBtn1TextColor(itemKuangPressedColor)
            .setBtn2Text(mContext.getString(R.string.fufeicommon_discounts_leave))
            .setBtn2TextColor(mContext.resources.getColor(R.color.black9))
            .setCallBack(object : FufeiCommonTsDialog.TsDialogCallBack {
                override fun btn1() {
                    // Pays for the item captured when the dialog was built.
                    callback?.clickPayButton(item)
                }

                override fun btn2() {
                    callback?.finishActivity()
                }
            })
        discountsDialog?.show()
        return true
    }

    override fun setPayViewCallback(callback: FufeiCommonPayView.PayViewCallback) {
        this.callback = callback
        // Reports the current channel at once, so a callback set after setPlanList still learns
        // it; defaultItem is not sent again here.
        callback.getAgency(agency)
    }

    override fun setPayViewInsideListener(callback: FufeiCommonPayView.PayViewInsideListener) {
        insideListener = callback
    }

    override fun release() {
        // Cancelling stops onTick and onFinish from touching views or the callback after release;
        // a cleared activity also makes checkShowDiscountsDialog return false from now on.
        timer?.cancel()
        timer = null
        discountsDialog?.dismiss()
        discountsDialog = null
        activity = null
    }

    /*********************** 内部 ***********************/

    private fun selectItem(item: FufeiCommonPlanBean.PlanData) {
        // Called from a row tap; the full rebind moves the selected colors from the old row to the
        // new one.
        selectedItem = item
        adapter.notifyDataSetChanged()
        updatePayButton()
        callback?.clickItem(item)
    }

    private fun updatePayButton() {
        val item = selectedItem
        tvPay.text = if (item == null) {
            mContext.getString(R.string.fufeicommon_pay_now)
        } else {
            mContext.getString(R.string.fufeicommon_pay_price, FufeiCommonUtil.formatPrice(item.price))
        }
        // The button is disabled whenever no plan is selected, so the click handler never needs
        // one from elsewhere.
        tvPay.isEnabled = item != null
    }

    /**
     * Rows follow payagency2 ("0" WeChat, "1" Alipay; both when the server gave none). The
     * default is payagency, or the other channel when that one is not offered.
     */
    private fun setupAgency() {
        // Example: payagency2 "["1"]" and payagency "0" hide the wechat row, so the default moves
        // to "1"; a non-empty value holding neither digit hides both rows and keeps the payagency
        // choice.
        val offered = FufeiCommonDataUtil.getPayagency2(mContext)
        val wechat = offered.isEmpty() || offered.contains("0")
        val alipay = offered.isEmpty() || offered.contains("1")
        llWechat.visibility = if (wechat) View.VISIBLE else View.GONE
        llAlipay.visibility = if (alipay) View.VISIBLE else View.GONE
        var default = if (FufeiCommonDataUtil.getPayagency(mContext) == "1") "1" else "0"
        if (default == "0" && !wechat && alipay) default = "1"
        if (default == "1" && !alipay && wechat) default = "0"
        selectAgency(default)
    }

    private fun selectAgency(agency: String) {
        this.agency = agency
        // Exactly one box is checked for "0" or "1", so the two rows act as a single choice.
        cbWechat.isChecked = agency == "0"
        cbAlipay.isChecked = agency == "1"
        // Reported on every selection, including the automatic one made by setupAgency.
        callback?.getAgency(agency)
    }

    private fun updateLogin() {
        // The sign-in link is shown only while no token is stored.
        tvLogin.visibility = if (FufeiCommonDataUtil.getJWT(mContext).isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * 限时优惠倒计时：结束时间 = 开始时间 + 时长（启动付费页与会员页各自的时长）
     */
    private fun startCountdown() {
        // The old timer is cancelled first, so two timers never write to the same text.
        timer?.cancel()
        timer = null
        val left = timeLeft()
        // Hidden when the style turns the countdown off or the window has closed, including the
        // case where no config was ever saved.
        if (yhqVisibility != 0 || left <= 0) {
            tvCountdown.visibility = View.GONE
            return
        }
        tvCountdown.visibility = View.VISIBLE
        showCountdown(left)
        // Ticks about once a second from the time left down to zero; onFinish hides the text and
        // tells the callback through countdownEnd.
        timer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                showCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                tvCountdown.visibility = View.GONE
                timer = null
                callback?.countdownEnd()
            }
        }.start()
    }

    /** 限时优惠剩余时间（毫秒）：启动付费页与会员页各自的时长 */
    private fun timeLeft(): Long {
        val duration = if (vipTypeCode == 0) {
            FufeiCommonDataUtil.getIndexPayTimeLimitDuration(mContext)
        } else {
            FufeiCommonDataUtil.getTimeLimitDuration(mContext)
        }
        // Example: start 1,000,000, duration 3,600,000, now 1,600,000 leave 3,000,000 ms; with no
        // config saved both start and duration are 0, so the result is negative and no countdown
        // runs.
        return FufeiCommonDataUtil.getTimeLimitStartTime(mContext) + duration - System.currentTimeMillis()
    }

    private fun showCountdown(millis: Long) {
        val seconds = millis / 1000
        // Example: 3,725,000 ms is 3725 s and shows 01:02:05; hours are not capped at 24, so
        // 90,000 s shows 25:00:00.
        val time = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        tvCountdown.text = mContext.getString(R.string.fufeicommon_pay_countdown, time)
    }

    private fun setXieyiText() {
        val agreement = mContext.getString(R.string.fufeicommon_user_agreement)
        val autoRenew = mContext.getString(R.string.fufeicommon_auto_renew_agreement)
        val text = mContext.getString(R.string.fufeicommon_pay_xieyi, agreement, autoRenew)
        val builder = SpannableStringBuilder(text)
        // Type 1 goes with the user agreement text and 3 with the auto-renew text; a name missing
        // from the formatted string simply gets no link.
        addLink(builder, text, agreement, 1)
        addLink(builder, text, autoRenew, 3)
        tvXieyi.text = builder
        // LinkMovementMethod makes the spans clickable, and the transparent highlight hides the
        // tap flash.
        tvXieyi.highlightColor = Color.TRANSPARENT
        tvXieyi.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun addLink(builder: SpannableStringBuilder, text: String, word: String, type: Int) {
        // Only the first occurrence of the word gets the link.
        val start = text.indexOf(word)
        if (start < 0) {
            return
        }
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FufeiCommonXYWebViewActivity.launchActivity(mContext, type)
            }
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Rounds dp to pixels: 110 dp at density 2.75 gives 302.5 + 0.5, so 303 px.
     */
    private fun dp(value: Int): Int = (value * mContext.resources.displayMetrics.density + 0.5f).toInt()

    private inner class PlanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: LinearLayout = itemView.findViewById(R.id.fufeicommon_item_root)!!
        val name: TextView = itemView.findViewById(R.id.fufeicommon_item_name)!!
        val price: TextView = itemView.findViewById(R.id.fufeicommon_item_price)!!
        val original: TextView = itemView.findViewById(R.id.fufeicommon_item_original)!!
        val desc: TextView = itemView.findViewById(R.id.fufeicommon_item_desc)!!
    }

    private inner class PlanAdapter : RecyclerView.Adapter<PlanHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanHolder {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.fufeicommon_item_pay_plan, parent, false)
            val params = itemView.layoutParams
            // Horizontal styles give every plan a fixed 110 dp width; the other styles let a plan
            // fill its cell.
            params.width = if (isHorizontal()) dp(110) else ViewGroup.LayoutParams.MATCH_PARENT
            itemView.layoutParams = params
            return PlanHolder(itemView)
        }

        override fun onBindViewHolder(holder: PlanHolder, position: Int) {
            val item = planList[position]
            // Identity, not equality, so two plans with the same fields are never both drawn as
            // selected.
            val selected = item === selectedItem
            holder.name.text = if (item.show_name.isNotEmpty()) item.show_name else item.name
            holder.price.text = mContext.getString(R.string.fufeicommon_price, FufeiCommonUtil.formatPrice(item.price))
            // The struck-through original price appears only for a real discount; INVISIBLE keeps
            // its space, so rows with and without one line up.
            if (item.original_price > item.price) {
                holder.original.visibility = View.VISIBLE
                holder.original.text = mContext.getString(R.string.fufeicommon_price, FufeiCommonUtil.formatPrice(item.original_price))
                holder.original.paintFlags = holder.original.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.original.visibility = View.INVISIBLE
            }
            // description is shown when present, otherwise slogan; if both are empty the line
            // stays invisible but keeps its space.
            val desc = if (item.description.isNotEmpty()) item.description else item.slogan
            holder.desc.text = desc
            holder.desc.visibility = if (desc.isEmpty()) View.INVISIBLE else View.VISIBLE

            holder.name.setTextColor(if (selected) itemNameSelectedTextColor else itemNameTextColor)
            holder.price.setTextColor(if (selected) itemPriceSelectedTextColor else itemPriceTextColor)
            holder.desc.setTextColor(if (selected) itemBottomTextPressedColor else itemBottomTextNormalColor)
            holder.desc.setBackgroundColor(if (selected) itemBottomPressedBgColor else itemBottomNormalBgColor)
            // A new drawable for each bind, with an 8 dp corner and a 2 dp border when selected or
            // 1 dp when not, so recycled rows never share a background.
            val background = GradientDrawable()
            background.cornerRadius = dp(8).toFloat()
            background.setColor(if (selected) itemPressedBgColor else itemNormalBgColor)
            background.setStroke(dp(if (selected) 2 else 1), if (selected) itemKuangPressedColor else itemKuangNormalColor)
            holder.root.background = background
            holder.root.isSelected = selected
            // The listener is set again on each bind, so a recycled row always selects the plan it
            // now shows.
            holder.itemView.setOnClickListener { selectItem(item) }
        }

        override fun getItemCount(): Int = planList.size
    }
}
