/*
 * Keeps a static reference to the running Application, set in onCreate; getInstance returns null
 * before that.
 */
package com.braredor;

import android.app.Application;

/**
 * 公共Application：保存当前运行的Application实例
 */
public class BaseCommonApplication extends Application {

    private static BaseCommonApplication instance;

    public static BaseCommonApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
