package com.braredor.common.utils

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import com.braredor.common.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 存储权限申请：已授权或授权成功后回调 onSuccess
 */
object RequestPermissionDialogUtils {

    interface OnResultListener {
        fun onSuccess()
    }

    fun requestStoragePermission(activity: AppCompatActivity, listener: OnResultListener) {
        XXPermissions.with(activity)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        listener.onSuccess()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    ToastUtil.toast(activity, activity.getString(R.string.str_storage_permission_denied))
                }
            })
    }
}
