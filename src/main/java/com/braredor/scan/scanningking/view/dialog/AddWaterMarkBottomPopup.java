/*
 * Shows a bottom sheet with one text field for watermark text, whose hint names the document type
 * looked up from fileChildType. The caller builds it with that type and attaches an
 * OnDialogClickListener. A confirm tap only notifies that listener, and the text is then read back
 * through getComment. Cancel dismisses the sheet; confirm does not.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.interfaces.OnDialogClickListener;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 证件照添加水印：底部弹出的输入框，提示语带上证件类型
 */
public class AddWaterMarkBottomPopup extends BottomPopupView {

    private final int fileChildType;
    private EditText etFileName;
    private OnDialogClickListener onDialogClickListener;

    public AddWaterMarkBottomPopup(@NonNull Context context, int fileChildType) {
        super(context);
        this.fileChildType = fileChildType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_add_water_mark;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etFileName = findViewById(R.id.et_file_name);
        CustomTextView tvCancel = findViewById(R.id.tv_cancel);
        CustomTextView tvConfirm = findViewById(R.id.tv_confirm);
        // The hint string resource is used as a format pattern, with the type name for
        // fileChildType as its argument.
        etFileName.setHint(String.format(getResources().getString(R.string.str_water_mark_hint),
                FileTypeManager.getFileNameType(fileChildType)));
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onConfirm();
                }
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * 输入的水印文字
     */
    public String getComment() {
        // Before onCreate has bound the field it is null and this returns an empty string; input
        // of only spaces also gives an empty string after trim.
        return etFileName == null ? "" : etFileName.getText().toString().trim();
    }
}
