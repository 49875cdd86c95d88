/*
 * Reports the two outcomes of a compression: the output path on success, or an error message on
 * failure.
 */
package com.braredor.common.interfaces;

/**
 * 图片压缩回调：成功时给出压缩后的路径
 */
public interface ImageCompressCallBack {
    void onSucceed(String path);

    void onFailure(String error);
}
