/*
 * Base for membership purchase pages. It shows plans in a FufeiCommonPayView, creates an order,
 * opens its payment page in a WebView and polls the order until it is paid; it can also restore an
 * earlier purchase. onCreate sets the layout, gets the request ViewModel, attaches every LiveData
 * observer and registers on EventBus, then calls init. The pay-URL observer stores the order id
 * and starts a background thread that calls checkOrder once a second, up to CHECK_TIMES times. The
 * check observer ends the polling through onPaid. isCheckComplete and pageDestroyed let the UI
 * thread stop that loop.
 */
package com.jk.fufeicommon.base

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jk.fufeicommon.R
import com.jk.fufeicommon.bean.FufeiCommonCheckOrderBean
import com.jk.fufeicommon.bean.FufeiCommonPlanBean
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog
import com.jk.fufeicommon.dialog.FufeiCommonTsDialog
import com.jk.fufeicommon.event.FufeiCommonEventBusUtils
import com.jk.fufeicommon.event.FufeiCommonEventMessage
import com.jk.fufeicommon.event.FufeiCommonEventbusCode
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest
import com.jk.fufeicommon.utils.FufeiCommonDataUtil
import com.jk.fufeicommon.utils.FufeiCommonUtil
import com.jk.fufeicommon.views.FufeiCommonPayView
import org.greenrobot.eventbus.EventBus

/**
 * 会员页的基类：方案列表、下单、支付页、订单查询、恢复购买、支付成功。
 *
 * The subclass gives its layout and wires its views in [init] (setWebview, setPayView, ...). It
 * is registered on EventBus, so it must declare a @Subscribe method. Membership is granted only
 * when the server's order check (or restore) answers code 200 with an end date not before its
 * own now date; then the end date is stored, PAY_SUCCESS is posted and [paySuccess] runs.
 */
abstract class VipBaseActivity : AppCompatActivity() {

    companion object {
        /** 每轮订单查询的次数（每秒一次） */
        private const val CHECK_TIMES = 5
    }

    /** 支付方式："0" 微信，"1" 支付宝 */
    var mAgency: String = "0"

    private lateinit var httpRequest: FufeiCommonHttpRequest
    private var webView: WebView? = null
    private var payView: FufeiCommonPayView? = null
    /**
     * Kept so a node set before setPayView can be handed over later. It is also passed to the
     * login dialog.
     */
    private var statisticsFatherNode = ""
    private var tsDialog: FufeiCommonTsDialog? = null
    private var loadingDialog: ProgressDialog? = null

    /**
     * Id of the latest order. startOrderCheck copies it, so a newer order does not change the id a
     * running loop queries.
     */
    private var orderId = ""
    @Volatile
    private var isCheckComplete = true
    /**
     * Allows only one polling thread at a time; it is cleared on the UI thread when a round ends.
     */
    @Volatile
    private var isChecking = false
    /**
     * Set in onDestroy; it stops the polling loop and suppresses the unpaid prompt.
     */
    private var pageDestroyed = false

    /** 布局 */
    protected abstract fun setContentViewId(): Int

    /** 初始化（布局已设置） */
    protected abstract fun init()

    /** 支付成功（会员已保存，PAY_SUCCESS 已发出） */
    protected open fun paySuccess() {
    }

