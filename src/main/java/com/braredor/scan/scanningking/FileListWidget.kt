/*
 * Home-screen widget provider that shows a scrolling file list and opens a tapped file in
 * MainActivity. onUpdate gives each widget instance a RemoteViews whose rows come from
 * StackWidgetService and share one broadcast template aimed back at this class. When a row is
 * tapped, its fill-in intent adds the file under COLLECTION_VIEW_EXTRA. onReceive reads that file
 * through readTableModel and starts MainActivity with it. Standard widget broadcasts still reach
 * onUpdate because onReceive ends by calling the superclass.
 */
package com.braredor.scan.scanningking

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import com.braredor.common.utils.SpUtil
import com.braredor.common.weight.model.GeneralTableModel
import com.braredor.scan.scanningking.service.StackWidgetService
import com.braredor.scan.scanningking.utils.UiUtils

/**
 * 桌面widget 文件列表页
 */
class FileListWidget : AppWidgetProvider() {
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        for (appWidgetId in appWidgetIds) {
            val rv =
                RemoteViews(context.packageName, R.layout.file_list_widget)

            //添加桌面列表widget 按钮跳转
            val intent  = Intent()
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            intent.action = COLLECTION_VIEW_ADD
            // The add button's broadcast carries only the COLLECTION_VIEW_ADD action, and the
            // fixed request code 1000 means every widget instance shares the same PendingIntent.
            rv.setOnClickPendingIntent(R.id.iv_add,PendingIntent.getBroadcast(context,1000,intent,PendingIntent.FLAG_IMMUTABLE))

            //添加ListView的适配器
            val svcIntent = Intent(context, StackWidgetService::class.java)


            // The adapter intent has no extras, so every widget instance binds the same
            // StackWidgetService intent.
            rv.setRemoteAdapter(R.id.mListView, svcIntent)
            // 设置列表项点击模板
            val onClickIntent = Intent(context, FileListWidget::class.java)
            onClickIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            //设置动作
            onClickIntent.action = COLLECTION_VIEW_ACTION
            // The widget id rides along in the template, but onReceive does not read it.
            onClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // FLAG_MUTABLE is needed because the system merges each row's fill-in intent into this
            // template. An immutable template would refuse the merge, and the file extra would
            // never arrive.
            val onClickPendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context, UiUtils.getRandom(), onClickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            rv.setPendingIntentTemplate(R.id.mListView, onClickPendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, rv)

        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }


    companion object {
        //注册广播
        const val COLLECTION_VIEW_ACTION = "com.braredor.scan.scanningking.COLLECTION_VIEW_ACTION"

        // 注册添加广播
        const val COLLECTION_VIEW_ADD = "com.braredor.scan.scanningking.COLLECTION_VIEW_ADD"


        //传递的数据
        const val COLLECTION_VIEW_EXTRA = "com.braredor.scan.scanningking.COLLECTION_VIEW_EXTRA"

    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Log.e("test", "========onReceive======$action")
        Log.e("test", "========onReceive======$context")

        AppWidgetManager.getInstance(context)
        // The click flag is stored before the extra is checked, so it is set even when no file can
        // be read.
        if (action == COLLECTION_VIEW_ACTION) {
            //点击了列表中的文件，打开该文件
            SpUtil.saveBoolean(context, "widgetItemFileClick", true)
            val tableModel: GeneralTableModel? = readTableModel(intent)
            if (tableModel != null) {
                val i = Intent(context, MainActivity::class.java)
                i.action = "com.braredor.scan.scanningking"
                // The data URI is built before extras are added, so it holds only the action and
                // the MainActivity component. FLAG_ACTIVITY_NEW_TASK is needed because a receiver
                // context has no task to start into.
                i.data = Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME))
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val bundle = Bundle()
                // widgetType 3 marks a launch from this list, and the file itself crosses over as
                // a Serializable.
                bundle.putInt("widgetType", 3)
                bundle.putSerializable("widgetItemFile", tableModel)
                i.putExtras(bundle)
                context.startActivity(i)
            }
        }else if (action == COLLECTION_VIEW_ADD){
            Log.e("test", "======add============")
        }
        // The superclass dispatches the standard widget actions to onUpdate and the other
        // callbacks, so this call has to stay.
        super.onReceive(context, intent)
    }

    /**
     * A missing extra, a value of another type, or a RuntimeException while deserializing all give
     * null, and onReceive then starts nothing.
     */
    private fun readTableModel(intent: Intent): GeneralTableModel? {
        return try {
            // API 33 and later use the typed overload, while older versions use the untyped call
            // with a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(COLLECTION_VIEW_EXTRA, GeneralTableModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(COLLECTION_VIEW_EXTRA) as? GeneralTableModel
            }
        } catch (e: RuntimeException) {
            null
        }
    }
}
