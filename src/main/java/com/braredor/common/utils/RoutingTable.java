package com.braredor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braredor.BaseCommonApplication;

/**
 * 公共模块到应用页面的路由（按类名跳转）
 */
public class RoutingTable {
    private static final String MAIN = "com.braredor.scan.scanningking.MainActivity";
    private static final String CAMERA = "com.braredor.scan.scanningking.activity.CameraActivity";

    /**
     * 回到主页
     */
    public static void openMainActivity() {
        Context context = BaseCommonApplication.getInstance();
        Intent intent = new Intent().setClassName(context, MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开相机拍摄指定类型的文件
     */
    public static void openCameraActivity(int fileType, int fileChildType, String fatherNode) {
        Context context = BaseCommonApplication.getInstance();
        Intent intent = cameraIntent(context, fileType, fileChildType);
        intent.putExtra("statistics", fatherNode);
        intent.getBundleExtra("bundle").putString("statistics", fatherNode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开相机拍摄，结果回到 activity 的 onActivityResult
     */
    public static void openCameraActivityForResult(Activity activity, int fileType, int fileChildType, int requestCode) {
        activity.startActivityForResult(cameraIntent(activity, fileType, fileChildType), requestCode);
    }

    private static Intent cameraIntent(Context context, int fileType, int fileChildType) {
        Bundle bundle = new Bundle();
        bundle.putInt("file_Type", fileType);
        bundle.putInt("fileType_child", fileChildType);
        bundle.putInt("maxSelectPictureNum", fileType == 1 ? 40 : fileType == 2 ? 10 : 1);
        return new Intent().setClassName(context, CAMERA)
                .putExtra("file_Type", fileType)
                .putExtra("fileType_child", fileChildType)
                .putExtra("bundle", bundle);
    }
}
