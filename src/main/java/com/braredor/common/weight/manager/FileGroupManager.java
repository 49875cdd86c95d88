/*
 * Read-only lookups of old-version folders, by name or as a list; each method forwards one call to
 * the FileDbHelper singleton and returns its result unchanged.
 */
package com.braredor.common.weight.manager;

import com.braredor.common.bean.FileListBean;
import com.braredor.common.weight.model.FileGroupDb;

import java.util.List;

/**
 * 旧版本文件夹的查询
 */
public class FileGroupManager {
    private static FileGroupManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized FileGroupManager getInstance() {
        if (instance == null) {
            instance = new FileGroupManager();
        }
        return instance;
    }

    /**
     * 按名称查找文件夹，没有时返回null
     */
    public FileGroupDb findFileNameToFileGroupDb(String fileGroupName) {
        return FileDbHelper.getInstance().queryGroupByName(fileGroupName);
    }

    /**
     * 所有未删除的文件夹，按创建时间倒序
     */
    public List<FileListBean> findAllFileFoloderDb() {
        // Passing null to findAllFileFoloderDbBySeacherText returns this same list, since both
        // call queryFileList with their argument.
        return FileDbHelper.getInstance().queryFileList(null);
    }

    /**
     * 名称包含搜索文字的未删除文件夹
     */
    public List<FileListBean> findAllFileFoloderDbBySeacherText(String text) {
        return FileDbHelper.getInstance().queryFileList(text);
    }
}
