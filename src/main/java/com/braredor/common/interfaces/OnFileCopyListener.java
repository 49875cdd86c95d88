package com.braredor.common.interfaces;

/**
 * 旧版本文件复制的进度回调
 */
public interface OnFileCopyListener {
    /**
     * 已复制的字节数
     */
    void onProgress(long progress);

    /**
     * 复制完成
     */
    void onFinish();
}
