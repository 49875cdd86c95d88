/*
 * Shows the main documents tab: a list of stored scan records read through
 * FileOperationController, a badge counting certificate records, and a search box that swaps the
 * adapter's data between search results and the full list. Each onResume with an empty search box
 * attaches progress reporting for two background jobs, a migration tracked by
 * OnMigrateAndUpGradleDataManager and a file copy run by FileCopyManager, and then reloads the
 * list. Until the copy sets the stored isFileCopyFinish flag, these actions show a toast and stop:
 * opening, renaming, deleting and sharing a row, the certificates entry, and multi-select. Row
 * taps open a detail screen chosen by the record's file type. The isShowDeleteLayout flag is
 * shared by the header buttons, the host activity's delete bar and every bound row, and rows
 * redraw their checkboxes from it.
 */
package com.braredor.scan.scanningking.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.interfaces.OnFileCopyListener;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.FileCopyManager;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.manager.GeneralTableManager;
import com.braredor.common.weight.manager.OnMigrateAndUpGradleDataManager;
import com.braredor.common.weight.manager.OnMigrateResultListener;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CertificatesDetailActivity;
import com.braredor.scan.scanningking.activity.CertificatesQueryActivity;
import com.braredor.scan.scanningking.activity.PhotoAreaDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoArticleDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoCountDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.PhotoExcelDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoRepairDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoTranslateActivity;
import com.braredor.scan.scanningking.activity.TestPaperActivity;
import com.braredor.scan.scanningking.activity.TextExtractActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainTabFileFragment extends BaseCommonFragment {

    @BindView(R.id.tv_total_schedule)
    AppCompatTextView tvTotalSchedule;
    @BindView(R.id.tv_current_schedule)
    AppCompatTextView tvCurrentSchedule;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_migrate_root)
    LinearLayout llMigrateRoot;
    @BindView(R.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.scl_all_document)
    SwitchContentLayout sclAllDocument;
    @BindView(R.id.tv_all_document)
    AppCompatTextView tvAllDocument;
    @BindView(R.id.rl_certificates_layout)
    RelativeLayout rlCertificatesLayout;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.ll_delete_head)
    LinearLayout llDeleteHead;
    @BindView(R.id.tv_select_all)
    AppCompatTextView tvSelectAll;
    @BindView(R.id.tv_cancel)
    AppCompatTextView tvCancel;
    /**
     * Built in initFileAdapter and replaced by a new instance each time deleteFile calls initData.
     * All list changes reach the screen through setNewData on whichever instance is current.
     */
    CommonBaseRVAdapter adapter;
    /**
     * Full list from the last getAllFileDbData call. Clearing the search box restores this list
     * without a new query, and single-row delete removes the deleted model from it.
     */
    private List<GeneralTableModel> generalTableModelList = new ArrayList<>();
    /**
     * Holds the records queried with type 3 and "=="; only its size is used, for the badge on the
     * certificates entry.
     */
    private List<GeneralTableModel> certificatesList = new ArrayList<>();
    /**
     * Multi-select mode. convertData reads it on every bind, so a change shows only after a full
     * redraw such as the one in setWordDeleteIsShow.
     */
    private boolean isShowDeleteLayout = false;
    /**
     * These are the types left out of the main list. They are passed with "!=" in
     * getAllFileDbData, so listed types are excluded, not selected.
     */
    public static int []searchFileType = {3, 13};

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        // Logs a visit event for this tab. fatherNode is an inherited tag that is then passed to
        // every screen started here and to the VIP check.
        StatisticsManager.INSTANCE.statistics("application", "docs");
        fatherNode = "docs";
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initData() {
        // Only builds an empty adapter; rows are loaded later by getAllFileDbData.
        initFileAdapter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_file;
    }

    @Override
    public void onDestroyView() {
        // Clears this fragment's listeners from both singletons so their callbacks no longer reach
        // views that are being destroyed. Clearing the migration listener also lets onMigrateData
        // attach a new one for the next view.
        FileCopyManager.getInstance().setListener(null);
        OnMigrateAndUpGradleDataManager.getInstance().setListener(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        // With text in the box the shown list is search results, so resume leaves them in place
        // and skips both progress hooks and the reload. With an empty box the order is migration
        // progress, then copy progress, then the full reload.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            onMigrateData();
            onMigrateFileData();
            getAllFileDbData();
        }
    }

    @Override
    protected void initListener() {
        rlCertificatesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening certificate query waits for the file copy: until the stored
                // isFileCopyFinish flag is true, a toast is shown instead. The same gate guards
                // multi-select and each row action.
                if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")){
                    ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                    return;
                }
                StartActivityUtil.startActivity(mActivity, CertificatesQueryActivity.class, fatherNode);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box itself rather than s. Every keystroke that leaves a non-empty key
                // runs a new store query, with type 3 and "!=" passed as the condition.
                String searchKey = etSearch.getText().toString();
                if (!TextUtils.isEmpty(searchKey)){
                    List<GeneralTableModel> searchFileList = FileOperationController.getInstance().searchGeneralTableWithCondition(searchKey, 3, "!=");
                    if (null != searchFileList && searchFileList.size() > 0){
                        sclAllDocument.showContent();
                        adapter.setNewData(searchFileList);
                    } else {
                        // No matches: the adapter gets an empty list and the empty view is shown.
                        adapter.setNewData(new ArrayList<>());
                        sclAllDocument.showEmpty();
                    }
                } else {
                    // Cleared box: the cached full list comes back as of the last
                    // getAllFileDbData, and the empty or content view is chosen from its size.
                    if (null == generalTableModelList || generalTableModelList.size() <= 0) {
                        sclAllDocument.showEmpty();
                    } else {
                        sclAllDocument.showContent();
                    }
                    adapter.setNewData(generalTableModelList);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The delete bar belongs to MainActivity. The cast assumes this fragment is hosted there,
        // and the listener is attached only if that view exists when listeners are set up.
        if (getActivity() != null && ((MainActivity) getActivity()).llWordDelete != null ) {
            ((MainActivity) getActivity()).llWordDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog dialog = new CommonDialog(getActivity(), getResources().getString(R.string.str_delete_tips), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // After confirmation the checked rows are deleted and the full
                                // list is reloaded into the adapter that deleteFile rebuilt. With
                                // nothing checked, deleteFile returns at once and only the reload
                                // runs.
                                deleteFile();
                                getAllFileDbData();
                            }
                        }
                    });
                    dialog.setTitle(getResources().getString(R.string.str_delete_title));
                    dialog.show();
                }
            });

        }

        ivCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")){
                    ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                    return;
                }
                // Toggle the multi-select delete mode
                isShowDeleteLayout = !isShowDeleteLayout;
                // Applies the new mode to the host bar, the header and every row.
                setWordDeleteIsShow();
            }
        });

        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListSelectAllType(true);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the selection first; leave delete mode when nothing is selected
                List<GeneralTableModel> generalTableModelList = getSelectedListFile();
                // For example, with two rows checked, the first tap unchecks both and keeps delete
                // mode; a second tap finds none checked and leaves delete mode.
                if (null == generalTableModelList || generalTableModelList.size() == 0){
                    isShowDeleteLayout = false;
                    setWordDeleteIsShow();
                } else {
                    setListSelectAllType(false);
                }
            }
        });
    }

    private void getAllFileDbData() {
        // The excluded types come from searchFileType. The result replaces the cached full list
        // that search restores.
        generalTableModelList = FileOperationController.getInstance().queryGeneralTableWithCondition(searchFileType, "!=");
        // Example: with no matching records the header shows 0, the adapter gets an empty list and
        // the empty view shows; with 5 records the content view shows.
        if (generalTableModelList == null || generalTableModelList.size() == 0) {
            tvAllDocument.setText(String.format(getString(R.string.str_all_document), 0));
            adapter.setNewData(new ArrayList<>());
            sclAllDocument.showEmpty();
        } else {
            sclAllDocument.showContent();
        }
        // Both branches end here: the header gets the list size and the adapter gets the list
        // itself.
        tvAllDocument.setText(String.format(getString(R.string.str_all_document), generalTableModelList.size()));
        adapter.setNewData(generalTableModelList);

        // A second query selects the certificate records, type 3 with "==", only to size the
        // badge. For 4 records the badge shows the formatted count 4 and becomes visible; for none
        // it is gone.
        certificatesList = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==");
        if (null != certificatesList && certificatesList.size() > 0) {
            tvFileSize.setText(String.format(getResources().getString(R.string.str_certificates_size), certificatesList.size()));
            tvFileSize.setVisibility(View.VISIBLE);
        } else {
            tvFileSize.setVisibility(View.GONE);
        }
    }

    private void initFileAdapter() {
        // The adapter starts empty; getAllFileDbData fills it.
        adapter = new CommonBaseRVAdapter<GeneralTableModel>(R.layout.item_file_list, new ArrayList<>()) {
            @Override
            protected void convertData(BaseViewHolder holder, GeneralTableModel generalTableModel) {
                // Binds one row: cover image, name, time, type label and page count, then checkbox
                // or action bar depending on multi-select mode, and click handlers that capture
                // this row's model and holder.
                ImageView imageView = holder.getView(R.id.img);
                ImageView checkBox = holder.getView(R.id.checkbox);
                LinearLayout llBottomRoot = holder.getView(R.id.ll_bottom_root);
                AppCompatTextView tvFileDelete = holder.getView(R.id.tv_file_delete);
                AppCompatTextView tvChangeFileName = holder.getView(R.id.tv_change_filename);
                AppCompatTextView tvShare = holder.getView(R.id.tv_share);
                // The cover path is loaded only when it is set and the file exists. Memory and
                // disk caching are both off, so a cover rewritten at the same path is read fresh,
                // and a failed load falls back to the empty-document icon.
                if (!TextUtils.isEmpty(generalTableModel.getCoverPic()) && new File(generalTableModel.getCoverPic()).exists() ) {
                    Glide.with(getContext()).load(generalTableModel.getCoverPic()).skipMemoryCache(true)
                            .error(R.mipmap.ic_all_document_empty).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                } else {
                    // Only type 1 records get their cover rebuilt; for other types with a missing
                    // cover no image is loaded here.
                    if (generalTableModel.getFileType() == 1) {
                        // Cover is missing: regenerate it from the first page
                        FileItemTableModel firstPage = generalTableModel.getFileItemTableModelList().get(0);
                        if (firstPage != null){
                            // The page file name depends on the filter index stored on the first
                            // page. The decoded bitmap is written to the record's cover path
                            // before Glide loads from that same path.
                            String pagePath = FileCommonUtils.getAbsolutePath(firstPage) + FileCommonUtils.getFileName(firstPage.getExtensionFieldBean().getFilterSelectedPos());
                            Bitmap bitmap = BitmapFactory.decodeFile(pagePath);
                            FileCommonUtils.saveBitmapToGallery(generalTableModel.getCoverPic(), bitmap);
                        }
                        Glide.with(getContext()).load(generalTableModel.getCoverPic()).skipMemoryCache(true)
                                .error(R.mipmap.ic_all_document_empty).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                    }
                }

                holder.setText(R.id.tv_file_name, generalTableModel.getFileName());
                holder.setText(R.id.tv_file_create_time, XTimeUtil.timeYMDHMinSFigure(generalTableModel.getCreateTime()));
                // Multi-select shows the checkbox with the model's checked state and hides the
                // divider and action bar. Normal mode hides the checkbox and shows the divider and
                // the bar.
                if (isShowDeleteLayout) {
                    checkBox.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.view_line, false);
                    llBottomRoot.setVisibility(View.GONE);
                    checkBox.setImageResource(generalTableModel.isChecked() ? R.mipmap.ic_file_checked : R.mipmap.ic_file_unchecked);
                } else {
                    checkBox.setVisibility(View.GONE);
                    holder.setVisible(R.id.view_line, true);
                    llBottomRoot.setVisibility(View.VISIBLE);
                }
                // Types 3 and 9 are labelled by their child type; every other type is labelled by
                // its own type.
                if (generalTableModel.getFileType() == 3 || generalTableModel.getFileType() == 9) {
                    holder.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(generalTableModel.getFileChildType()));
                } else {
                    holder.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(generalTableModel.getFileType()));
                }
                // The page number is turned into a string by prepending "" before it is formatted.
                holder.setText(R.id.tv_file_count, String.format(getResources().getString(R.string.str_file_num), "" + generalTableModel.getFilePage()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")){
                            ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                            return;
                        }
                        // After the copy gate, storage permission is requested, and only a granted
                        // result opens the record through itemClickListener.
                        RequestPermissionDialogUtils.INSTANCE.requestStoragePermission((AppCompatActivity) mActivity, new RequestPermissionDialogUtils.OnResultListener() {
                            @Override
                            public void onSuccess() {
                                itemClickListener(generalTableModel);
                            }
                        });
                    }
                });
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the model's own flag and rebinds just this row.
                        // getSelectedListFile later reads these flags from the adapter data.
                        boolean isCheck = generalTableModel.isChecked();
                        generalTableModel.setChecked(!isCheck);
                        notifyItemChanged(holder.getLayoutPosition());
                    }
                });

                tvFileDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")){
                            ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                            return;
                        }

                        CommonDialog dialog = new CommonDialog(getActivity(), getResources().getString(R.string.str_delete_tips), new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The record is removed from the store, then from the adapter
                                    // data by its current adapter position, then from the cached
                                    // full list by equality, and the whole list redraws. The
                                    // header count comes from a fresh store query rather than from
                                    // either list.
                                    FileOperationController.getInstance().deleteSingleGeneralTable(generalTableModel);
                                    getData().remove(holder.getAdapterPosition());
                                    generalTableModelList.remove(generalTableModel);
                                    notifyDataSetChanged();
                                    // Rows listed here or found by the search are never certificates (type 3),
                                    // so only the document count changes, not the certificates badge.
                                    tvAllDocument.setText(String.format(getResources().getString(R.string.str_all_document), FileOperationController.getInstance().queryGeneralTableWithCondition(searchFileType, "!=").size()));
                                }
                            }
                        });
                        dialog.setTitle(getResources().getString(R.string.str_delete_title));
                        dialog.show();
                    }
                });

                tvChangeFileName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")){
                            ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                            return;
                        }

                        CommonDialogUtil.getInstance().editFileName(getActivity(), generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                            @Override
                            public void onChangeFileNameSuccess(String fileName) {
                                // The new name is shown and stored on the model. Type 4 also
                                // renames its exported .xls file, and the new path is saved to the
                                // first page record only when the old file exists and the rename
                                // succeeds.
                                holder.setText(R.id.tv_file_name, fileName);
                                generalTableModel.setFileName(fileName);
                                // Excel results also rename the exported .xls file
                                if (generalTableModel.getFileType() == 4){
                                    String previousFilePath = generalTableModel.getFileItemTableModelList().get(0).getExtensionFieldBean().getTargetStr();
                                    // For a new name Sales, the target is the root file path
                                    // followed by Sales.xls.
                                    String fileNamePath = FileCommonUtils.getRootFilePath() + fileName + ".xls";
                                    File previousFile = new File(previousFilePath);
                                    if (previousFile.exists() && FileCommonUtils.changeFileName(previousFile, new File(fileNamePath))){
                                        generalTableModel.getFileItemTableModelList().get(0).getExtensionFieldBean().setTargetStr(fileNamePath);
                                        FileOperationController.getInstance().updateFileModelTable(generalTableModel.getFileItemTableModelList().get(0));
                                    }
                                }
                                // The record's new name is saved whether or not the .xls rename
                                // happened.
                                FileOperationController.getInstance().updateGeneralTable(generalTableModel);
                            }
                        });
                    }
                });

                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")){
                            ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                            return;
                        }
                        // Sharing goes through the VIP check; export runs only in onVip.
                        VipManager.INSTANCE.setVipOperation(mActivity, fatherNode, new VipManager.VipCallBack() {
                            @Override
                            public void onVip() {
                                FileTypeSharePopupUtils.getInstance().exportFile(getActivity(), generalTableModel);
                            }
                        });
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends the record as a serializable under filePictureList with from_activity 1, and picks the
     * screen by file type: 1 and 5 photo edit, 2 text extract, 10 area, 9 count, 4 Excel, 8
     * repair, 7 test paper, 3 certificates, 11 article, 6 translate. Any other type, 13 among
     * them, starts nothing.
     */
    public void itemClickListener(GeneralTableModel generalTableModel) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("filePictureList", generalTableModel);
        mBundle.putInt("from_activity", 1);
        if (generalTableModel.getFileType() == 1 || generalTableModel.getFileType() == 5) {
            StartActivityUtil.startActivity(mActivity, PhotoEditActivity.class, mBundle, fatherNode);
        } else if (generalTableModel.getFileType() == 2) {
            StartActivityUtil.startActivity(mActivity, TextExtractActivity.class, mBundle, fatherNode);
        } else if (generalTableModel.getFileType() == 10) {
            StartActivityUtil.startActivity(mActivity, PhotoAreaDetailActivity.class, mBundle, fatherNode);
        } else if (generalTableModel.getFileType() == 9) {
            StartActivityUtil.startActivity(mActivity, PhotoCountDetailActivity.class, mBundle, fatherNode);
        } else if (generalTableModel.getFileType() == 4) {
            StartActivityUtil.startActivity(mActivity, PhotoExcelDetailActivity.class, mBundle, fatherNode);
        } else if (generalTableModel.getFileType() == 8) {
            StartActivityUtil.startActivity(mActivity, PhotoRepairDetailActivity.class, mBundle, fatherNode);
        } else  if (generalTableModel.getFileType() == 7) {
            StartActivityUtil.startActivity(mActivity, TestPaperActivity.class, mBundle, fatherNode);
        }  else  if (generalTableModel.getFileType() == 3) {
            // Putting the same key again stores the same model, so this branch sends the same
            // bundle as the others.
            mBundle.putSerializable("filePictureList", generalTableModel);
            StartActivityUtil.startActivity(mActivity, CertificatesDetailActivity.class, mBundle, fatherNode);
        }  else  if (generalTableModel.getFileType() == 11) {
            mBundle.putSerializable("filePictureList", generalTableModel);
            StartActivityUtil.startActivity(mActivity, PhotoArticleDetailActivity.class, mBundle, fatherNode);
        } else  if (generalTableModel.getFileType() == 6) {
            StartActivityUtil.startActivity(mActivity, PhotoTranslateActivity.class, mBundle, fatherNode);
        }
    }


    /**
     * Starts copying files if it has not finished yet and shows its progress.
     */
    private void onMigrateFileData() {
        // Skipped once the flag is set. Otherwise start is called on every resume with an empty
        // search box, and the listener is replaced each time.
        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")) {
            FileCopyManager.getInstance().start((AppCompatActivity) mActivity);
            FileCopyManager.getInstance().setListener(new OnFileCopyListener() {
                @Override
                public void onProgress(long progress) {
                    // Progress updates are posted to the UI thread before touching views. The
                    // current amount is shown as a formatted file size and the total as the
                    // manager's overall figure.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llMigrateRoot.setVisibility(View.VISIBLE);
                            tvCurrentSchedule.setText(String.format(getString(R.string.str_file_current_schedule), FileCommonUtils.FormatFileSize(progress)));
                            tvTotalSchedule.setText(String.format(getString(R.string.str_file_total_schedule), FileCopyManager.getInstance().getAllProgress()));
                        }
                    });
                }

                @Override
                public void onFinish() {
                    // Only hides the panel; the stored flag that releases the action gates is not
                    // set here.
                    llMigrateRoot.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the progress of the database migration.
     */
    private void onMigrateData() {
        // getAllSize works as a state code: 0 hides the panel, -1 shows a fixed failure toast, and
        // any other value means a migration with that many steps is under way.
        if (OnMigrateAndUpGradleDataManager.getInstance().getAllSize() == 0){
            llMigrateRoot.setVisibility(View.GONE);
        } else if (OnMigrateAndUpGradleDataManager.getInstance().getAllSize() == -1){
            ToastUtil.toast("\u6570\u636e\u8fc1\u79fb\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d");
        } else {
            // A listener that is still set was attached by an earlier resume, so progress keeps
            // going to it and nothing is redone.
            if (null != OnMigrateAndUpGradleDataManager.getInstance().getListener()) {return;}
            // Example: at step 2 of 5 the total line shows the format filled with 2 and 5, and the
            // current line starts at 0 of 0 until the first child callback.
            tvTotalSchedule.setText(String.format(getString(R.string.str_total_schedule),
                    OnMigrateAndUpGradleDataManager.getInstance().getCurrentPos(), OnMigrateAndUpGradleDataManager.getInstance().getAllSize()));
            tvCurrentSchedule.setText(String.format(getString(R.string.str_current_schedule), 0, 0));
            OnMigrateAndUpGradleDataManager.getInstance().setListener(new OnMigrateResultListener() {
                @Override
                public void onMigrate(int index) {
                }

                @Override
                public void onSuccessful() {
                    llMigrateRoot.setVisibility(View.GONE);
                    // The finished migration reloads the list so migrated records appear.
                    getAllFileDbData();
                }

                @Override
                public void onFail() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The failure callback hides the panel and shows a fixed toast, both
                            // posted to the UI thread.
                            llMigrateRoot.setVisibility(View.GONE);
                            ToastUtil.toast("\u6570\u636e\u8fc1\u79fb\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff01");
                        }
                    });
                }

                @Override
                public void onProgress(int pos, int size) {
                    tvTotalSchedule.setText(String.format(getString(R.string.str_total_schedule), pos, size));
                    // Each finished step also reloads the full list, so records appear as they
                    // migrate.
                    getAllFileDbData();
                }

                @Override
                public void onChildProgress(int pos, int size) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress within a step is posted to the UI thread before it updates
                            // the current line.
                            tvCurrentSchedule.setText(String.format(getString(R.string.str_current_schedule), pos, size));
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows or hides the multi-select delete layout.
     */
    public void setWordDeleteIsShow(){
        ((MainActivity) getActivity()).llWordDelete.setVisibility(isShowDeleteLayout ? View.VISIBLE : View.GONE);
        // The header row and check-all icon follow the flag, like the host's delete bar. Check-all
        // goes INVISIBLE rather than GONE, so it keeps its space.
        llDeleteHead.setVisibility(isShowDeleteLayout ? View.VISIBLE : View.GONE);
        ivCheckAll.setVisibility(isShowDeleteLayout ? View.INVISIBLE : View.VISIBLE);
        // Rebinds every row so convertData switches each checkbox and action bar.
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks or unchecks every file.
     */
    private void setListSelectAllType(boolean isAll){
        // This works on the adapter's current data, which may be search results.
        for (GeneralTableModel generalTableModel: (List<GeneralTableModel>) adapter.getData()) {
            generalTableModel.setChecked(isAll);
        }
        // One full redraw after the loop, rather than one per row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the checked files.
     */
    private List<GeneralTableModel> getSelectedListFile (){
        List<GeneralTableModel> generalTableModelList = new ArrayList<>();
        List<GeneralTableModel> data = adapter.getData();
        // An empty or null adapter list gives a new empty list, never null, so callers can test
        // its size directly.
        if (null == data || data.size() == 0) return generalTableModelList;
        for (GeneralTableModel generalTableModel: data) {
            if (generalTableModel.isChecked() ) {
                generalTableModelList.add(generalTableModel);
            }
        }
        return generalTableModelList;
    }

    /**
     * Deletes the checked files.
     */
    private void deleteFile () {
        List<GeneralTableModel> generalTableModelList = getSelectedListFile();
        if (generalTableModelList.size() == 0) {
            return;
        }
        // The adapter and the database both drop the checked records. initData then builds a
        // fresh, empty adapter, and the caller refills it through getAllFileDbData.
        adapter.getData().removeAll(generalTableModelList);
        // The batch delete goes through GeneralTableManager, while single-row delete uses
        // FileOperationController.
        GeneralTableManager.getInstance().deleteMultipleDelete(generalTableModelList);
        initData();
    }
}
