/*
 * Contract for loading images into an ImageView. Options carries the resource ids shown while
 * loading and when loading fails.
 */
package com.braredor.common.view.imageloader;

import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface ILoader {

    /**
     * 加载头像，地址为空时显示默认头像
     */
    void loadAvatar(ImageView target, String url);

    /**
     * 加载圆形图片
     */
    void loadCirImageView(ImageView target, String url, Options options);

    class Options {
        /**
         * 加载中与加载失败时显示的图片，0 表示不显示
         */
        public int loadingResId;
        /**
         * Shown when loading fails, and in GlideLoader also when the url is empty.
         */
        public int loadErrorResId;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public static Options defaultOptions() {
            return new Options(ILFactory.DEFAULT_AVATAR, ILFactory.DEFAULT_AVATAR);
        }
    }
}
