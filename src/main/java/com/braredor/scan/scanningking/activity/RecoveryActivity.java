/*
 * Lists the document groups whose is_delete column is 1 and lets the user restore them one at a
 * time. initView sets up the toolbar and an adapter with an empty list, then initData fills it
 * from FileDbHelper, so the adapter must exist before the first query. Each row's restore button
 * opens a confirm dialog. On confirm, FileManager is called with state 0 for that id and the list
 * is queried again, so the restored row drops out and the empty view appears once none remain.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.FileListBean;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.manager.FileDbHelper;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.scan.scanningking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收站：列出已删除的文档，点"恢复"后放回文档列表
 */
public class RecoveryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.switchLayout)
    SwitchContentLayout switchContentLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initView with an empty list; getRecoveryDataList replaces its whole data set on
     * each call rather than appending.
     */
    private CommonBaseRVAdapter<FileListBean> fileAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recovery;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_recycle_bin));
        initFileAdapter();
    }

    @Override
    public void initData() {
        getRecoveryDataList();
    }

    @Override
    public void initListener() {
    }

    /**
     * 已移到回收站的文件夹（删除状态为1）
     */
    private void getRecoveryDataList() {
        List<FileListBean> list = new ArrayList<>();
        // The selection has one placeholder bound to "1", so only rows marked deleted are read,
        // and each row is mapped to a FileListBean in query order.
        for (FileGroupDb group : FileDbHelper.getInstance().queryGroups("is_delete = ?", new String[]{"1"})) {
            list.add(FileDbHelper.getInstance().toFileListBean(group));
        }
        fileAdapter.setNewData(list);
        fileAdapter.notifyDataSetChanged();
        // An empty result switches the layout to its empty view instead of showing a blank list.
        if (list.size() == 0) {
            switchContentLayout.showEmpty();
        } else {
            switchContentLayout.showContent();
        }
    }

    private void initFileAdapter() {
        fileAdapter = new CommonBaseRVAdapter<FileListBean>(R.layout.item_recovery_file, new ArrayList<>()) {
            @Override
            protected void convertData(BaseViewHolder helper, FileListBean item) {
                ImageView imageView = helper.getView(R.id.img_bg);
                Glide.with(mContext).load(item.getFileUrl()).into(imageView);
                helper.setText(R.id.tv_file_name, item.getFileName());
                // The page count fills the format placeholder of str_recovery_pages, e.g. 5 pages
                // gives that text with 5 inserted.
                helper.setText(R.id.tv_file_count, String.format(getString(R.string.str_recovery_pages), item.getFileCount()));
                helper.setText(R.id.tv_file_create_time, item.getFileCreateTime());
                // The listener captures the bean bound to this row, so restore acts on the item
                // that was drawn there.
                helper.getView(R.id.tv_recovery).setOnClickListener(v -> onRecovery(item));
            }
        };
        mRecyclerView.setAdapter(fileAdapter);
    }

    private void onRecovery(FileListBean item) {
        new CommonDialog(mContext, getString(R.string.str_recovery_tips), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog closes for both answers; only confirm changes anything.
                dialog.dismiss();
                if (confirm) {
                    // 0：从回收站恢复（1为移到回收站）
                    FileManager.getInstance().singleFileFolderDeletionOrRecovery(0, item.getId());
                    ToastUtil.toast(getString(R.string.str_recovery_success));
                    // Reading again from the database, rather than removing the row locally, keeps
                    // the list in step with whatever the restore call changed.
                    getRecoveryDataList();
                }
            }
        }).setTitle(getString(R.string.str_recycle_bin)).show();
    }
}
