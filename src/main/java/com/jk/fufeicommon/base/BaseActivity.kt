/*
 * Base for the payment module's pages. onCreate applies the module theme, sets the layout and then
 * calls initData, initLayout and initListener in that order. It also provides helpers for the
 * shared title bar and one loading dialog. The title-bar helpers (setTcView, setBackBtn, setTitle)
 * quietly do nothing when the layout lacks the matching view. The loading dialog is created on
 * first use, reused with new messages, and dismissed and dropped in onDestroy.
 */
package com.jk.fufeicommon.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jk.fufeicommon.R

/**
 * 付费模块页面的基类：布局、标题栏（fufeicommon_title_bar）、加载框。
 * Order: setContentViewId, initData, initLayout, initListener.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var mContext: Context

    private var loadingDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView, so the window and the inflated views pick
        // up this theme.
        setTheme(R.style.fufeicommon_activity)
        super.onCreate(savedInstanceState)
        mContext = this
        // setContentViewId runs before the layout is set, which is why subclasses can change
        // window flags there with setTranslucentStatus.
        setContentView(setContentViewId())
        initData()
        initLayout()
        initListener()
    }

    /** 布局 */
    abstract fun setContentViewId(): Int

    /** 数据（布局已设置，控件未初始化前） */
    abstract fun initData()

    /** 控件 */
    abstract fun initLayout()

    /** 监听 */
    abstract fun initListener()

    /**
     * 状态栏透明：true 时内容延伸到状态栏下面
     */
    fun setTranslucentStatus(on: Boolean) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 标题栏：给状态栏留出高度，并显示
     */
    fun setTcView() {
        val titleBar = findViewById<View>(R.id.fufeicommon_title_bar) ?: return
        // Only with a translucent status bar is the bar's height applied as top padding, replacing
        // any existing top padding. The system dimen is looked up by name, and 0 is used if it is
        // missing.
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0) {
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (id > 0) resources.getDimensionPixelSize(id) else 0
            titleBar.setPadding(titleBar.paddingLeft, statusBarHeight, titleBar.paddingRight, titleBar.paddingBottom)
        }
        titleBar.visibility = View.VISIBLE
    }

    /**
     * 返回按钮：关闭页面
     */
    fun setBackBtn() {
        findViewById<View>(R.id.fufeicommon_iv_back)?.setOnClickListener { finish() }
    }

    /**
     * 标题栏文字
     */
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.fufeicommon_tv_title)?.text = title
    }

    fun showLoadingDialog(activity: Activity, message: String) {
        // No dialog is shown for an activity that is already finishing, since its window is going
        // away.
        if (activity.isFinishing) {
            return
        }
        if (loadingDialog == null) {
            // The dialog is bound to the activity passed on the first call; later calls reuse it
            // and only change the message.
            loadingDialog = ProgressDialog(activity).apply {
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setCanceledOnTouchOutside(false)
            }
        }
        loadingDialog?.setMessage(message)
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        dismissLoadingDialog()
        loadingDialog = null
        super.onDestroy()
    }
}
