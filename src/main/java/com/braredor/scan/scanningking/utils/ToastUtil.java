/*
 * Forwards messages to the common ToastUtil. On the main thread it calls it directly; from any
 * other thread it posts the call through one shared main-looper Handler.
 */
package com.braredor.scan.scanningking.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Toast工具：在任意线程调用都在主线程显示
 */
public class ToastUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void toast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            com.braredor.common.utils.ToastUtil.toast(msg);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    com.braredor.common.utils.ToastUtil.toast(msg);
                }
            });
        }
    }
}
