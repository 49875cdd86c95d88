/*
 * Shows a three-button confirmation dialog and reports the choice through OnCloseListener: the
 * delete button reports true, the replace button reports false, and cancel reports nothing, while
 * every button closes the dialog. Views are looked up and wired in onCreate, so the buttons exist
 * only once the dialog is first shown.
 */
package com.braredor.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.braredor.common.R;
import com.braredor.common.view.CustomTextView;

public class DeleteDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnCloseListener listener;
    private CustomTextView tvCancel;
    private CustomTextView tvDelete;
    private CustomTextView tvReplace;

    /**
     * Uses the default theme and leaves listener null, so delete and replace only dismiss.
     */
    public DeleteDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public DeleteDialog(Context context, OnCloseListener listener) {
        super(context, R.style.commdialog);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * isDelete is true for the delete button and false for the replace button; the dialog is
     * dismissed right after the callback returns.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isDelete);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        tvDelete = findViewById(R.id.tv_delete);
        tvCancel = findViewById(R.id.tv_cancel);
        tvReplace = findViewById(R.id.tv_replace);

        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvReplace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The final else catches every other view given this listener, which here is only
        // tv_replace.
        if( v.getId() == R.id.tv_cancel ){
            dismiss();
        }else if( v.getId() == R.id.tv_delete ){
            if( this.listener != null ){
                listener.onClick(this,true);
            }
            dismiss();
        }else {
            if( this.listener != null ){
                listener.onClick(this,false);
            }
            dismiss();
        }
    }
}
