package com.braredor.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中弹窗：同一时间只显示一个
 */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;

    public static void showLoadingDialog(Context context, String msg) {
        closeLoadingDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void closeLoadingDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window of the activity is already gone
                }
            }
            dialog = null;
        }
    }
}
