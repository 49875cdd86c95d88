/*
 * Stand-in for the maker's sign-in service (the one-tap sign-in dialog): it signs in, through the
 * server stand-in, a plain test user who is not a member.
 */
package com.jk.fufeicommon.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jk.fufeicommon.R
import com.jk.fufeicommon.event.FufeiCommonEventBusUtils
import com.jk.fufeicommon.event.FufeiCommonEventMessage
import com.jk.fufeicommon.event.FufeiCommonEventbusCode
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest

/**
 * 登录弹框（以对话框样式显示的页面）：登录成功后保存用户并发出 LOGIN_SUCCESS
 */
class FufeiCommonLoginDialog : AppCompatActivity() {

    companion object {
        /**
         * fatherNode: the statistics node of the caller
         */
        fun launchActivity(context: Context, fatherNode: String?) {
            val intent = Intent(context, FufeiCommonLoginDialog::class.java)
            intent.putExtra("fatherNode", fatherNode)
            // Outside an Activity there is no task to join, so FLAG_ACTIVITY_NEW_TASK is needed or
            // startActivity throws.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var httpRequest: FufeiCommonHttpRequest
    /**
     * Set on the first tap and cleared by either result observer, so repeated taps while a login
     * is in flight send no second request.
     */
    private var isLogging = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dialog theme has to be set before super.onCreate so the window is built with it.
        setTheme(R.style.fufeicommon_dialog_activity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fufeicommon_dialog_login)
        // The ViewModel outlives a rotation, so a result posted while the activity is recreated
        // still reaches the new observers.
        httpRequest = ViewModelProvider(this).get(FufeiCommonHttpRequest::class.java)

        findViewById<TextView>(R.id.fufeicommon_login_title)!!.text =
            getString(R.string.fufeicommon_login_title, getString(R.string.app_name))

        findViewById<View>(R.id.fufeicommon_login_btn)!!.setOnClickListener {
            if (isLogging) return@setOnClickListener
            isLogging = true
            findViewById<TextView>(R.id.fufeicommon_login_btn)!!.setText(R.string.fufeicommon_login_doing)
            httpRequest.login(this)
        }
        findViewById<View>(R.id.fufeicommon_login_cancel)!!.setOnClickListener { finish() }

        // Runs once login has saved and posted the user; the value itself is not read here.
        httpRequest.getLoginData().observe(this, Observer {
            isLogging = false
            Toast.makeText(this, R.string.fufeicommon_login_success, Toast.LENGTH_SHORT).show()
            // Other screens learn of the login only from this event, which carries no data.
            FufeiCommonEventBusUtils.post(FufeiCommonEventMessage<Any?>(FufeiCommonEventbusCode.LOGIN_SUCCESS, null))
            finish()
        })
        // errorEvent is shared by all calls of this view model, but this screen only calls login;
        // the button label is restored so the user can try again.
        httpRequest.getErrorEvent().observe(this, Observer {
            isLogging = false
            findViewById<TextView>(R.id.fufeicommon_login_btn)!!.setText(R.string.fufeicommon_login_btn)
            Toast.makeText(this, getString(R.string.fufeicommon_login_fail, it.error), Toast.LENGTH_SHORT).show()
        })
    }
}
