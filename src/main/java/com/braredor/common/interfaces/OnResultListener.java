/*
 * The result arrives untyped as Object. Failure and exception are separate signals, and progress
 * is a plain int.
 */
package com.braredor.common.interfaces;

/**
 * 耗时任务（识别、导出）的结果回调
 */
public interface OnResultListener {
    void onSuccess(Object result);

    void onFail();

    void onException();

    void onProgress(int progress);
}
