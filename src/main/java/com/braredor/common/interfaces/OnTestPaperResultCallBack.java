package com.braredor.common.interfaces;

/**
 * 试卷导出命名弹窗的结果
 */
public interface OnTestPaperResultCallBack {
    /**
     * 输入了文件名并确认
     */
    void onFinish(String editName);

    /**
     * 关闭弹窗（不改名）
     */
    void onClose();
}
