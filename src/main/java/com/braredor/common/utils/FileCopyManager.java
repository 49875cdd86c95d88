/*
 * start reads pairs of old page id and new item id from FileDbHelper and drops any pair whose
 * records are gone, marking it copied. It also adds up the bytes to copy before it hands the lists
 * to a new thread. That thread copies each page's two pictures, marks the page copied, posts
 * running byte totals, and then rebuilds the covers of the affected documents. Its last post to
 * the main thread saves the finish flag, clears isCopying and calls onFinish. Because isCopying is
 * cleared only in that last post, a second start made during a copy returns without doing
 * anything.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.braredor.BaseCommonApplication;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.file.FileCoverUtils;
import com.braredor.common.interfaces.OnFileCopyListener;
import com.braredor.common.weight.manager.FileDbHelper;
import com.braredor.common.weight.manager.OnMigrateAndUpGradleDataManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.common.weight.model.GeneralTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 升级后首次运行时，把旧版本文档的图片复制到新版本的页面文件夹，完成后保存"isFileCopyFinish"
 * 先迁移旧版本的数据（OnMigrateAndUpGradleDataManager），再在子线程复制迁移过的页面：
 * 处理后的图片复制为getFileName(0)，原图复制为getFileName(-1)，然后重新生成文档封面。
 * 没有要复制的文件时立即完成。
 */
public class FileCopyManager {
    private static FileCopyManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFileCopyListener listener;
    /**
     * Set just before the copy thread starts and cleared in its final main-thread post.
     */
    private boolean isCopying = false;
    private long allSize;       //需要复制的总字节数

    public static synchronized FileCopyManager getInstance() {
        if (instance == null) {
            instance = new FileCopyManager();
        }
        return instance;
    }

    public void setListener(OnFileCopyListener listener) {
        this.listener = listener;
    }

    /**
     * 需要复制的总大小
     */
    public String getAllProgress() {
        // The total comes from the last start that found work, and is 0 before any start.
        return FileCommonUtils.FormatFileSize(allSize);
    }

    public synchronized void start(AppCompatActivity activity) {
        if (isCopying) {
            return;
        }
        // Only the application context is kept for the background work, with the application
        // instance used when no activity is given.
        Context context = activity != null ? activity.getApplicationContext() : BaseCommonApplication.getInstance();
        OnMigrateAndUpGradleDataManager.getInstance().start(null);
        FileDbHelper helper = FileDbHelper.getInstance();
        List<long[]> copyList = helper.queryModelsToCopy();
        //没有要复制的文件：立即完成
        if (copyList.isEmpty()) {
            SpUtil.saveBoolean(context, "isFileCopyFinish", true);
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        //每项：旧页面、新页面
        List<FileModelDb> models = new ArrayList<>();
        List<FileItemTableModel> items = new ArrayList<>();
        Set<Long> generalIds = new LinkedHashSet<>();
        allSize = 0;
        for (long[] ids : copyList) {
            List<FileModelDb> list = helper.queryModels("id = ?", new String[]{String.valueOf(ids[0])});
            FileItemTableModel item = helper.queryItem(ids[1]);
            // A pair whose old page or new item no longer exists is marked copied at once and left
            // out of this run.
            if (list.isEmpty() || item == null) {
                helper.setModelCopied(ids[0]);
                continue;
            }
            models.add(list.get(0));
            items.add(item);
            // The set keeps each document once, in first-seen order, so three pages of one
            // document rebuild its cover only once.
            generalIds.add(helper.queryItemGeneralId(ids[1]));
            // When a page has no original path, its processed picture is counted twice, which
            // matches the two copies copyFiles makes of it.
            allSize += fileSize(list.get(0).getFilePath()) + fileSize(getOriginalPath(list.get(0)));
        }
        isCopying = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyFiles(context, helper, models, items, generalIds);
            }
        }).start();
    }

    private void copyFiles(Context context, FileDbHelper helper, List<FileModelDb> models, List<FileItemTableModel> items, Set<Long> generalIds) {
        long progress = 0;
        for (int i = 0; i < models.size(); i++) {
            FileModelDb model = models.get(i);
            String folder = FileCommonUtils.getAbsolutePath(items.get(i));
            // The processed picture goes to name 0 and the original to name -1 in the new item's
            // folder. Each call returns its source size, so the progress total grows toward
            // allSize.
            progress += copyFile(model.getFilePath(), folder + FileCommonUtils.getFileName(0));
            progress += copyFile(getOriginalPath(model), folder + FileCommonUtils.getFileName(-1));
            // Each page is marked as soon as its two files are done, not after the whole batch.
            helper.setModelCopied(model.getId());
            // The running total is copied into a final local for the posted Runnable. For example,
            // two pages, each with a 1 MB processed picture and a 1 MB original, post 2 MB and
            // then 4 MB.
            final long current = progress;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(current);
                    }
                }
            });
        }
        //复制了页面的文档重新生成封面
        for (Long generalId : generalIds) {
            // A document deleted in the meantime gives an empty list, and its cover is skipped.
            List<GeneralTableModel> list = helper.queryGeneral("id = ?", new String[]{String.valueOf(generalId)});
            if (!list.isEmpty()) {
                FileCoverUtils.saveCover(list.get(0));
            }
        }
        // The Handler runs posts in order, so the finish flag and onFinish come after every
        // progress post.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SpUtil.saveBoolean(context, "isFileCopyFinish", true);
                isCopying = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * 原图路径，没有时为处理后的图片
     */
    private String getOriginalPath(FileModelDb model) {
        return TextUtils.isEmpty(model.getOriginalPictureFilePath()) ? model.getFilePath() : model.getOriginalPictureFilePath();
    }

    private long fileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /**
     * 复制一个文件，返回复制的字节数（源文件不存在时为0）
     */
    private long copyFile(String from, String to) {
        // A missing source, or one that is not a regular file, counts as 0 bytes and is not
        // copied. The returned size is read from the source.
        if (TextUtils.isEmpty(from) || !new File(from).isFile()) {
            return 0;
        }
        FileCommonUtils.copy(from, to);
        return new File(from).length();
    }
}
