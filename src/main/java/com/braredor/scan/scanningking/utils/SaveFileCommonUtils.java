/*
 * Saves a document model off the main thread and reports back on it. The constructor moves to the
 * main thread, and save shows an optional loading dialog and hands the write to MyExecutor.
 * saveGeneralTable fills in defaults, writes the cover and persists through FileDbHelper. onSaved
 * then closes the dialog and calls the listener on the main thread. The model passed in is changed
 * in place on the worker thread before the callback arrives.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braredor.common.file.FileCoverUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileDbHelper;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.jk.camera.MyExecutor;

/**
 * 保存文档：新文档插入、已保存的文档更新，连同全部页面，并重新生成封面
 * 没有名称的文档以“类型名+当前毫秒”命名。
 * 结果在主线程回调：文字识别（2）、表格（4）回调保存后的文档（失败为null），其它类型回调是否成功（Boolean）。
 */
public class SaveFileCommonUtils {

    /**
     * Receives either the saved model (or null) or a Boolean, depending on file type, so
     * implementations must check the type before casting.
     */
    public interface onSaveFileListen {
        void onSaveFileSuccess(Object data);
    }

    public SaveFileCommonUtils(Context context, GeneralTableModel generalTableModel, onSaveFileListen listener) {
        this(context, generalTableModel, true, listener);
    }

    /**
     * @param isShowLoading 保存时是否显示加载弹窗
     */
    public SaveFileCommonUtils(Context context, GeneralTableModel generalTableModel, boolean isShowLoading, onSaveFileListen listener) {
        // Starting on the main thread lets save show the loading dialog. From any other thread the
        // whole save is posted, so it begins only after the constructor has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            save(context, generalTableModel, isShowLoading, listener);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    save(context, generalTableModel, isShowLoading, listener);
                }
            });
        }
    }

    private void save(Context context, GeneralTableModel generalTableModel, boolean isShowLoading, onSaveFileListen listener) {
        if (isShowLoading) {
            LoadingDialogUtil.showLoadingDialog(context, context.getString(R.string.str_file_saving));
        }
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess;
                // Only RuntimeException is caught here. It becomes a failed result, so the dialog
                // is still closed and the listener is still called.
                try {
                    saveGeneralTable(generalTableModel);
                    isSuccess = true;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
                // Copied into a final local because isSuccess is assigned in both the try and the
                // catch, so the inner Runnable cannot capture it.
                final boolean result = isSuccess;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onSaved(generalTableModel, isShowLoading, listener, result);
                    }
                });
            }
        });
    }

    private void onSaved(GeneralTableModel generalTableModel, boolean isShowLoading, onSaveFileListen listener, boolean isSuccess) {
        // The dialog is closed before the listener runs, on failure as well as success.
        if (isShowLoading) {
            LoadingDialogUtil.closeLoadingDialog();
        }
        // A null listener is allowed; the save itself has already happened.
        if (listener == null) {
            return;
        }
        int fileType = generalTableModel.getFileType();
        // Example: a type 2 model that saved delivers the model itself, while a type 5 model
        // delivers Boolean true.
        if (fileType == 2 || fileType == 4) {
            listener.onSaveFileSuccess(isSuccess ? generalTableModel : null);
        } else {
            listener.onSaveFileSuccess(isSuccess);
        }
    }

    private void saveGeneralTable(GeneralTableModel generalTableModel) {
        if (TextUtils.isEmpty(generalTableModel.getFileName())) {
            // Example: with name type 3, the name is the string FileTypeManager returns for 3
            // followed by the current millisecond count.
            generalTableModel.setFileName(FileTypeManager.getFileNameType(getNameType(generalTableModel)) + System.currentTimeMillis());
        }
        if (generalTableModel.getCreateTime() == 0) {
            generalTableModel.setCreateTime(System.currentTimeMillis());
        }
        // The page count is recomputed from the page list on every save, and is 0 when the list is
        // null.
        generalTableModel.setFilePage(generalTableModel.getFileItemTableModelList() == null ? 0 : generalTableModel.getFileItemTableModelList().size());
        // An existing cover path is reused. A new path is created only when none is set, and
        // always before saveCover runs.
        if (TextUtils.isEmpty(generalTableModel.getCoverPic())) {
            generalTableModel.setCoverPic(FileCoverUtils.createCoverPath());
        }
        // Both calls run on the executor thread, and an exception from either becomes a failed
        // result in save.
        FileCoverUtils.saveCover(generalTableModel);
        FileDbHelper.getInstance().saveGeneral(generalTableModel);
    }

    /**
     * 证件、计数、识物有子类型时以子类型命名
     */
    private int getNameType(GeneralTableModel generalTableModel) {
        int fileType = generalTableModel.getFileType();
        // Example: type 9 with child type 4 is named after type 4, while type 9 with child type 0
        // keeps 9.
        if ((fileType == 3 || fileType == 9 || fileType == 11) && generalTableModel.getFileChildType() != 0) {
            return generalTableModel.getFileChildType();
        }
        return fileType;
    }
}
