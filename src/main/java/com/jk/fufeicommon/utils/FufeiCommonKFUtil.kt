/*
 * Opens the customer-service page whose address came from the server config, through any app that
 * handles a VIEW intent for it. The address first goes through the host rewrite; an empty address
 * and a missing handling app both end in the same "unavailable" toast.
 */
package com.jk.fufeicommon.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.jk.fufeicommon.R

/**
 * 客服：打开服务器配置给出的客服页面
 */
object FufeiCommonKFUtil {

    @JvmStatic
    fun OpenCustom(activity: Activity?) {
        if (activity == null) {
            return
        }
        val url = FufeiCommonDataUtil.getKFUrl(activity)
        if (url.isEmpty()) {
            Toast.makeText(activity, R.string.fufeicommon_kf_unavailable, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FufeiCommonHostInterceptor.rewrite(url))))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.fufeicommon_kf_unavailable, Toast.LENGTH_SHORT).show()
        }
    }
}
