/*
 * Shows a confirmation dialog with a title, a message and two buttons, and reports which button
 * was tapped to one callback. The constructor fixes the message and the listener, setTitle can be
 * chained before show(), and onCreate binds the views when the dialog is first shown.
 */
package com.braredor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braredor.common.R;

/**
 * 通用确认弹窗：标题、内容、取消与确定
 */
public class CommonDialog extends Dialog {
    private final String content;
    private final OnCloseListener listener;
    private String title;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommonDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.commdialog);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Only stores the title. onCreate copies it into the view, so a call made after the dialog has
     * been shown does not change what is displayed. It returns this so calls can be chained.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // Both buttons call the listener first, with false for cancel and true for confirm, and
        // then dismiss the dialog.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, true);
            }
            dismiss();
        });
    }
}
