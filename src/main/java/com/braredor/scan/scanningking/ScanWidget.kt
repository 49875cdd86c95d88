/*
 * Refreshes each widget instance the system passes in by handing its id to updateAppUiWidget with
 * the same context and manager.
 */
package com.braredor.scan.scanningking

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/**
 * 桌面widget 扫描按钮，界面由ScanWidgetKt.updateAppUiWidget生成
 */
class ScanWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // 每个小部件实例都更新
        for (appWidgetId in appWidgetIds) {
            updateAppUiWidget(context, appWidgetManager, appWidgetId)
        }
    }
}
