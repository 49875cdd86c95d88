package com.braredor.common.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 旧版权限申请：全部授予时 onSuccess，否则 onFail(申请的, 未授予的)
 */
public class PermissionsXUtils {

    public interface OnResultListener {
        void onSuccess();

        void onFail(List<String> permissions, List<String> missPermissions);
    }

    public static void showPermissionsRequired(AppCompatActivity activity, String[] permissions, OnResultListener listener) {
        List<String> asked = new ArrayList<>(Arrays.asList(permissions));
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all && listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (listener != null) {
                    listener.onFail(asked, denied);
                }
            }
        });
    }
}
