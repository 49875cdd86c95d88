/*
 * Sends a feedback text and an optional contact through the shared request ViewModel and closes
 * the page on success. onClick validates the input, sets isSending, shows the loading dialog and
 * starts the request. The two LiveData observers registered in initListener clear the flag and the
 * dialog. They then either finish with a success toast or stay on the page with an error toast.
 * While isSending is true, further taps on submit do nothing.
 */
package com.jk.fufeicommon.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jk.fufeicommon.R
import com.jk.fufeicommon.base.BaseActivity
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest

/**
 * 意见反馈：内容和联系方式发给服务器
 */
class FufeiCommonFeedbackActivity : BaseActivity() {

    companion object {
        fun launchActivity(context: Context) {
            val intent = Intent(context, FufeiCommonFeedbackActivity::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
            // is not an Activity, such as the application.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var httpRequest: FufeiCommonHttpRequest
    private var isSending = false

    override fun setContentViewId(): Int {
        setTranslucentStatus(false)
        return R.layout.fufeicommon_activity_feedback
    }

    override fun initData() {
        // Set here because BaseActivity calls initData before initListener, which observes this
        // ViewModel. Reordering those calls would hit an uninitialised lateinit.
        httpRequest = ViewModelProvider(this).get(FufeiCommonHttpRequest::class.java)
    }

    override fun initLayout() {
        setTcView()
        setBackBtn()
        setTitle(getString(R.string.fufeicommon_feedback_title))
    }

    override fun initListener() {
        findViewById<View>(R.id.fufeicommon_feedback_submit)!!.setOnClickListener(this)
        // Any value delivered here counts as success; its content is not inspected.
        httpRequest.getFeedbackData().observe(this, Observer {
            isSending = false
            dismissLoadingDialog()
            Toast.makeText(mContext, R.string.fufeicommon_feedback_success, Toast.LENGTH_SHORT).show()
            finish()
        })
        httpRequest.getErrorEvent().observe(this, Observer {
            isSending = false
            dismissLoadingDialog()
            // The error text from the event is inserted into the failure message, and the page
            // stays open for another try.
            Toast.makeText(mContext, getString(R.string.fufeicommon_feedback_fail, it.error), Toast.LENGTH_SHORT).show()
        })
    }

    override fun onClick(v: View?) {
        // Ignores other views and any tap while a request is still out.
        if (v?.id != R.id.fufeicommon_feedback_submit || isSending) {
            return
        }
        // Trimming makes whitespace-only content count as empty. The contact may stay empty and is
        // sent as is.
        val content = findViewById<EditText>(R.id.fufeicommon_feedback_content)!!.text.toString().trim()
        val contact = findViewById<EditText>(R.id.fufeicommon_feedback_contact)!!.text.toString().trim()
        if (content.isEmpty()) {
            Toast.makeText(mContext, R.string.fufeicommon_feedback_empty, Toast.LENGTH_SHORT).show()
            return
        }
        isSending = true
        showLoadingDialog(this, getString(R.string.fufeicommon_feedback_sending))
        httpRequest.feedback(this, content, contact)
    }
}
