/*
 * Sets up the single-button scan widget. updateAppUiWidget inflates the layout, binds the camera
 * button to a PendingIntent from getPendingIntentMyActivity, and pushes the views to one widget
 * id.
 */
@file:JvmName("ScanWidgetKt")

package com.braredor.scan.scanningking

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews

import com.braredor.common.utils.SpUtil
import com.braredor.scan.scanningking.utils.UiUtils

fun updateAppUiWidget(
    context: Context, appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) {
    // Construct the RemoteViews object
    val views = RemoteViews(context.packageName, R.layout.scan_widget)
    views.setOnClickPendingIntent(R.id.iv_single_camera,getPendingIntentMyActivity(context))
    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

/**
 * 获取小部件按钮点击事件
 */
fun getPendingIntentMyActivity(context: Context): PendingIntent {
    // The flag is written each time this PendingIntent is built, which happens on widget update
    // rather than on the tap.
    SpUtil.saveBoolean(context,"widgetItemFileClick",true)
    val i = Intent(context, MainActivity::class.java)
    i.action = "android.intent.action.MAIN"
    i.data = Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME))
    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    val bundle = Bundle()
    // widgetType 1 is how MainActivity recognises this widget, against 2 for the file-type widget
    // and 3 for the file list.
    bundle.putInt("widgetType",1)
    i.putExtras(bundle)
    return PendingIntent.getActivity(context, UiUtils.getRandom(),i,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
