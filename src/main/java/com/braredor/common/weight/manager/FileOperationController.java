/*
 * Entry point for reading and changing documents and their pages. Queries and updates go straight
 * to FileDbHelper. Deletion goes through GeneralTableManager, so the batch rules, including
 * removal of the cover image file, also apply to a single document.
 */
package com.braredor.common.weight.manager;

import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;

import java.util.Collections;
import java.util.List;

/**
 * 文档表、页面表的查询与修改
 */
public class FileOperationController {
    private static FileOperationController instance;

    public static synchronized FileOperationController getInstance() {
        if (instance == null) {
            instance = new FileOperationController();
        }
        return instance;
    }

    /**
     * 所有文档，按创建时间倒序
     */
    public List<GeneralTableModel> queryGeneralTable() {
        return FileDbHelper.getInstance().queryGeneral(null, null);
    }

    /**
     * 按类型查询文档
     *
     * @param fileTypes 类型
     * @param condition "=="：类型在fileTypes中；"!="：类型不在fileTypes中
     */
    public List<GeneralTableModel> queryGeneralTableWithCondition(int[] fileTypes, String condition) {
        // The null first argument means no file-name filter, which is the only difference from
        // searchGeneralTableWithCondition.
        return FileDbHelper.getInstance().queryGeneralByType(null, fileTypes, condition);
    }

    /**
     * Single-type form: a fileType of 4 becomes the array {4}, and then the same rules apply.
     */
    public List<GeneralTableModel> queryGeneralTableWithCondition(int fileType, String condition) {
        return queryGeneralTableWithCondition(new int[]{fileType}, condition);
    }

    /**
     * 按文件名搜索文档
     *
     * @param key       文件名中包含的文字
     * @param fileType  类型
     * @param condition "=="或"!="，同queryGeneralTableWithCondition
     */
    public List<GeneralTableModel> searchGeneralTableWithCondition(String key, int fileType, String condition) {
        // Only one type can be given here, wrapped the same way as in the single-type query.
        return FileDbHelper.getInstance().queryGeneralByType(key, new int[]{fileType}, condition);
    }

    /**
     * 更新文档（名称、类型、封面等），不改动页面
     */
    public void updateGeneralTable(GeneralTableModel generalTableModel) {
        FileDbHelper.getInstance().updateGeneral(generalTableModel);
    }

    /**
     * 更新一页，扩展字段一并保存
     */
    public void updateFileModelTable(FileItemTableModel fileItemTableModel) {
        FileDbHelper.getInstance().updateItem(fileItemTableModel);
    }

    /**
     * 删除一个文档及其页面
     */
    public void deleteSingleGeneralTable(GeneralTableModel generalTableModel) {
        // singletonList builds a one-element list, so the batch delete never takes its empty-list
        // early return here.
        GeneralTableManager.getInstance().deleteMultipleDelete(Collections.singletonList(generalTableModel));
    }
}
