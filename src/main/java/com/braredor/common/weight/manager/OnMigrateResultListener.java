package com.braredor.common.weight.manager;

/**
 * 旧版本数据迁移的进度回调
 */
public interface OnMigrateResultListener {
    /**
     * 开始迁移第index个文件夹
     */
    void onMigrate(int index);

    /**
     * 全部迁移完成
     */
    void onSuccessful();

    /**
     * 迁移失败
     */
    void onFail();

    /**
     * 已迁移pos个文件夹，共size个
     */
    void onProgress(int pos, int size);

    /**
     * 当前文件夹已迁移pos页，共size页
     */
    void onChildProgress(int pos, int size);
}
