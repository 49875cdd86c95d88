/*
 * Runs a VIP purchase page built from two WebViews. mWebView is created in code and loads the
 * configured pay page, which reads the plan list and starts payment through the injected JsObject.
 * The pay_url returned by getPayH5 then loads in payWebView from the layout, where non-http links
 * are handed to outside apps. After a pay click, onResume starts MyThread, which calls checkOrder
 * once a second while isCheckComplete is false. The check observer either shows PayResultDialog
 * for a retry or saves the VIP data, posts PAY_SUCCESS and shows a success dialog. initData must
 * have built httpRequest and the dialogs before initListener or initWebView use them.
 */
package com.jk.fufeicommon.activity

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.webkit.JavascriptInterface

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jk.fufeicommon.R
import com.jk.fufeicommon.base.BaseActivity
import com.jk.fufeicommon.bean.FufeiCommonPlanBean
import com.jk.fufeicommon.dialog.FufeiCommonTsDialog
import com.jk.fufeicommon.event.FufeiCommonEventBusUtils
import com.jk.fufeicommon.event.FufeiCommonEventMessage
import com.jk.fufeicommon.event.FufeiCommonEventbusCode
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest
import com.jk.fufeicommon.utils.FufeiCommonDataUtil
import com.jk.fufeicommon.utils.FufeiCommonGsonUtils
import com.jk.fufeicommon.utils.FufeiCommonKFUtil
import com.jk.fufeicommon.utils.FufeiCommonUtil
import com.braredor.wechat.adbaselib.click.MoveActionClick
import com.qxq.pay_dialog.PayResultDialog
import com.qxq.utils.QxqDialogUtil
import com.qxq.utils.QxqToastUtil
import com.qxq.utils.QxqUtils
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import org.json.JSONException

class FufeiCommonVipActivity : BaseActivity() {
    private lateinit var httpRequest: FufeiCommonHttpRequest
    /**
     * Set only by clickPay and cleared on every onResume, so each pay click starts at most one
     * polling thread.
     */
    private var isClickPay = false
    private lateinit var progressDialog: ProgressDialog
    private lateinit var tsDialog: FufeiCommonTsDialog

    /**
     * Built in initWebView rather than inflated; it shows the plan page, while payWebView in the
     * layout shows the pay_url.
     */
    internal lateinit var mWebView: WebView                     //支付  WebView

    internal lateinit var mPayResultDialog: PayResultDialog     //支付结果

    /**
     * Taken from the getPayH5 response and passed unchanged to every checkOrder call, including
     * calls made before that response arrives.
     */
    internal var mOrderId = ""                    //订单号
    /**
     * mPlanPrice and mPlanName are filled in clickPay by matching planId against planListJson;
     * they keep their previous values when no plan matches.
     */
    internal var mPlanPrice = 0                   //价格
    internal var mPlanName = ""                   //方案名称
    internal var mPlanId = ""                     //方案ID
    /**
     * Compared with "0" after payment: "0" is reported as "wechat" and any other value as
     * "alipay".
     */
    internal var mAgency = ""                     //支付方式

    private var url = ""                    //支付链接

    private var planListJson = ""           //方案列表

    /**
     * Set false by clickPay and true again on a successful check or when the user cancels or
     * contacts support in PayResultDialog; MyThread loops while it stays false.
     */
    internal var isCheckComplete = true     //是否验证完成

    companion object {
        /**
         * When there is no network it only shows a toast and returns without starting the
         * activity.
         */
        fun launchActivity(context: Context) {
            if (!QxqUtils.isNetworkAvailable(context)) {
                QxqToastUtil.toast(context, "网络不可用，请稍后再试！")
                return
            }
            context.startActivity(Intent(context, FufeiCommonVipActivity::class.java))
        }
    }

