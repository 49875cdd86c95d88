/*
 * Shows a three-choice dialog for a page and turns the taps into one boolean callback. The three
 * text views share this class as their click handler. A tap outside the dialog also closes it,
 * without any callback.
 */
package com.braredor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.braredor.common.R;
import com.braredor.common.view.CustomTextView;

/**
 * Asks what to do with a page: delete it (the listener gets true), replace it (false), or cancel
 * (the dialog only closes).
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
    private final OnCloseListener listener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public DeleteDialog(Context context, OnCloseListener listener) {
        super(context, R.style.commdialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(true);
        CustomTextView tvDelete = findViewById(R.id.tv_delete);
        CustomTextView tvReplace = findViewById(R.id.tv_replace);
        CustomTextView tvCancel = findViewById(R.id.tv_cancel);
        tvDelete.setOnClickListener(this);
        tvReplace.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so every button closes the dialog. Cancel and a missing listener
        // stop there. Otherwise confirm is true only for the delete button, so replace reports
        // false.
        dismiss();
        if (v.getId() == R.id.tv_cancel || listener == null) {
            return;
        }
        listener.onClick(this, v.getId() == R.id.tv_delete);
    }
}
