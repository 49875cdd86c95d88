/*
 * Bottom popup for entering a new name. The buttons only set comment and dismiss, and the caller
 * reads getComment after dismissal to tell a confirmed name from a cancel.
 */
package com.braredor.common.view.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.braredor.common.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 旧版重命名：底部输入框，确定后关闭；关闭时由调用方读 getComment()
 */
public class EditFileNameBottomPopup extends BottomPopupView {

    private EditText etFileName;
    private String comment = "";

    public EditFileNameBottomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_edit_file_name_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etFileName = findViewById(R.id.et_edit_file_name);
        findViewById(R.id.tv_edit_file_cancel).setOnClickListener(v -> {
            // Resetting comment means a cancel that follows an earlier confirm still reads as
            // empty.
            comment = "";
            dismiss();
        });
        findViewById(R.id.tv_edit_file_confirm).setOnClickListener(v -> {
            // The input is trimmed, so input of only spaces also yields an empty name.
            comment = etFileName.getText().toString().trim();
            dismiss();
        });
    }

    /**
     * 确定时输入的名称；取消或直接关闭时为空
     */
    public String getComment() {
        return comment;
    }
}
