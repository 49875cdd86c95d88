/*
 * Builds the PendingIntent for a file-type widget shortcut, which launches MainActivity with
 * widgetType 2 and the given code as file_Type. The widgetItemFileClick flag is stored when the
 * intent is built, not when it is tapped.
 */
@file:JvmName("FileTypeWidgetKt")

package com.braredor.scan.scanningking

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.braredor.common.utils.SpUtil
import com.braredor.scan.scanningking.utils.UiUtils

/**
 * 静态列表
 */
fun setOnItemClickIntent(context: Context, fileType: Int): PendingIntent {
    SpUtil.saveBoolean(context, "widgetItemFileClick", true)
    val i = Intent(context, MainActivity::class.java)
    i.action = "android.intent.action.MAIN"
    i.data = Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME))
    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    val bundle = Bundle()
    bundle.putInt("widgetType", 2)
    bundle.putInt("file_Type", fileType)
    i.putExtras(bundle)
    // PendingIntents that differ only in extras count as one, and FLAG_UPDATE_CURRENT would then
    // overwrite their extras. The data URI is identical for every code, so only the request code
    // from UiUtils.getRandom() can set the shortcuts apart.
    return PendingIntent.getActivity(
        context, UiUtils.getRandom(), i,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
