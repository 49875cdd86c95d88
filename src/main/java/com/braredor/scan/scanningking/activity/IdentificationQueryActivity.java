/*
 * Lists the stored records returned by one query, with per-row buttons to delete a record or save
 * its two images to the gallery, and a delete mode for removing several records at once. onResume
 * reloads the records into identificationList and passes them to the adapter, which initView
 * creates once; convertData binds each row and wires its buttons. The flag isShowDeleteLayout
 * marks delete mode: the check-all icon toggles it and setWordDeleteIsShow applies it to the
 * views. Select-all and cancel set the checked flag on every model, and deleteFile drops the
 * checked ones from the adapter and from storage.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.fufeicommon.utils.FufeiCommonShareUtils;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.manager.GeneralTableManager;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;

import java.util.ArrayList;
import java.util.List;

public class IdentificationQueryActivity extends BaseCommonActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center_text)
    TextView tvCenterText;
    @BindView(R.id.scl_all_document)
    SwitchContentLayout sclAllDocument;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ct_add_other_certificates)
    CustomTextView ctAddOtherCertificates;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R.id.tv_select_all)
    AppCompatTextView tvSelectAll;
    @BindView(R.id.tv_cancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.ll_delete_head)
    LinearLayout llDeleteHead;

    GeneralTableModel currentGeneralTableModel;

    CommonBaseRVAdapter adapter;
    /**
     * Replaced by a fresh query result on each resume; the delete, select and cancel handlers all
     * work on whatever list this field holds at the time.
     */
    private List<GeneralTableModel> identificationList = new ArrayList<>();
    /**
     * True while delete mode is on; setWordDeleteIsShow must be called after each change so the
     * views match it.
     */
    private boolean isShowDeleteLayout = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_identification_query;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        tvCenterText.setText(getString(R.string.str_home_certificates));
        // 设置默认动画效果为false,局部刷新的时候不至于条目闪烁
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter has to exist before onResume runs, because onResume calls adapter.setNewData
        // without a null check.
        initFileAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume, so records added in screens started from here, such as
        // MoreSizeActivity, show up on return.
        identificationList = FileOperationController.getInstance().queryGeneralTableWithCondition(13, "==");
        // With no records the empty view is shown and delete mode is forced off, so the delete
        // bars are not left visible over an empty screen.
        if (identificationList == null || identificationList.size() == 0) {
            sclAllDocument.showEmpty();
            isShowDeleteLayout = false;
            setWordDeleteIsShow();
            return;
        }
        sclAllDocument.showContent();

        adapter.setNewData(identificationList);

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The check-all icon toggles delete mode, but only when there is at least one record; with
        // an empty or null list the tap does nothing.
        ivCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (identificationList == null || identificationList.size() == 0) {
                    return;
                }
                isShowDeleteLayout = !isShowDeleteLayout;
                setWordDeleteIsShow();
            }
        });
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListSelectAllType(true);
            }
        });
        // Cancel works in two steps: if any row is checked it clears every check and stays in
        // delete mode; if none is checked it leaves delete mode. For example, with two checked
        // rows, the first tap unchecks both and the second tap closes the delete bars.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GeneralTableModel> selectedGeneralTableList = getSelectedListFile();
                if (selectedGeneralTableList == null || selectedGeneralTableList.size() == 0) {
                    isShowDeleteLayout = false;
                    setWordDeleteIsShow();
                    return;
                }
                setListSelectAllType(false);
            }
        });

        ctAddOtherCertificates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.startActivity(IdentificationQueryActivity.this, MoreSizeActivity.class, fatherNode);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile();
            }
        });
    }

    private void initFileAdapter() {
        // Starts with an empty list; rows appear only when onResume supplies data through
        // setNewData.
        adapter = new CommonBaseRVAdapter<GeneralTableModel>(R.layout.item_identification_list, new ArrayList<>()) {

            @Override
            protected void convertData(BaseViewHolder holder, GeneralTableModel generalTableModel) {
                ImageView iv_img = holder.getView(R.id.iv_img);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_px = holder.getView(R.id.tv_px);
                CustomTextView ct_delete = holder.getView(R.id.ct_delete);
                CustomTextView ct_save = holder.getView(R.id.ct_save);
                //背景
                Glide.with(mContext)
                        .load(generalTableModel.getCoverPic())
                        .skipMemoryCache(true)
                        .error(R.mipmap.ic_all_document_empty)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img);
                //标题
                if (!TextUtils.isEmpty(generalTableModel.getFileName())) {
                    tv_title.setText(generalTableModel.getFileName());
                }
                tv_time.setText(XTimeUtil.timeYMDHMinSFigure(generalTableModel.getCreateTime()));
                // Cleared first so a recycled row does not keep the previous row's size text when
                // this record has none.
                tv_px.setText("");

                // The size text comes from the first file item's extension field, and only when
                // its original string is non-empty.
                List<FileItemTableModel> fileItemTableModelList = generalTableModel.getFileItemTableModelList();
                if (fileItemTableModelList != null && fileItemTableModelList.get(0) != null) {
                    ExtensionFieldBean extensionFieldBean = fileItemTableModelList.get(0).getExtensionFieldBean();
                    if (extensionFieldBean != null && !TextUtils.isEmpty(extensionFieldBean.getOriginalStr())) {
                        tv_px.setText(extensionFieldBean.getOriginalStr());
                    }
                }
                ct_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The record is deleted only after the dialog is confirmed. The row is
                        // then removed from identificationList at the holder's current adapter
                        // position, not the position it had when bound, and the whole list is
                        // redrawn.
                        CommonDialog dialog = new CommonDialog(mContext, getResources().getString(R.string.str_delete_tips), new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    FileOperationController.getInstance().deleteSingleGeneralTable(generalTableModel);

                                    identificationList.remove(holder.getAdapterPosition());
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        dialog.setTitle(getResources().getString(R.string.str_delete_title));
                        dialog.show();
                    }
                });
                ct_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving uses only the first file item of the record.
                        if (generalTableModel.getFileItemTableModelList().get(0) == null) {
                            return;
                        } else {
                            onShare(generalTableModel.getFileItemTableModelList().get(0));
                        }
                    }
                });
            }
        };
        // Borders are enabled on all four sides, so outer items get the same spacing as the gaps
        // between items.
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 15f, 6f);
        itemDecoration.setDrawBorderLeftAndRight(true);
        itemDecoration.setDrawBorderTopAndBottom(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Both image paths share the item's directory from FileCommonUtils.getAbsolutePath. The front
     * image uses the name for -1 and is saved with index 0; the reverse image uses the name for 0
     * and is saved with index 1. The toast is shown without checking the result of either save.
     */
    private void onShare(FileItemTableModel fileItemTableModel) {
        String absolutePath = FileCommonUtils.getAbsolutePath(fileItemTableModel);
        String frontImagePath = absolutePath + FileCommonUtils.getFileName(-1);
        String reverseImagePath = absolutePath + FileCommonUtils.getFileName(0);
        FufeiCommonShareUtils.saveImageToPhoto(mContext, frontImagePath, 0);
        FufeiCommonShareUtils.saveImageToPhoto(mContext, reverseImagePath, 1);
        ToastUtil.toast("已保存到相册！");
    }


    /**
     * In delete mode the delete header and bottom bar show, and the add button is removed. The
     * check-all icon becomes INVISIBLE rather than GONE, so it keeps its space in the title bar.
     * Every row is then redrawn.
     */
    public void setWordDeleteIsShow() {
        llDeleteHead.setVisibility(isShowDeleteLayout ? View.VISIBLE : View.GONE);
        ivCheckAll.setVisibility(isShowDeleteLayout ? View.INVISIBLE : View.VISIBLE);
        ctAddOtherCertificates.setVisibility(isShowDeleteLayout ? View.GONE : View.VISIBLE);
        llBottomLayout.setVisibility(isShowDeleteLayout ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the same checked value on every loaded model and redraws all rows; true is used by
     * select-all and false by cancel.
     */
    private void setListSelectAllType(boolean isAll) {
        for (GeneralTableModel generalTableModel : identificationList) {
            generalTableModel.setChecked(isAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Never returns null; the result is a new list holding the checked models in list order, and
     * it is empty when there is no data or nothing is checked.
     */
    private List<GeneralTableModel> getSelectedListFile() {
        List<GeneralTableModel> list = new ArrayList<>();
        if (identificationList == null || identificationList.size() == 0) {
            return list;
        }
        for (GeneralTableModel generalTableModel : identificationList) {
            if (generalTableModel.isChecked()) {
                list.add(generalTableModel);
            }
        }
        return list;
    }

    /**
     * 单文件或多文件删除
     */
    private void deleteFile() {
        // With nothing checked the method returns at once, so the delete button has no effect.
        List<GeneralTableModel> selectedListFile = getSelectedListFile();
        if (selectedListFile.size() == 0) {
            return;
        }
        // Checked models are removed from the adapter's data and the list is redrawn before the
        // storage delete is requested. If this empties the list, the empty view is shown and
        // delete mode ends.
        adapter.getData().removeAll(selectedListFile);
        adapter.notifyDataSetChanged();
        GeneralTableManager.getInstance().deleteMultipleDelete(selectedListFile);
        initData();
        if (adapter.getData().isEmpty()) {
            sclAllDocument.showEmpty();
            isShowDeleteLayout = false;
            setWordDeleteIsShow();
        }
    }

}