    /** 支付成功的提示：0 弹框确认后回调 paySuccess，1 提示一下直接回调 */
    open fun setPaySuccessDialogType(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setContentViewId())
        supportActionBar?.hide()
        // The ViewModel must exist before observe and init, since both use it and init may already
        // start requests.
        httpRequest = ViewModelProvider(this).get(FufeiCommonHttpRequest::class.java)
        observe()
        EventBus.getDefault().register(this)
        init()
    }

    /**
     * 支付页所在的 WebView：http(s) 地址在里面打开，其他地址（支付应用）交给系统
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setWebview(webView: WebView?) {
        this.webView = webView
        if (webView == null) {
            return
        }
        // The payment page gets JavaScript and DOM storage enabled.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Both overloads send the decision to openOutside. The request-based one is used on
            // newer Android versions and the string one on older versions.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return openOutside(request.url.toString())
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return openOutside(url)
            }
        }
    }

    /**
     * Returning false lets the WebView load http(s) pages itself. Any other scheme goes to an
     * ACTION_VIEW intent and returns true, so the WebView never tries to load it. This holds even
     * when no app can handle it, in which case only a toast appears.
     */
    private fun openOutside(url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.fufeicommon_pay_app_missing, Toast.LENGTH_SHORT).show()
        }
        return true
    }

    fun setPayView(payView: FufeiCommonPayView?) {
        this.payView = payView
        if (payView == null) {
            return
        }
        // Hands over a statistics node that was set before the pay view existed.
        if (statisticsFatherNode.isNotEmpty()) {
            payView.setStatisticsFatherNode(statisticsFatherNode)
        }
        // Both callbacks simply reload the plans through setPlanList.
        payView.setPayViewInsideListener(object : FufeiCommonPayView.PayViewInsideListener {
            override fun refreshPlanList() {
                setPlanList()
            }

            override fun useRedPacket() {
                setPlanList()
            }
        })
    }

    /**
     * 统计节点；may come before setPayView, then it is handed over there
     */
    fun setStatisticsFatherNode(fatherNode: String?) {
        statisticsFatherNode = fatherNode ?: ""
        payView?.setStatisticsFatherNode(statisticsFatherNode)
    }

    /**
     * 方案列表：先显示保存的，再向服务器取最新的
     */
    fun setPlanList() {
        // Vip type code 0 selects the index plan list. With no pay view the comparison is null ==
        // 0, which is false.
        val isIndexPay = payView?.getVipTypeCode() == 0
        val saved = FufeiCommonDataUtil.getPlanList(this, isIndexPay)
        // A saved list is shown at once. The server's answer later replaces it through the plan
        // observer.
        if (saved.isNotEmpty()) {
            payView?.setPlanList(this, saved)
        }
        httpRequest.getPlanList(this, isIndexPay)
    }

    /**
     * 下单并打开支付页；未登录先登录（登录成功后子类会再次调用）
     */
    fun pay(plan: FufeiCommonPlanBean.PlanData?) {
        if (plan == null) {
            return
        }
        // An empty JWT means not logged in. The login dialog opens, and no order is created by
        // this call.
        if (FufeiCommonDataUtil.getJWT(this).isEmpty()) {
            FufeiCommonLoginDialog.launchActivity(this, statisticsFatherNode)
            return
        }
        showLoading(getString(R.string.fufeicommon_pay_opening))
        // The plan id goes as a string together with the chosen payment method.
        httpRequest.getPayH5(this, plan.id.toString(), mAgency)
    }

    /**
     * 恢复购买：服务器给出登录用户已有的会员
     */
    fun restorePurchase() {
        if (FufeiCommonDataUtil.getJWT(this).isEmpty()) {
            FufeiCommonLoginDialog.launchActivity(this, statisticsFatherNode)
            return
        }
        showLoading(getString(R.string.fufeicommon_restore_doing))
        httpRequest.restorePurchase(this)
    }

    private fun observe() {
        httpRequest.getPlanListData().observe(this, Observer { list ->
            payView?.setPlanList(this, list)
        })

        httpRequest.getPayH5Data().observe(this, Observer { bean ->
            dismissLoading()
            val data = bean?.data
            val payUrl = data?.payinfo?.pay_url ?: ""
            // A null bean, a code other than 200, missing data or an empty pay URL all end here
            // without an order or polling. showTips swaps an empty server message for the generic
            // failure text.
            if (bean == null || bean.code != 200 || data == null || payUrl.isEmpty()) {
                showTips(bean?.msg ?: "")
                return@Observer
            }
            orderId = data.id
            // Polling starts even if no WebView was set, so the order is still checked.
            webView?.loadUrl(payUrl)
            // Must be set to false before startOrderCheck, or the loop would exit at once.
            isCheckComplete = false
            startOrderCheck()
        })

        httpRequest.getCheckOrderData().observe(this, Observer { bean ->
            if (isCheckComplete) {
                return@Observer
            }
            if (isPaid(bean)) {
                onPaid(bean!!)
            }
        })

        httpRequest.getRestorePurchaseData().observe(this, Observer { bean ->
            dismissLoading()
            if (isPaid(bean)) {
                isCheckComplete = true
                onPaid(bean!!)
            } else {
                // Any answer that fails isPaid, including null, is reported as nothing to restore.
                showTips(getString(R.string.fufeicommon_restore_none))
            }
        })

        httpRequest.getErrorEvent().observe(this, Observer { error ->
            when (error.methodName) {
                "getPlanList" -> {
                    // A plan-list failure is reported only when no saved list exists; then the pay
                    // view gets an empty list. With a saved list, the failure stays silent.
                    if (FufeiCommonDataUtil.getPlanList(this, payView?.getVipTypeCode() == 0).isEmpty()) {
                        payView?.setPlanList(this, ArrayList())
                        Toast.makeText(this, R.string.fufeicommon_plan_fail, Toast.LENGTH_SHORT).show()
                    }
                }
                "getPayH5", "restorePurchase" -> {
                    dismissLoading()
                    showTips(getString(R.string.fufeicommon_request_fail))
                }
            }
        })
    }

    /**
     * 订单已支付：code 200，有到期时间，且服务器当前时间不晚于到期时间
     */
    private fun isPaid(bean: FufeiCommonCheckOrderBean?): Boolean {
        val data = bean?.data ?: return false
        // Both dates come from the server's answer, so the device clock plays no part. An end date
        // equal to now_date still counts as paid.
        return bean.code == 200 && data.end_date.isNotEmpty() &&
                FufeiCommonUtil.dateToStamp(data.now_date) <= FufeiCommonUtil.dateToStamp(data.end_date)
    }

    private fun onPaid(bean: FufeiCommonCheckOrderBean) {
        // Set first, so check results arriving meanwhile are ignored. It stays set even if data is
        // null and the method returns early.
        isCheckComplete = true
        val data = bean.data ?: return
        FufeiCommonDataUtil.saveUserVipTypeName(this, data.vipname)
        FufeiCommonDataUtil.saveUserVipEndDate(this, data.end_date)
        FufeiCommonEventBusUtils.post(FufeiCommonEventMessage<Any?>(FufeiCommonEventbusCode.PAY_SUCCESS, null))
        // Closes the unpaid prompt or a tip that may still be open before the success message
        // reuses the same dialog.
        tsDialog?.dismiss()
        if (setPaySuccessDialogType() == 1) {
            Toast.makeText(this, R.string.fufeicommon_pay_success, Toast.LENGTH_SHORT).show()
            paySuccess()
        } else {
            dialog().setMessage(getString(R.string.fufeicommon_pay_success))
                .setBtn1Text(getString(R.string.fufeicommon_ok))
                .setBtn1TextColor(ContextCompat.getColor(this, R.color.fufeicommon_gold))
                .setBtn2Text("")
                .setCallBack(object : FufeiCommonTsDialog.TsDialogCallBack {
                    override fun btn1() {
                        paySuccess()
                    }

                    override fun btn2() {
                    }
                })
                .show()
        }
    }

    /**
     * 每秒查一次订单，查 [CHECK_TIMES] 次仍未支付就问用户是否再查
     */
    private fun startOrderCheck() {
        // Returns at once when a loop is already running or there is no order to check.
        if (isChecking || orderId.isEmpty()) {
            return
        }
        isChecking = true
        val id = orderId
        Thread {
            var times = 0
            // For example, if the third check reports payment, the observer sets isCheckComplete
            // and the loop stops at its next test. One round therefore makes at most 5 calls,
            // about 5 seconds. checkOrder is called from this background thread.
            while (!isCheckComplete && !pageDestroyed && times < CHECK_TIMES) {
                httpRequest.checkOrder(this, id)
                times++
                try {
                    // One second between calls. An interrupt ends the round early.
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    break
                }
            }
            // The flag and dialog are handled back on the UI thread.
            runOnUiThread {
                isChecking = false
                // The unpaid prompt appears only when the order is still unpaid and the page is
                // alive.
                if (!isCheckComplete && !pageDestroyed && !isFinishing) {
                    dialog().setMessage(getString(R.string.fufeicommon_pay_unpaid))
                        .setBtn1Text(getString(R.string.fufeicommon_pay_check_again))
                        .setBtn1TextColor(ContextCompat.getColor(this, R.color.fufeicommon_gold))
                        .setBtn2Text(getString(R.string.fufeicommon_cancel))
                        .setBtn2TextColor(ContextCompat.getColor(this, R.color.black9))
                        .setCallBack(object : FufeiCommonTsDialog.TsDialogCallBack {
                            override fun btn1() {
                                // isChecking is already false here, so a new round of CHECK_TIMES
                                // calls starts.
                                startOrderCheck()
                            }

                            override fun btn2() {
                                // Gives up on this order, and later check results are ignored.
                                isCheckComplete = true
                            }
                        })
                        .show()
                }
            }
        }.start()
    }

    /**
     * One dialog is shared by every prompt and created on first use. Each caller sets the message,
     * buttons and callback again.
     */
    private fun dialog(): FufeiCommonTsDialog {
        val dialog = tsDialog ?: FufeiCommonTsDialog(this)
        tsDialog = dialog
        return dialog
    }

    private fun showTips(message: String) {
        if (isFinishing) {
            return
        }
        // With no callback set, the button triggers nothing here.
        dialog().setMessage(if (message.isEmpty()) getString(R.string.fufeicommon_request_fail) else message)
            .setBtn1Text(getString(R.string.fufeicommon_ok))
            .setBtn1TextColor(ContextCompat.getColor(this, R.color.fufeicommon_gold))
            .setBtn2Text("")
            .setCallBack(null)
            .show()
    }

    private fun showLoading(message: String) {
        // Created on first use and reused for later messages.
        val dialog = loadingDialog ?: ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCanceledOnTouchOutside(false)
        }
        loadingDialog = dialog
        dialog.setMessage(message)
        dialog.show()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The polling thread sees these at its next loop test and stops. The unpaid prompt is also
        // suppressed, and late check results are ignored.
        pageDestroyed = true
        isCheckComplete = true
        EventBus.getDefault().unregister(this)
        tsDialog?.dismiss()
        dismissLoading()
        // The WebView holding the payment page is destroyed along with the page.
        webView?.destroy()
        super.onDestroy()
    }
}
