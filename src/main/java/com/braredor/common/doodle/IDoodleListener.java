package com.braredor.common.doodle;

import android.graphics.Bitmap;

import com.braredor.common.doodle.core.IDoodle;

/**
 * 涂鸦板的回调
 */
public interface IDoodleListener {

    /**
     * 保存涂鸦后的图片
     */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    /**
     * 涂鸦板已布局，可以开始涂鸦
     */
    void onReady(IDoodle doodle);

    /**
     * 出错（如没有图片）
     */
    void onError(int what, String message);
}
