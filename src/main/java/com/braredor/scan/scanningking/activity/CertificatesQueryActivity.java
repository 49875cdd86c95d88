/*
 * Shows the stored records returned by the query with condition (3, "==") as cards, and switches
 * to a placeholder grid when that query gives nothing. It also keeps a count from the query with
 * condition (13, "==") on an entry button. initData loads the cards into the card adapter or fills
 * the placeholder adapter, and onResume refreshes the count on each return. One flag,
 * isShowDeleteLayout, puts the screen in edit mode: setWordDeleteIsShow swaps the header and
 * footer views and rebinds the rows, so convertData shows or hides the checkboxes. Selection lives
 * in each model's checked state, so select-all, cancel, rename, delete and the rename button's
 * styling all read the same certificatesList.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.manager.GeneralTableManager;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.CertificatesEmptyAdapter;
import com.braredor.scan.scanningking.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificatesQueryActivity extends BaseCommonActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center_text)
    TextView tvCenterText;
    @BindView(R.id.scl_all_document)
    SwitchContentLayout sclAllDocument;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyRecyclerView)
    RecyclerView emptyRecyclerView;
    @BindView(R.id.ct_add_other_certificates)
    CustomTextView ctAddOtherCertificates;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tv_change_filename)
    TextView tvChangeFileName;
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
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.rl_identification_layout)
    RelativeLayout rlIdentificationLayout;

    /**
     * 文件列表数据
     */
    private List<GeneralTableModel> certificatesList = new ArrayList<>();
    /**
     * Results of the condition-13 query, reloaded in every onResume. Only its size is used, to
     * label tvFileSize and to choose which screen rlIdentificationLayout opens.
     */
    private List<GeneralTableModel> identificationList = new ArrayList<>();
    /**
     * Card adapter created in initFileAdapter. setWordDeleteIsShow and the selection methods
     * dereference it, so it must exist before initData's empty branch runs.
     */
    CommonBaseRVAdapter adapter;

    /**
     * Overwritten on every row bind, so it holds whichever model was bound last, not a selected
     * one.
     */
    GeneralTableModel currentGeneralTableModel;

    CertificatesEmptyAdapter emptyAdapter;
    /**
     * Backing list handed to emptyAdapter. getEmptyList clears and refills this same object, so
     * repeated empty states never stack duplicate placeholders.
     */
    List<Integer> emptyList = new ArrayList<>();

    /**
     * 是否显示最上面的删除模块
     */
    private boolean isShowDeleteLayout = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificates_query;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        tvCenterText.setText(getString(R.string.str_my_photo_certificates));

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) emptyRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Change animations were turned off just above, so notifyItemChanged after a checkbox
        // toggle redraws the row in place. Both adapters are attached here because initData and
        // setWordDeleteIsShow call them directly.
        initFileAdapter();
        initEmptyAdapter();
    }

    @Override
    public void initData() {
        // Replaces the list reference with the query result; a null or empty result takes the
        // placeholder path.
        certificatesList = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==");
        if (certificatesList == null || certificatesList.size() == 0) {
            // Empty path: fills the placeholder grid with the seven fixed codes, shows the empty
            // view and forces edit mode off, so the delete controls do not linger after the last
            // record is removed.
            emptyAdapter.setNewData(getEmptyList());
            sclAllDocument.showEmpty();
            isShowDeleteLayout = false;
            setWordDeleteIsShow();
            return;
        }
        // Non-empty path leaves isShowDeleteLayout as it was, so after a partial delete the screen
        // stays in edit mode with the remaining records.
        sclAllDocument.showContent();
        adapter.setNewData(certificatesList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count reflects records added in the screens this activity
        // launches.
        identificationList = FileOperationController.getInstance().queryGeneralTableWithCondition(13, "==");

        // With zero records it shows the add label in dark text with a transparent background;
        // otherwise it shows the count, for example "4", in white on the badge image.
        if (identificationList.size() <= 0) {
            tvFileSize.setText(getString(R.string.str_edit_add));
            tvFileSize.setTextColor(getColor(R.color.color_333333));
            tvFileSize.setBackgroundResource(R.color.transparent);
        } else {
            tvFileSize.setText("" + identificationList.size());
            tvFileSize.setTextColor(getResources().getColor(R.color.white));
            tvFileSize.setBackgroundResource(R.mipmap.ic_id_size_bg);
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode cannot be entered while there is nothing to select.
                if (certificatesList == null || certificatesList.size() == 0) {
                    return;
                }
                // Toggles the mode, but setWordDeleteIsShow makes this icon invisible while the
                // mode is on, so leaving the mode normally goes through tvCancel.
                isShowDeleteLayout = !isShowDeleteLayout;
                setWordDeleteIsShow();
            }
        });


        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks every model and then restyles the rename button: with one record it
                // becomes active, with two or more it stays greyed.
                setListSelectAllType(true);
                getCheckData();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel works in two steps: with something selected it only clears the selection,
                // and pressed again with nothing selected it leaves edit mode.
                List<GeneralTableModel> selectedList = getSelectedListFile();
                if (selectedList == null || selectedList.size() == 0) {
                    isShowDeleteLayout = false;
                    setWordDeleteIsShow();
                } else {
                    setListSelectAllType(false);
                }
                getCheckData();
            }
        });

        ctAddOtherCertificates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the type chooser with the same fatherNode and closes this screen.
                StartActivityUtil.startActivity(CertificatesQueryActivity.this, ChooseCertificateTypeActivity.class, fatherNode);
                finish();
            }
        });


        tvChangeFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Rename needs exactly one checked record; zero or several do nothing, which
               // matches the greyed styling set by getCheckData.
               if (getSelectedListFile() == null || getSelectedListFile().size() != 1){
                   return;
               }
                GeneralTableModel generalTableModel = getSelectedListFile().get(0);
                CommonDialogUtil.getInstance().editFileName(CertificatesQueryActivity.this, generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                    @Override
                    public void onChangeFileNameSuccess(String fileName) {

                        // On confirmation the model is renamed in memory, saved through
                        // updateGeneralTable, and the list is rebound; the selection is left as it
                        // was.
                        generalTableModel.setFileName(fileName);

                        FileOperationController.getInstance().updateGeneralTable(generalTableModel);

                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });


        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile();
            }
        });

        rlIdentificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the condition-13 query found nothing, the button leads to MoreSizeActivity;
                // otherwise it opens IdentificationQueryActivity.
                if (identificationList.size() <= 0) {
                    StartActivityUtil.startActivity(mContext, MoreSizeActivity.class, fatherNode);
                }else {
                    StartActivityUtil.startActivity(mContext, IdentificationQueryActivity.class, fatherNode);
                }

            }
        });

    }

    private void initEmptyAdapter() {
        emptyAdapter = new CertificatesEmptyAdapter(R.layout.item_certificates_empty_file_list,
                emptyList);
        emptyRecyclerView.setAdapter(emptyAdapter);
    }

    /**
     * Refills the shared emptyList with the child-type codes 302 to 308 in order, one placeholder
     * per code, and returns that same list object.
     */
    private List<Integer> getEmptyList() {

        emptyList.clear();
        emptyList.add(302);
        emptyList.add(303);
        emptyList.add(304);
        emptyList.add(305);
        emptyList.add(306);
        emptyList.add(307);
        emptyList.add(308);
        return emptyList;
    }

    private void initFileAdapter() {
        // The adapter starts with an empty list and receives rows through setNewData in initData;
        // convertData rebinds every view from the model on each call.
        adapter = new CommonBaseRVAdapter<GeneralTableModel>(R.layout.item_certificates_file_list, new ArrayList<>()) {
            @Override
            protected void convertData(BaseViewHolder holder, GeneralTableModel generalTableModel) {

                currentGeneralTableModel = generalTableModel;

                ImageView ivBg = holder.getView(R.id.iv_img_bg);
                TextView tvTypeName = holder.getView(R.id.tv_type_name);
                ImageView icCard = holder.getView(R.id.ic_card);
                TextView tvDetail = holder.getView(R.id.tv_detail);
                TextView tvShare = holder.getView(R.id.tv_share);

                ImageView checkbox = holder.getView(R.id.checkbox);

                // Checkbox visibility is read from the edit flag at bind time, which is why
                // changing the flag needs a full notifyDataSetChanged.
                if (isShowDeleteLayout) {
                    checkbox.setVisibility(View.VISIBLE);
                    checkbox.setImageResource(generalTableModel.isChecked() ? R.mipmap.ic_certificates_checked :
                            R.mipmap.ic_certificates_unchecked);
                } else {
                    checkbox.setVisibility(View.GONE);
                }

                tvTypeName.setText(generalTableModel.getFileName());

                // Only child type 302 gets dark text and every other type gets white; this is
                // chosen separately from the artwork picked below.
                if (generalTableModel.getFileChildType() == 302) {
                    tvTypeName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    tvDetail.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    tvShare.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                } else {
                    tvTypeName.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvDetail.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvShare.setTextColor(mContext.getResources().getColor(R.color.white));
                }

                // Picks the background and icon by child type, with 301/302 and 306/311 sharing
                // artwork. There is no else branch, so a type outside these keeps the images the
                // recycled holder showed before.
                if (generalTableModel.getFileChildType() == 301 ||
                        generalTableModel.getFileChildType() == 302) {
                    //身份证
                    ivBg.setImageResource(R.mipmap.ic_id_bg);
                    icCard.setImageResource(R.mipmap.ic_id_card);

                } else if (generalTableModel.getFileChildType() == 303) {
                    //银行卡
                    ivBg.setImageResource(R.mipmap.ic_bank_bg);
                    icCard.setImageResource(R.mipmap.ic_bank_card);
                } else if (generalTableModel.getFileChildType() == 304) {
                    //房产证
                    ivBg.setImageResource(R.mipmap.ic_house_bg);
                    icCard.setImageResource(R.mipmap.ic_house_card);
                } else if (generalTableModel.getFileChildType() == 305) {
                    //驾驶证
                    ivBg.setImageResource(R.mipmap.ic_driving_bg);
                    icCard.setImageResource(R.mipmap.ic_driving_card);
                } else if (generalTableModel.getFileChildType() == 306 ||
                        generalTableModel.getFileChildType() == 311) {
                    //行驶证
                    ivBg.setImageResource(R.mipmap.ic_travel_bg);
                    icCard.setImageResource(R.mipmap.ic_travel_card);
                } else if (generalTableModel.getFileChildType() == 307) {
                    //营业执照
                    ivBg.setImageResource(R.mipmap.ic_business_bg);
                    icCard.setImageResource(R.mipmap.ic_business_card);
                } else if (generalTableModel.getFileChildType() == 308) {
                    //护照
                    ivBg.setImageResource(R.mipmap.ic_passport_bg);
                    icCard.setImageResource(R.mipmap.ic_passport_card);
                }

                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips only this model, rebinds just this row at its current layout
                        // position, and then refreshes the rename button.
                        boolean checked = generalTableModel.isChecked();
                        generalTableModel.setChecked(!checked);
                        int layoutPosition = holder.getLayoutPosition();
                        notifyItemChanged(layoutPosition);
                        getCheckData();

                    }
                });

                tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole model as a Serializable under the key "filePictureList"
                        // to the detail screen.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("filePictureList", generalTableModel);
                        StartActivityUtil.startActivity(CertificatesQueryActivity.this, CertificatesDetailActivity.class
                                , bundle, fatherNode);
                    }
                });

                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The export runs only inside onVip, so sharing happens only when
                        // VipManager invokes that callback.
                        VipManager.INSTANCE.setVipOperation(CertificatesQueryActivity.this, fatherNode, new VipManager.VipCallBack() {
                            @Override
                            public void onVip() {
                                FileTypeSharePopupUtils.getInstance().exportFile(mContext, generalTableModel);
                            }
                        });
                    }
                });
            }
        };

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 显示删除布局
     */
    public void setWordDeleteIsShow() {
        // Edit mode shows the header and the bottom bar and hides the add button. The check-all
        // icon becomes INVISIBLE rather than GONE, so it keeps its space in the title bar.
        llDeleteHead.setVisibility(isShowDeleteLayout ? View.VISIBLE : View.GONE);
        ivCheckAll.setVisibility(isShowDeleteLayout ? View.INVISIBLE : View.VISIBLE);
        ctAddOtherCertificates.setVisibility(isShowDeleteLayout ? View.GONE : View.VISIBLE);
        llBottomLayout.setVisibility(isShowDeleteLayout ? View.VISIBLE : View.GONE);
        // Rebinds every row so convertData picks up the new flag value.
        adapter.notifyDataSetChanged();

    }

    /**
     * 设置全选或取消全选
     *
     * @param selectAll true为全选  false为取消全选
     */
    private void setListSelectAllType(boolean selectAll) {
        // Sets every flag and refreshes once. It does not restyle the rename button, so callers
        // follow it with getCheckData.
        for (GeneralTableModel model : certificatesList) {
            model.setChecked(selectAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取已选列表数据
     */
    private List<GeneralTableModel> getSelectedListFile() {
        // Always returns a new list in certificatesList order, empty rather than null when nothing
        // is stored.
        List<GeneralTableModel> selectedList = new ArrayList<>();
        if (certificatesList == null || certificatesList.size() == 0) {
            return selectedList;
        }
        for (GeneralTableModel model : certificatesList) {
            if (model.isChecked()) {
                selectedList.add(model);
            }
        }
        return selectedList;
    }

    private void getCheckData() {
        // The rename button looks active only when exactly one record is checked; with 0 or 2
        // checked it shows the unchange icon in grey 999999.
        if (getSelectedListFile().size() == 1) {
            UiUtils.setTopImg(this, tvChangeFileName, R.mipmap.ic_certificates_change);
            tvChangeFileName.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            UiUtils.setTopImg(this, tvChangeFileName, R.mipmap.ic_certificates_unchange);
            tvChangeFileName.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 删除选中的数据
     */
    private void deleteFile() {
        List<GeneralTableModel> selectedList = getSelectedListFile();
        // With nothing checked the delete tap is a no-op.
        if (selectedList.size() == 0) {
            return;
        }

        // Rows are dropped from the adapter's data first, then removed from storage. initData then
        // re-queries, replacing the data or showing the placeholder if nothing is left.
        adapter.getData().removeAll(selectedList);
        GeneralTableManager.getInstance().deleteMultipleDelete(selectedList);
        initData();
    }



}
