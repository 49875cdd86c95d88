/*
 * Supplies the rows of a home-screen collection widget, listing at most three general-table
 * records taken from FileOperationController. The list is loaded in onCreate and reloaded in
 * onDataSetChanged, and getCount and getViewAt both read it, so each position passed to getViewAt
 * must be below its size. Each row shows a name, a formatted creation time and a cover image, and
 * carries a fill-in intent that holds the whole record.
 */
package com.braredor.scan.scanningking.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.braredor.common.file.FileCommonUtils
import com.braredor.common.utils.XTimeUtil
import com.braredor.common.weight.manager.FileOperationController
import com.braredor.common.weight.model.FileItemTableModel
import com.braredor.common.weight.model.GeneralTableModel
import com.braredor.scan.scanningking.FileListWidget
import com.braredor.scan.scanningking.R

import java.io.File

class StackRemoteViewsFactory(
    private val mContext: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {
    private var mWidgetList: MutableList<GeneralTableModel> = ArrayList()

    override fun onCreate() {
        getDataList()
    }

    /**
     * Lists of three or fewer records are kept as they are; five records, for example, are cut to
     * indices 0 to 2.
     */
    private fun getDataList() {
        var tables = FileOperationController.getInstance().queryGeneralTable()
        if (tables.size > 3) {
            tables = tables.subList(0, 3)
        }
        mWidgetList = tables
    }

    override fun onDestroy() {
        mWidgetList.clear()
    }

    override fun getCount(): Int {
        return mWidgetList.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        val remoteViews =
            RemoteViews(mContext.packageName, R.layout.item_widget_file)
        val mGeneralTableModel = mWidgetList[position]

        //标题
        remoteViews.setTextViewText(R.id.tv_widget_title, mGeneralTableModel.fileName)
        //导入时间
        val importTime: Long = mGeneralTableModel.createTime
        remoteViews.setTextViewText(
            R.id.tv_time,
            XTimeUtil.timeYMDHMinSFigure(importTime)
        )


        //封面文件存在则直接显示封面
        if (!TextUtils.isEmpty(mGeneralTableModel.coverPic) && File(mGeneralTableModel.coverPic).exists()) {
            // decodeFile gives null for a file it cannot decode, which leaves the image view
            // empty.
            val bitmap: Bitmap? = BitmapFactory.decodeFile(mGeneralTableModel.coverPic)
            remoteViews.setImageViewBitmap(R.id.iv_img, bitmap)
        } else {
            //封面不存在时，类型为1的文件使用第一张图片作为封面
            if (mGeneralTableModel.fileType == 1) {
                val mFileItemTableModel =
                    mGeneralTableModel.fileItemTableModelList[0]
                if (mFileItemTableModel != null) {
                    // The image path is the item's absolute path followed by a file name chosen by
                    // the item's filterSelectedPos.
                    val path = FileCommonUtils.getAbsolutePath(mFileItemTableModel) +
                            FileCommonUtils.getFileName(mFileItemTableModel.extensionFieldBean.filterSelectedPos)
                    val bitmap: Bitmap? = BitmapFactory.decodeFile(path)
                    remoteViews.setImageViewBitmap(R.id.iv_img, bitmap)

                    // The decoded image is passed to saveBitmapToGallery with coverPic as the
                    // target only when the fallback file exists.
                    if (!TextUtils.isEmpty(path) && File(path).exists()) {
                        //保存封面
                        FileCommonUtils.saveBitmapToGallery(mGeneralTableModel.coverPic, bitmap)
                    }
                }
            }
        }

        val fillInIntent = Intent()
        fillInIntent.addFlags(0x01000000)
        // Whatever reads this key must use the same string.
        fillInIntent.putExtra(
            FileListWidget.COLLECTION_VIEW_EXTRA,
            mGeneralTableModel
        )
        // The extras in this intent are merged into the pending-intent template that the widget
        // sets for item clicks.
        remoteViews.setOnClickFillInIntent(R.id.itemLayout, fillInIntent)

        return remoteViews
    }

    /**
     * Returning null makes the widget host show its default loading view.
     */
    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(i: Int): Long {
        // Row ids are simply positions, so after a reload an id follows the row's place in the
        // list rather than the record.
        return i.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun onDataSetChanged() {
        // Each change replaces the whole list with a fresh query.
        getDataList()
    }
}
