/*
 * Static home-screen widget with five shortcut buttons, each opening MainActivity directly with a
 * file type code. onUpdate builds every PendingIntent through setOnItemClickIntent and pushes the
 * same layout to each widget id.
 */
package com.braredor.scan.scanningking

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews

/**
 * 静态列表
 */
class FileTypeWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The codes passed below are 6, 1, 3, 2 and 10101, and MainActivity receives them as
        // file_Type next to widgetType 2. Each setOnItemClickIntent call also writes the
        // widgetItemFileClick flag, so every update writes it five times per widget.
        for (appWidgetId in appWidgetIds) {
            // 获取到RemoteViews
            val views = RemoteViews(context.packageName, R.layout.file_type_widget)

            //跳转 翻译
            views.setOnClickPendingIntent(R.id.tv_file_fy, setOnItemClickIntent(context,6))
            //跳转 扫描
            views.setOnClickPendingIntent(R.id.tv_file_scan,setOnItemClickIntent(context,1))
            //跳转 证件
            views.setOnClickPendingIntent(R.id.tv_file_id,setOnItemClickIntent(context,3))
            //跳转 ocr
            views.setOnClickPendingIntent(R.id.tv_file_ocr,setOnItemClickIntent(context,2))
            //全部文件
            views.setOnClickPendingIntent(R.id.fl_search_layout, setOnItemClickIntent(context,10101))
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        //注册广播
        const val FILETYPE_VIEW_ACTION = "com.braredor.scan.scanningking.FILETYPE_VIEW_ACTION"


        //传递的数据
        const val FILETYPE_VIEW_EXTRA = "com.braredor.scan.scanningking.FILETYPE_VIEW_EXTRA"

        val FILE_TYPE_CLICK_WIDGET = "com.braredor.scan.scanningking.FILE_TYPE_CLICK_WIDGET"

    }


}
