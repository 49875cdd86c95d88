/*
 * A consent dialog that neither Back nor an outside tap can close; only its two buttons dismiss
 * it, then report yes or exit to the callback. The body text is formatted with the app name and
 * the two document titles, and each title found in that text gets a ClickableSpan that opens its
 * page. LinkMovementMethod on the TextView is what lets taps reach those spans.
 */
package com.jk.fufeicommon.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jk.fufeicommon.R
import com.jk.fufeicommon.activity.FufeiCommonXYWebViewActivity

/**
 * 首次启动的用户协议与隐私政策确认框：同意或退出，不能取消
 */
class FufeiCommonXYDialog(context: Context) : Dialog(context, R.style.fufeicommon_dialog) {

    interface XYDialogCallback {
        fun exit()
        fun yes()
    }

    private var callBack: XYDialogCallback? = null

    init {
        setContentView(R.layout.fufeicommon_dialog_xy)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val appName = context.getString(R.string.app_name)
        findViewById<TextView>(R.id.fufeicommon_xy_title)!!.text =
            context.getString(R.string.fufeicommon_xy_dialog_title, appName)

        val agreement = context.getString(R.string.fufeicommon_user_agreement)
        val privacy = context.getString(R.string.fufeicommon_privacy_policy)
        val text = context.getString(R.string.fufeicommon_xy_dialog_content, appName, agreement, privacy)
        val builder = SpannableStringBuilder(text)
        // Types 1 and 2 are the codes getAgreement uses for the user agreement and the privacy
        // policy.
        addLink(builder, text, agreement, 1)
        addLink(builder, text, privacy, 2)
        val content = findViewById<TextView>(R.id.fufeicommon_xy_content)!!
        content.text = builder
        // A transparent highlight removes the background LinkMovementMethod draws over a tapped
        // link.
        content.highlightColor = Color.TRANSPARENT
        content.movementMethod = LinkMovementMethod.getInstance()

        findViewById<View>(R.id.fufeicommon_xy_yes)!!.setOnClickListener {
            dismiss()
            callBack?.yes()
        }
        findViewById<View>(R.id.fufeicommon_xy_exit)!!.setOnClickListener {
            dismiss()
            callBack?.exit()
        }
    }

    /**
     * Makes the first occurrence of [word] open the agreement page of [type].
     */
    private fun addLink(builder: SpannableStringBuilder, text: String, word: String, type: Int) {
        // Only the first match gets a span; a title absent from the formatted text stays plain and
        // no error is raised.
        val start = text.indexOf(word)
        if (start < 0) {
            return
        }
        // Read once and captured, so updateDrawState, which runs on each redraw, does not look it
        // up again.
        val linkColor = ContextCompat.getColor(context, R.color.fufeicommon_gold)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FufeiCommonXYWebViewActivity.launchActivity(context, type)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setCallBack(callBack: XYDialogCallback?): FufeiCommonXYDialog {
        this.callBack = callBack
        return this
    }
}
