/*
 * A reusable dialog with one message and two buttons. The chainable setters only store values;
 * apply writes them into the views in onCreate and again on every show, so values changed between
 * shows appear on the next one. Each button dismisses the dialog and then calls the matching
 * callback method, if one is set, and an outside tap does not close it.
 */
package com.jk.fufeicommon.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jk.fufeicommon.R

/**
 * 提示框：一段文字，两个按钮
 */
class FufeiCommonTsDialog(context: Context) : Dialog(context, R.style.fufeicommon_dialog) {

    interface TsDialogCallBack {
        fun btn1()
        fun btn2()
    }

    private var message = ""
    private var btn1Text = ""
    private var btn2Text = ""
    /**
     * 0 means no colour set: apply keeps whatever colour the button already has.
     */
    private var btn1TextColor = 0
    private var btn2TextColor = 0
    private var callBack: TsDialogCallBack? = null

    init {
        setContentView(R.layout.fufeicommon_dialog_ts)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.fufeicommon_ts_btn1)!!.setOnClickListener {
            // Because it dismisses first, a callback that shows this dialog again is not closed by
            // the same click.
            dismiss()
            callBack?.btn1()
        }
        findViewById<View>(R.id.fufeicommon_ts_btn2)!!.setOnClickListener {
            dismiss()
            callBack?.btn2()
        }
    }

    fun setMessage(message: String?): FufeiCommonTsDialog {
        this.message = message ?: ""
        return this
    }

    fun setBtn1Text(text: String?): FufeiCommonTsDialog {
        // Null or empty text makes apply hide the first button.
        btn1Text = text ?: ""
        return this
    }

    fun setBtn1TextColor(color: Int): FufeiCommonTsDialog {
        btn1TextColor = color
        return this
    }

    fun setBtn2Text(text: String?): FufeiCommonTsDialog {
        btn2Text = text ?: ""
        return this
    }

    fun setBtn2TextColor(color: Int): FufeiCommonTsDialog {
        btn2TextColor = color
        return this
    }

    fun setCallBack(callBack: TsDialogCallBack?): FufeiCommonTsDialog {
        this.callBack = callBack
        return this
    }

    /**
     * On the first show super.show calls onCreate, so apply runs twice; findViewById already works
     * because init set the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apply()
    }

    override fun show() {
        apply()
        super.show()
    }

    /**
     * The dialog is reused with new texts, so every show writes them again. A button with no
     * text is hidden.
     */
    private fun apply() {
        findViewById<TextView>(R.id.fufeicommon_ts_message)!!.text = message
        val btn1 = findViewById<TextView>(R.id.fufeicommon_ts_btn1)!!
        val btn2 = findViewById<TextView>(R.id.fufeicommon_ts_btn2)!!
        btn1.text = btn1Text
        btn2.text = btn2Text
        if (btn1TextColor != 0) btn1.setTextColor(btn1TextColor)
        if (btn2TextColor != 0) btn2.setTextColor(btn2TextColor)
        btn1.visibility = if (btn1Text.isEmpty()) View.GONE else View.VISIBLE
        btn2.visibility = if (btn2Text.isEmpty()) View.GONE else View.VISIBLE
    }
}