    /**
     * Built while the activity is constructed, so it uses that thread's looper. what 0 shows the
     * checking dialog, what 1 dismisses it, and other values do nothing.
     */
    internal val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                progressDialog.dismiss()
            } else if (msg.what == 0) {
                progressDialog.show()
            }
        }
    }


    /**
     * The layout returned here must contain mViewParent, layout and payWebView, because
     * initWebView looks up all three by id.
     */
    override fun setContentViewId(): Int {
        setTranslucentStatus(false)
        return R.layout.fufeicommon_activity_vip
    }

    override fun initData() {
        tsDialog = FufeiCommonTsDialog(this)
        mPayResultDialog = PayResultDialog(this)
        mPayResultDialog.setCanceledOnTouchOutside(false)

        // Scoped to this activity, so the LiveData observed in initListener and the calls from
        // JsObject and MyThread all use one instance.
        httpRequest = ViewModelProvider(this).get(FufeiCommonHttpRequest::class.java)

        progressDialog = ProgressDialog(this)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setMessage("验证中...")
    }

    override fun initLayout() {
        // The same event is sent with "1" from clickPay, so the two calls separate opening the
        // page from clicking pay.
        MoveActionClick.getInstance().advertClick(this, "page", "0", "9999102")
        // An empty link only produces a toast; initWebView still runs and loads it whenever a plan
        // list is stored.
        url = FufeiCommonDataUtil.getPayUrl(mContext)
        if (url.isEmpty()) {
            QxqToastUtil.toast(mContext, "支付链接未配置！")
        }
        initWebView()
    }

    override fun initListener() {
        mPayResultDialog.setPayListener(object : PayResultDialog.PayListener {
            // A retry runs one manual check with the progress dialog shown; the dialog closes when
            // getCheckOrderData emits and sends message 1.
            override fun onOk() {
                mPayResultDialog.dismiss()
                mHandler.sendEmptyMessage(0)
                httpRequest.checkOrder(mContext, mOrderId)
            }

            // Both cancel and support set the flag to true, which ends MyThread's loop without a
            // successful check.
            override fun cancle() {
                isCheckComplete = true
            }

            override fun onCustom() {
                isCheckComplete = true
                FufeiCommonKFUtil.OpenCustom(this@FufeiCommonVipActivity)
            }
        })

        httpRequest.getPayH5Data().observe(this, Observer {
            // A 400 response shows the server message: the first button closes the page, and the
            // second only closes the dialog.
            if (it != null && it.code == 400) {
                tsDialog.setMessage(it.msg)
                    .setBtn1Text("确定")
                    .setBtn1TextColor(ContextCompat.getColor(mContext, R.color.black))
                    .setBtn2Text("取消")
                    .setBtn2TextColor(ContextCompat.getColor(mContext, R.color.black9))
                    .setCallBack(object : FufeiCommonTsDialog.TsDialogCallBack {
                        override fun btn1() {
                            finish()
                        }

                        override fun btn2() {

                        }
                    })
                    .show()
                return@Observer
            }
            // The order id is stored for later checks, and pay_url loads into payWebView, not
            // mWebView.
            if (mWebView != null && it != null && it.data != null && it.data!!.payinfo != null) {
                mOrderId = it.data!!.id
                val payinfo = it.data!!.payinfo!!
                val payUrl = payinfo.pay_url

                val payWebView = findViewById<WebView>(R.id.payWebView)
                payWebView.loadUrl(payUrl)
            }
        })

        httpRequest.getCheckOrderData().observe(this, Observer {
            // Every emission hides the checking dialog first, whatever the result.
            mHandler.sendEmptyMessage(1)
            // Success needs code 200, non-null data and a non-empty end_date; any other response
            // shows PayResultDialog so the user can check again.
            if (it != null && it.code == 200 && it.data != null && it.data!!.end_date.isNotEmpty()) {
                // Both times are parsed with the same pattern. If now_date is even one second
                // later than end_date, the VIP period has not been extended yet, so the retry
                // dialog is shown.
                val date2TimeStamp = QxqUtils.date2TimeStamp(it.data!!.now_date, "yyyy-MM-dd HH:mm:ss")
                if (date2TimeStamp > QxqUtils.date2TimeStamp(it.data!!.end_date, "yyyy-MM-dd HH:mm:ss")) {
                    mPayResultDialog.show()
                } else {
                    mPayResultDialog.dismiss()
                    isCheckComplete = true
                    // Posting the event and setting the flag first stop the polling. vipname and
                    // end_date are saved before postPay, because postPay reads the end date back
                    // from FufeiCommonDataUtil.
                    FufeiCommonEventBusUtils.post(FufeiCommonEventMessage<Any?>(FufeiCommonEventbusCode.PAY_SUCCESS, null))
                    FufeiCommonDataUtil.saveUserVipTypeName(mContext, it.data!!.vipname)
                    FufeiCommonDataUtil.saveUserVipEndDate(mContext, it.data!!.end_date)

                    val agencyName = if (mAgency.equals("0")) "wechat" else "alipay"
                    (MoveActionClick.getInstance()).postPay(
                            mPlanPrice,
                            agencyName,
                            mPlanId,
                            mPlanName,
                            FufeiCommonUtil.getSoftName(mContext),
                            FufeiCommonDataUtil.getUserId(mContext),
                            FufeiCommonDataUtil.getUserVipEndDate(mContext)
                    )
                    // Confirming the success dialog closes the activity.
                    QxqDialogUtil.getInstance().dialog()
                        .setTitle("提示")
                        .setMessage("支付成功!")
                        .setBtn1Text("确认")
                        .setBtn1Color(ContextCompat.getColor(mContext, R.color.colorAccent))
                            .setBtn1Listener(DialogInterface.OnClickListener { _, _ ->
                                finish()
                            })
                            .setBtn2Color(ContextCompat.getColor(mContext, R.color.black9))
                            .showDialog(this@FufeiCommonVipActivity)
                }
            } else {
                mPayResultDialog.show()
            }
        })

        httpRequest.getErrorEvent().observe(this, Observer {
            dismissLoadingDialog()
            // Only two request names are handled: a failed plan list closes the page and a failed
            // pay request shows errordialog; other names only hide the loading dialog.
            when (it.methodName) {
                "getPlanList" -> {
                    finish()
                }
                "getPayH5" -> {
                    errordialog()
                }
            }
        })
    }

    private fun initWebView() {
        mWebView = WebView(this, null)
        val layout = findViewById<FrameLayout>(R.id.mViewParent)
        // -1 for both sizes is MATCH_PARENT, so the WebView fills mViewParent.
        layout.addView(mWebView, FrameLayout.LayoutParams(-1, -1))
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, str: String): Boolean {
                // http and https links are reloaded in the same view with Referer set to the
                // current page. Any other scheme is sent to an outside app, and a toast appears if
                // none can open it. Returning true means the WebView never loads the URL itself.
                if (str.startsWith("http://") || str.startsWith("https://")) {
                    val extraHeaders = HashMap<String, String>()
                    val url = webView.url
                    if (url != null) {
                        extraHeaders["Referer"] = url
                    }
                    webView.loadUrl(str, extraHeaders)
                } else {
                    try {
                        startActivity(browsableViewIntent(str))
                    } catch (e: ActivityNotFoundException) {
                        QxqToastUtil.toast(mContext, getString(R.string.fufeicommon_pay_app_missing))
                    }
                }
                return true
            }

            override fun onPageFinished(webView: WebView?, str: String?) {
                super.onPageFinished(webView, str)
                // After each page load the layout is shown and the page is told the stored pay
                // type: "0" from getPayagency calls paytype(0) and anything else calls paytype(1).
                val layout = findViewById<LinearLayout>(R.id.layout)
                layout.visibility = View.VISIBLE
                if (FufeiCommonDataUtil.getPayagency(mContext) == "0") {
                    mWebView.loadUrl("javascript:paytype(0)")
                } else {
                    mWebView.loadUrl("javascript:paytype(1)")
                }
                try {
                    // getPayagency2 holds a JSON list of allowed agencies. hidepay(0) runs when
                    // "wechat" is absent and hidepay(1) when "alipay" is absent; a JSONException
                    // leaves both options visible.
                    val payagency =
                        FufeiCommonGsonUtils.fromJson(FufeiCommonDataUtil.getPayagency2(mContext), ArrayList::class.java)
                    if (!payagency.contains("wechat")) {
                        mWebView.loadUrl("javascript:hidepay(0)")
                    }
                    if (!payagency.contains("alipay")) {
                        mWebView.loadUrl("javascript:hidepay(1)")
                    }
                } catch (e: JSONException) {
                }
            }

            override fun onReceivedError(webView: WebView?, resourceRequest: WebResourceRequest?, resourceError: WebResourceError?) {
                super.onReceivedError(webView, resourceRequest, resourceError)
                // Only main-frame failures open errordialog; a failed image or script on the page
                // is ignored.
                if (resourceRequest?.isForMainFrame == true) {
                    errordialog()
                }
            }
        }

        val payWebView = findViewById<WebView>(R.id.payWebView)
        // Same link rule as mWebView, but once a non-web link has been handed to an outside pay
        // app, the "opening payment" loading dialog is dismissed.
        payWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, str: String): Boolean {
                if (str.startsWith("http://") || str.startsWith("https://")) {
                    val extraHeaders = HashMap<String, String>()
                    val url = webView.url
                    if (url != null) {
                        extraHeaders["Referer"] = url
                    }
                    webView.loadUrl(str, extraHeaders)
                } else {
                    try {
                        startActivity(browsableViewIntent(str))
                    } catch (e: ActivityNotFoundException) {
                        QxqToastUtil.toast(mContext, getString(R.string.fufeicommon_pay_app_missing))
                    }
                    dismissLoadingDialog()
                }
                return true
            }

            override fun onPageFinished(webView: WebView?, str: String?) {
                super.onPageFinished(webView, str)
            }
        }

        // payWebView gets the same settings as mWebView below, set through repeated lookups by id.
        val payWebSettings = findViewById<WebView>(R.id.payWebView).settings
        payWebSettings.allowFileAccess = true
        payWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        payWebSettings.setSupportZoom(true)
        payWebSettings.builtInZoomControls = false
        payWebSettings.useWideViewPort = true
        payWebSettings.setSupportMultipleWindows(false)
        payWebSettings.domStorageEnabled = true
        payWebSettings.javaScriptEnabled = true
        payWebSettings.setGeolocationEnabled(true)
        payWebSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)

        payWebSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        payWebSettings.mixedContentMode = 0

        findViewById<WebView>(R.id.payWebView).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        findViewById<WebView>(R.id.payWebView).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(R.id.payWebView).isVerticalScrollBarEnabled = false
        // Color 0 is fully transparent, so the page is drawn over the activity background.
        mWebView.setBackgroundColor(0)
        val settings = mWebView.settings
        settings.allowFileAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(false)
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.setGeolocationEnabled(true)
        settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        settings.mixedContentMode = 0
        mWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        mWebView.isHorizontalScrollBarEnabled = false
        mWebView.isVerticalScrollBarEnabled = false
        settings.loadsImagesAutomatically = true 			//支持自动加载图片
        // Page JavaScript reaches JsObject as window.FufeiCommonAndroid.
        mWebView.addJavascriptInterface(JsObject(), "FufeiCommonAndroid")

        //方案列表
        if (FufeiCommonDataUtil.getPlanList(mContext).isEmpty()) {
            finish()
        } else {
            val layout = findViewById<LinearLayout>(R.id.layout)
            layout.visibility = View.VISIBLE
            planListJson = FufeiCommonDataUtil.getPlanListJson(mContext)
            mWebView.loadUrl(url)
        }
    }

    private fun browsableViewIntent(str: String): Intent {
        // The BROWSABLE category plus cleared component and selector mean the link can only open
        // activities that accept browsable links, not a component it names.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    /**
     * Both buttons close the activity, so a failed request always ends the page.
     */
    private fun errordialog() {
        tsDialog.setMessage("请求出错，请稍后再试！")
            .setBtn1Text("确定")
            .setBtn1TextColor(ContextCompat.getColor(mContext, R.color.black))
            .setBtn2Text("取消")
            .setBtn2TextColor(ContextCompat.getColor(mContext, R.color.black9))
            .setCallBack(object : FufeiCommonTsDialog.TsDialogCallBack {
                override fun btn1() {
                    finish()
                }

                override fun btn2() {
                    finish()
                }
            })
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the page after a pay click, usually from the pay app, starts the background
        // poll. Clearing the flag stops later resumes from starting a second thread.
        if (isClickPay) {
            Thread(MyThread()).start()
        }
        isClickPay = false
        // Only mWebView gets onResume, onPause and destroy; payWebView is left to the layout.
        mWebView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWebView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mWebView.destroy()
    }

    override fun onClick(v: View?) {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first walks mWebView's history and closes the page only when there is none. Other
        // keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage()
            return true
        }
        return false
    }

    private fun finishPage() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    inner class JsObject {

        @JavascriptInterface
        fun clickBack() {
            finish()
        }

        @JavascriptInterface
        fun getData(): String {
            return planListJson
        }

        @JavascriptInterface
        fun clickPay(planId: String, agency: String) {
            MoveActionClick.getInstance().advertClick(mContext, "page", "1", "9999102")
            isCheckComplete = false
            isClickPay = true
            showLoadingDialog(this@FufeiCommonVipActivity, "支付正在打开...")
            mPlanId = planId
            mAgency = agency
            val planInfo = FufeiCommonGsonUtils.fromJson(planListJson, FufeiCommonPlanBean::class.java)
            if (planInfo != null && planInfo.data != null) {
                for (plan in planInfo.data) {
                    if (plan.id.toString() == planId) {
                        mPlanPrice = plan.price
                        mPlanName = plan.show_name
                    }
                }
            }
            httpRequest.getPayH5(mContext, planId, agency)
        }

        @JavascriptInterface
        fun clickPolicy() {
            val intent = Intent(mContext, FufeiCommonXYActivity::class.java)
            // type 2 opens FufeiCommonXYActivity for the policy link, and clickUserArg below
            // passes 1.
            intent.putExtra("type", 2)
            startActivity(intent)
        }

        @JavascriptInterface
        fun clickUserArg() {
            val intent = Intent(mContext, FufeiCommonXYActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }

        @JavascriptInterface
        override fun toString(): String {
            return "injectedObject"
        }

    }

    inner class MyThread : Runnable {
        override fun run() {
            // Calls checkOrder every 1000 ms until an observer or dialog button sets
            // isCheckComplete to true; nothing else ends the loop.
            while (!isCheckComplete) {
                httpRequest.checkOrder(mContext, mOrderId)
                Thread.sleep(1000)
            }
        }

    }
}
