/*
 * Shows every document group from FileGroupManager as a checkable list and moves the checked ones
 * to the recycle bin. The selection lives in selectedIds, keyed by document id, and is shared by
 * the row click handler, the select-all button and the delete button. Each change redraws the
 * whole list and then calls updateBottom to refresh the two button labels. initData preselects the
 * row whose index arrives as "select_file" in the "bundle_key" bundle. Delete marks each selected
 * id with state 1, posts one event and closes the page.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.FileListBean;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.glide.ImageLoaderUtils;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.dialog.CommomDialog;
import com.braredor.common.weight.manager.FileGroupManager;
import com.braredor.scan.scanningking.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 旧版文档多选：进入时选中点过的那一项，可全选，选中的文档移到回收站
 */
public class SelectAllActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.rv_select_file)
    RecyclerView rvSelectFile;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_select_delete)
    TextView tvSelectDelete;

    /**
     * The adapter is built on this list, so initData clears and refills it in place instead of
     * assigning a new list.
     */
    private final List<FileListBean> fileList = new ArrayList<>();
    /**
     * Holds ids rather than positions, so the selection does not depend on where a row is drawn.
     */
    private final Set<Long> selectedIds = new HashSet<>();
    private CommonBaseRVAdapter<FileListBean> fileAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_select_file));
        fileAdapter = new CommonBaseRVAdapter<FileListBean>(R.layout.item_file_main_list_layout, fileList) {
            @Override
            protected void convertData(BaseViewHolder helper, FileListBean item) {
                ImageLoaderUtils.display((ImageView) helper.getView(R.id.img_bg), item.getFileUrl());
                helper.setText(R.id.tv_file_name, item.getFileName());
                helper.setText(R.id.tv_file_count, item.getFileCount() + "页");
                helper.setText(R.id.ctv_homepage_word_item_word_tag, FileManager.setWordFileNameType(item.getFileType()));
                helper.setText(R.id.tv_homepage_word_item_create_time, item.getFileCreateTime());
                // The export, rename and delete controls of the shared row layout are hidden
                // because this page only selects.
                helper.setVisible(R.id.tv_export, false);
                helper.setVisible(R.id.tv_change_filename, false);
                helper.setVisible(R.id.tv_file_delete, false);
                ImageView checkbox = helper.getView(R.id.checkbox);
                checkbox.setVisibility(View.VISIBLE);
                // The checked state is read from selectedIds on every bind, so
                // notifyDataSetChanged is enough to refresh every checkbox.
                checkbox.setSelected(selectedIds.contains(item.getId()));
                helper.getView(R.id.ll_worid_item_layout).setOnClickListener(v -> {
                    // Toggle: remove returns false when the id was not selected, and in that case
                    // the id is added instead.
                    if (!selectedIds.remove(item.getId())) {
                        selectedIds.add(item.getId());
                    }
                    fileAdapter.notifyDataSetChanged();
                    updateBottom();
                });
            }
        };
        rvSelectFile.setAdapter(fileAdapter);
    }

    @Override
    public void initData() {
        fileList.clear();
        fileList.addAll(FileGroupManager.getInstance().findAllFileFoloderDb());
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        // A missing bundle or key gives -1, which the range check below ignores; an index past the
        // end, e.g. 3 with only 2 documents, is ignored too.
        int position = bundle == null ? -1 : bundle.getInt("select_file", -1);
        if (position >= 0 && position < fileList.size()) {
            selectedIds.add(fileList.get(position).getId());
        }
        fileAdapter.notifyDataSetChanged();
        updateBottom();
    }

    @Override
    public void initListener() {
        tvSelectAll.setOnClickListener(v -> {
            // Works as a toggle: when every document is selected it clears them all, otherwise it
            // selects all. With an empty list both sizes are 0, so it takes the clear branch.
            if (selectedIds.size() == fileList.size()) {
                selectedIds.clear();
            } else {
                for (FileListBean bean : fileList) {
                    selectedIds.add(bean.getId());
                }
            }
            fileAdapter.notifyDataSetChanged();
            updateBottom();
        });
        tvSelectDelete.setOnClickListener(v -> {
            // With nothing selected, a toast is shown and no dialog opens.
            if (selectedIds.isEmpty()) {
                ToastUtil.toast(getString(R.string.str_select_none));
                return;
            }
            CommomDialog dialog = new CommomDialog(mContext, R.style.commdialog, getString(R.string.str_select_delete_tips), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // State 1 moves each id to the recycle bin; the restore screen passes 0 to
                        // the same call.
                        for (Long id : selectedIds) {
                            FileManager.getInstance().singleFileFolderDeletionOrRecovery(1, id);
                        }
                        // Posted once after every id has been handled, not once per id.
                        EvenBusUtil.instance().postEventMesage("SAVE_RECYCLER_FILE_TOUCHER_STATE");
                        finish();
                    }
                }
            });
            dialog.setTitle(getString(R.string.str_select_delete_title));
            dialog.show();
        });
    }

    private void updateBottom() {
        // The button reads as "select none" only when all are selected and the list is not empty;
        // for an empty list it keeps the select-all text even though a tap takes the clear branch.
        tvSelectAll.setText(selectedIds.size() == fileList.size() && !fileList.isEmpty()
                ? getString(R.string.str_select_none_all) : getString(R.string.str_select_all));
        // Shows the current selection count through the format placeholder, e.g. 3 checked
        // documents put 3 into the label.
        tvSelectDelete.setText(String.format(getString(R.string.str_select_delete), selectedIds.size()));
    }
}
