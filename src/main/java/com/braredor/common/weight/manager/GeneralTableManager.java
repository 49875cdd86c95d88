/*
 * Deletes a batch of documents: first their database rows through FileDbHelper, then each
 * document's cover image file on disk.
 */
package com.braredor.common.weight.manager;

import android.text.TextUtils;

import com.braredor.common.weight.model.GeneralTableModel;

import java.io.File;
import java.util.List;

/**
 * 文档的批量操作
 */
public class GeneralTableManager {
    private static GeneralTableManager instance;

    public static synchronized GeneralTableManager getInstance() {
        if (instance == null) {
            instance = new GeneralTableManager();
        }
        return instance;
    }

    /**
     * 删除多个文档及其页面，封面图片一并删除
     */
    public void deleteMultipleDelete(List<GeneralTableModel> generalTableModelList) {
        if (generalTableModelList == null || generalTableModelList.isEmpty()) {
            return;
        }
        // Rows go first, so if deleteGeneral throws, no cover file is touched.
        FileDbHelper.getInstance().deleteGeneral(generalTableModelList);
        for (GeneralTableModel model : generalTableModelList) {
            if (!TextUtils.isEmpty(model.getCoverPic())) {
                // The boolean result of delete is ignored, so a missing cover file does not stop
                // the remaining ones.
                new File(model.getCoverPic()).delete();
            }
        }
    }
}
