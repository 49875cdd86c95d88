package com.braredor.common.ui;

import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.ToastUtil;

/**
 * Final UI step of a save: closes both dialogs, then shows the success toast.
 */
class FileResultActivity$10$2 implements Runnable {
    final FileResultActivity$10 outer;

    FileResultActivity$10$2(FileResultActivity$10 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.val$progressDialog.dismiss();
        LoadingDialogUtil.closeLoadingDialog();
        ToastUtil.toast("保存到相册成功");
    }
}
