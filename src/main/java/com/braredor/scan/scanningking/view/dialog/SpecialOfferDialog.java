/*
 * Declares a dialog fragment with the base dialog style whose window spans the full screen width
 * at the bottom.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braredor.common.dialog.BaseDialogFragment;
import com.braredor.common.utils.UIUtils;
import com.braredor.scan.scanningking.R;

/**
 * 特价弹窗
 */

public class SpecialOfferDialog extends BaseDialogFragment {

    @Override
    protected int getDialogStyle() {
        return R.style.base_dialog_style;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Width is the full screen width and gravity is bottom; setCancelable(false) here blocks
        // dismissal by back press.
        WindowManager.LayoutParams params = window.getAttributes();
        setCancelable(false);
        params.width = UIUtils.getScreenWidth(mContext);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
