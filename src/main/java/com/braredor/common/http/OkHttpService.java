/*
 * Holds one shared OkHttpApi. The singleton creates it on the first apiService call, from the
 * application context, and returns that same instance on every later call.
 */
package com.braredor.common.http;

import android.content.Context;

/**
 * 网络服务入口
 */
public class OkHttpService {
    private static final OkHttpService INSTANCE = new OkHttpService();
    private OkHttpApi api;

    public static OkHttpService getInstance() {
        return INSTANCE;
    }

    public synchronized OkHttpApi apiService(Context context) {
        if (api == null) {
            api = new OkHttpApi(context.getApplicationContext());
        }
        return api;
    }
}
