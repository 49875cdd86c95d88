/*
 * Modal confirm dialog with an optional title. The title, content and listener are stored before
 * showing, and onCreate fills the layout from them. Either button reports the choice to the
 * listener and then dismisses. setTitle must be called before the dialog is first created, because
 * the title is read only in onCreate.
 */
package com.braredor.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braredor.common.R;

/**
 * 旧版确认弹窗：标题、内容、取消与确定；按钮回调后关闭
 */
public class CommomDialog extends Dialog {

    private final String content;
    private final OnCloseListener listener;
    private String title;
    /**
     * 调用方传入的数量（如已拍摄的张数）
     */
    private int count;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * count is only stored for the caller to read back through getCount; the dialog never shows
     * it.
     */
    public CommomDialog(Context context, int themeResId, int count, String content, OnCloseListener listener) {
        this(context, themeResId, content, listener);
        this.count = count;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        TextView tvTitle = findViewById(R.id.tv_commom_title);
        tvTitle.setText(title);
        // An empty or null title hides the title view instead of leaving a blank row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_commom_content)).setText(content);
        findViewById(R.id.tv_commom_cancel).setOnClickListener(v -> {
            if (listener != null) {
                // false marks cancel and true marks confirm, so one listener handles both buttons.
                listener.onClick(this, false);
            }
            // The listener runs before dismiss, so it still gets the showing dialog and can read
            // getCount from it.
            dismiss();
        });
        findViewById(R.id.tv_commom_submit).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, true);
            }
            dismiss();
        });
    }
}
