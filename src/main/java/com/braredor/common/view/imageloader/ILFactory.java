/*
 * Hands out one shared image loader, created as a GlideLoader the first time it is needed.
 */
package com.braredor.common.view.imageloader;

import com.braredor.common.R;

/**
 * 图片加载器工厂
 */
public class ILFactory {

    static final int DEFAULT_AVATAR = R.mipmap.ic_default_avatar;

    private static ILoader loader;

    public static ILoader getLoader() {
        if (loader == null) {
            // The second null check inside the lock stops two threads from each creating a loader.
            synchronized (ILFactory.class) {
                if (loader == null) {
                    loader = new GlideLoader();
                }
            }
        }
        return loader;
    }
}
