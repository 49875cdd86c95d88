package com.braredor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

/**
 * 页面跳转工具：参数放在 "bundle"（旧版页面读 "bundle_key"），统计节点放在 "statistics"
 */
public class StartActivityUtil {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, String fatherNode) {
        Intent intent = intent(context, cls);
        intent.putExtra("statistics", fatherNode);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = intent(context, cls);
        if (bundle != null) {
            bundle = copy(bundle);
            intent.putExtra("bundle", bundle);
            intent.putExtra("bundle_key", bundle);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle, String fatherNode) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("statistics", fatherNode);
        bundle = copy(bundle);
        Intent intent = intent(context, cls);
        intent.putExtra("bundle", bundle);
        intent.putExtra("bundle_key", bundle);
        intent.putExtra("statistics", fatherNode);
        context.startActivity(intent);
    }

    /**
     * 参数按系统跨进程传递的方式复制一份（序列化），启动后发送方可以继续修改自己的列表
     */
    private static Bundle copy(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            parcel.setDataPosition(0);
            return parcel.readBundle(StartActivityUtil.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
