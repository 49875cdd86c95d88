/*
 * Bottom popup that collects watermark text. onCreate binds the input and both buttons, and builds
 * the hint from the name FileManager gives for type. Confirm only notifies the listener, and the
 * caller reads the text through getComment. setType must be called before the popup is created,
 * because the hint is built only once, in onCreate.
 */
package com.braredor.common.view.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.braredor.common.R;
import com.braredor.common.interfaces.OnDialogClickListener;
import com.braredor.common.utils.FileManager;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 旧版证件编辑：底部输入水印文字，提示语带上证件类型
 */
public class AddWaterMarkBottomPopup extends BottomPopupView {

    private EditText etWaterMark;
    private OnDialogClickListener onDialogClickListener;
    private int type;

    public AddWaterMarkBottomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_old_water_mark;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etWaterMark = findViewById(R.id.et_water_mark);
        // The hint is formatted only here, so a later setType call leaves the shown hint
        // unchanged.
        etWaterMark.setHint(String.format(getResources().getString(R.string.str_old_water_mark_hint),
                FileManager.setFileNameType(type)));
        findViewById(R.id.tv_water_mark_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_water_mark_confirm).setOnClickListener(v -> {
            // Confirm leaves the popup open, so closing it is up to the listener.
            if (onDialogClickListener != null) {
                onDialogClickListener.onConfirm();
            }
        });
    }

    /**
     * 证件类型（旧版文件类型）
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * 输入的水印文字
     */
    public String getComment() {
        // Before onCreate the field is still null, so an empty string is returned instead of
        // failing.
        return etWaterMark == null ? "" : etWaterMark.getText().toString().trim();
    }
}
