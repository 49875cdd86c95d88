/*
 * Answers each widget list request with a new StackRemoteViewsFactory built from the application
 * context and the request's intent.
 */
package com.braredor.scan.scanningking.service

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * 桌面widget 文件列表的数据服务，列表内容由StackRemoteViewsFactory提供
 */
class StackWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return StackRemoteViewsFactory(this.applicationContext, intent)
    }
}
