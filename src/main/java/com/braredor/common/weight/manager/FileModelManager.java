/*
 * Reads old-version pages by folder id or by image path and saves their recognition results, each
 * through one FileDbHelper call; the singleton holds no state.
 */
package com.braredor.common.weight.manager;

import com.braredor.common.weight.model.FileModelDb;

import java.util.List;

/**
 * 旧版本页面的查询与修改
 */
public class FileModelManager {
    private static FileModelManager instance;

    public static synchronized FileModelManager getInstance() {
        if (instance == null) {
            instance = new FileModelManager();
        }
        return instance;
    }

    /**
     * 文件夹下的所有页面，按保存顺序
     */
    public List<FileModelDb> findFileFolderIdToFileDbList(long fileGroupId) {
        // The id goes in as a bind argument for the ? placeholder, e.g. 12 becomes "12".
        return FileDbHelper.getInstance().queryModels("file_group_id = ?", new String[]{String.valueOf(fileGroupId)});
    }

    /**
     * 按图片路径查找页面，没有时返回null
     */
    public FileModelDb findFilePathToFileDb(String filePath) {
        if (filePath == null) {
            return null;
        }
        List<FileModelDb> list = FileDbHelper.getInstance().queryModels("file_path = ?", new String[]{filePath});
        // When several rows share the path, only the first returned row is used.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 保存页面的识别结果
     */
    public void updateFileOCRRsultToDb(FileModelDb fileModelDb) {
        FileDbHelper.getInstance().updateModel(fileModelDb);
    }
}
