/*
 * Stand-in for the maker's sign-in service: a plain screen that signs in, through the server
 * stand-in, a plain test user who is not a member, stores what the app reads later (JWT, user id,
 * name, avatar, member end date) and posts LOGIN_SUCCESS.
 */
package com.jk.fufeicommon.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jk.fufeicommon.R
import com.jk.fufeicommon.base.BaseActivity
import com.jk.fufeicommon.event.FufeiCommonEventBusUtils
import com.jk.fufeicommon.event.FufeiCommonEventMessage
import com.jk.fufeicommon.event.FufeiCommonEventbusCode
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest

/**
 * 登录页
 */
class FufeiCommonLoginActivity : BaseActivity() {

    companion object {
        fun launchActivity(context: Context) {
            val intent = Intent(context, FufeiCommonLoginActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var httpRequest: FufeiCommonHttpRequest
    /**
     * Set when a login request starts and cleared by either observer, so repeated taps cannot
     * start a second request.
     */
    private var isLogging = false

    override fun setContentViewId(): Int {
        setTranslucentStatus(false)
        return R.layout.fufeicommon_activity_login
    }

    override fun initData() {
        httpRequest = ViewModelProvider(this).get(FufeiCommonHttpRequest::class.java)
    }

    override fun initLayout() {
        setTcView()
        setBackBtn()
        setTitle(getString(R.string.fufeicommon_login_btn))
        // The heading text is formatted with the app's name.
        findViewById<TextView>(R.id.fufeicommon_login_title)!!.text =
            getString(R.string.fufeicommon_login_title, getString(R.string.app_name))
    }

    override fun initListener() {
        findViewById<View>(R.id.fufeicommon_login_btn)!!.setOnClickListener(this)

        // On success, LOGIN_SUCCESS is posted with no payload so other screens can react, and the
        // page closes. The button label is left as is because the page finishes.
        httpRequest.getLoginData().observe(this, Observer {
            isLogging = false
            Toast.makeText(mContext, R.string.fufeicommon_login_success, Toast.LENGTH_SHORT).show()
            FufeiCommonEventBusUtils.post(FufeiCommonEventMessage<Any?>(FufeiCommonEventbusCode.LOGIN_SUCCESS, null))
            finish()
        })
        httpRequest.getErrorEvent().observe(this, Observer {
            isLogging = false
            // Restores the button label that onClick changed to the in-progress text, so the user
            // can try again.
            findViewById<TextView>(R.id.fufeicommon_login_btn)!!.setText(R.string.fufeicommon_login_btn)
            Toast.makeText(mContext, getString(R.string.fufeicommon_login_fail, it.error), Toast.LENGTH_SHORT).show()
        })
    }

    override fun onClick(v: View?) {
        // Taps during a pending login are ignored.
        if (v?.id == R.id.fufeicommon_login_btn && !isLogging) {
            isLogging = true
            findViewById<TextView>(R.id.fufeicommon_login_btn)!!.setText(R.string.fufeicommon_login_doing)
            // The request takes only the activity; this screen collects no user input.
            httpRequest.login(this)
        }
    }
}
