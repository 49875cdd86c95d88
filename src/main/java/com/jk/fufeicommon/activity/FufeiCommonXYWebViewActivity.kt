/*
 * Shows one agreement text, fetched from the server, inside a WebView, with the type taken from
 * the launch intent. initData reads the type, defaulting to 1. initLayout uses it to pick the
 * title and to start the request. The data observer hides the loading view and loads the text,
 * escaped and wrapped in a minimal HTML page. The error observer leaves the WebView empty and
 * swaps the loading text for a failure message.
 */
package com.jk.fufeicommon.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jk.fufeicommon.R
import com.jk.fufeicommon.base.BaseActivity
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest

/**
 * 协议页：1 用户协议，2 隐私政策，3 自动续费协议。正文来自服务器，{appname} 换成应用名
 */
class FufeiCommonXYWebViewActivity : BaseActivity() {

    companion object {
        fun launchActivity(context: Context, type: Int) {
            val intent = Intent(context, FufeiCommonXYWebViewActivity::class.java)
            intent.putExtra("type", type)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Values other than 1 or 2 get the auto-renew title but are passed unchanged to getAgreement.
     */
    private var type = 1
    private lateinit var httpRequest: FufeiCommonHttpRequest

    override fun setContentViewId(): Int {
        setTranslucentStatus(false)
        return R.layout.fufeicommon_activity_xy_webview
    }

    override fun initData() {
        type = intent.getIntExtra("type", 1)
        httpRequest = ViewModelProvider(this).get(FufeiCommonHttpRequest::class.java)
    }

    override fun initLayout() {
        setTcView()
        setBackBtn()
        setTitle(
            getString(
                when (type) {
                    1 -> R.string.fufeicommon_user_agreement_title
                    2 -> R.string.fufeicommon_privacy_policy_title
                    else -> R.string.fufeicommon_auto_renew_title
                }
            )
        )
        // The app name is sent along with the type.
        httpRequest.getAgreement(this, type, getString(R.string.app_name))
    }

    override fun initListener() {
        httpRequest.getAgreementData().observe(this, Observer { text ->
            findViewById<View>(R.id.fufeicommon_xy_loading)!!.visibility = View.GONE
            // htmlEncode escapes characters such as <, > and &, so server text is shown literally.
            // The newlines are turned into <br/> after escaping, so the inserted tags themselves
            // are not escaped. The viewport meta makes the page width follow the device.
            val html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>" +
                    TextUtils.htmlEncode(text).replace("\n", "<br/>") + "</body></html>"
            // With a null base URL the HTML has no origin, and utf-8 is declared for the string
            // content.
            findViewById<WebView>(R.id.fufeicommon_xy_webview)!!
                .loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        })
        httpRequest.getErrorEvent().observe(this, Observer {
            findViewById<TextView>(R.id.fufeicommon_xy_loading)!!.setText(R.string.fufeicommon_load_fail)
        })
    }

    /**
     * No view registers this listener here; the method exists only because BaseActivity implements
     * View.OnClickListener.
     */
    override fun onClick(v: View?) {
    }
}
