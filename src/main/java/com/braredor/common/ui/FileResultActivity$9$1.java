package com.braredor.common.ui;

import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.braredor.common.R;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.ToastUtil;

/**
 * Share-button callback that reads pathList, mContext and generalTableModel through outer.this$0.
 */
class FileResultActivity$9$1 implements FufeiCommonShareDialog.ShareButtonCallback {
    final FileResultActivity$9 outer;
    final FufeiCommonShareDialog dialog;

    FileResultActivity$9$1(FileResultActivity$9 outer, FufeiCommonShareDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void clickQQ() {
        // One page is passed as a single image; several get a tip toast and are passed as a list.
        if (outer.this$0.pathList.size() == 1) {
            dialog.setImagePath(outer.this$0.pathList.get(0));
        } else {
            ToastUtil.toast(outer.this$0.mContext, outer.this$0.mContext.getString(R.string.str_share_toast_tips));
            dialog.setImagePaths(outer.this$0.pathList, false);
        }
        dialog.clickQQ();
    }

    @Override
    public void clickWx() {
        // Above 9 pages, e.g. 10, the images are zipped after storage permission and clickWx runs
        // only once the zip path is set; 9 or fewer are sent directly.
        if (outer.this$0.pathList.size() > 9) {
            //这里生成一个压缩包存放图片
            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(outer.this$0, () -> {
                FileCommonUtils.dealImageToZip(outer.this$0.mContext, outer.this$0.generalTableModel.getFileName(), outer.this$0.pathList,
                        new FileTypeSharePopupUtils.OnDealImageListener() {
                            @Override
                            public void onFinish(String fliePath) {
                                dialog.setFilePath(fliePath);
                                dialog.clickWx();
                            }
                        });
            });

        } else {
            if (outer.this$0.pathList.size() == 1) {
                dialog.setImagePath(outer.this$0.pathList.get(0));
            } else {
                dialog.setImagePaths(outer.this$0.pathList, false);
            }
            dialog.clickWx();
        }
    }
}
