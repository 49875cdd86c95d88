/*
 * Edits a multi-page scanned document. A ViewPager2 shows one PhotoEditFragment per page of the
 * GeneralTableModel from the launch bundle, and a horizontal strip of filter previews for the
 * current page sits below it. initView reads the bundle and sets the title and tips, initData
 * builds the pager and filter strip, and initListener wires the toolbar to sorting, replacing,
 * filtering, signing, deleting, cropping, adding pages, text extraction and saving. Changes arrive
 * as EventBus messages in onEventMsg, which patch fileItemTableModelList and rebuild the pager or
 * the filter strip. fileItemTableModelList, currentPosition and mCurrentFragment are the state
 * every handler indexes with, so they must stay in step with the pager's current item.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.camera.BitmapUtils;
import com.jk.camera.ImageNativeUtils;
import com.jk.camera.MyExecutor;
import com.jk.imageSlected.ImagineBean;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.BaseConstant;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.dialog.DeleteDialog;
import com.braredor.common.dialog.ImgSignDialog;
import com.braredor.common.dialog.LoadGifNewDialog;
import com.braredor.common.dialog.PhotoAddSingDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.ui.FileResultActivity;
import com.braredor.common.ui.pdf.PDFCropActivity;
import com.braredor.common.ui.sign.ImageSignActivity;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.RoutingTable;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.ViewPageAdapter;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.bean.PhotoEditModel;
import com.braredor.scan.scanningking.fragment.PhotoEditFragment;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.GetOkhttpRequestUtil;
import com.braredor.scan.scanningking.utils.ImageShadowRequestUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.weight.Constant;
import com.lihang.ShadowLayout;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoEditActivity extends BaseCommonActivity {
    private String TAG = "PhotoEditActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center_text)
    TextView tvCenterText;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    @BindView(R.id.common_bottom_layout)
    LinearLayout commonBottomLayout;
    @BindView(R.id.rl_text_ocr_layout)
    RelativeLayout rlTextOcrLayout;
    @BindView(R.id.iv_text_vip)
    ImageView ivTextVip;
    @BindView(R.id.rl_save_file_layout)
    RelativeLayout rlSaveFileLayout;
    @BindView(R.id.iv_save_vip)
    ImageView ivSaveVip;
    @BindView(R.id.ll_ocr_or_save_layout)
    LinearLayout llOcrOrSaveLayout;

    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    @BindView(R.id.tv_text_three)
    TextView tvTextThree;
    @BindView(R.id.tv_text_four)
    TextView tvTextFour;
    @BindView(R.id.tv_text_five)
    TextView tvTextFive;
    @BindView(R.id.tv_text_six)
    TextView tvTextSix;

    @BindView(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    @BindView(R.id.rl_user_all_page_layout)
    RelativeLayout rlUserAllPageLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.tv_filter_finish)
    TextView tvFilterFinish;

    @BindView(R.id.mViewPager)
    ViewPager2 mViewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_page_num_layout)
    LinearLayout llPageNumLayout;
    @BindView(R.id.fl_edit_tips_layout)
    FrameLayout flEditTipsLayout;
    @BindView(R.id.sl_slide_tips_layout)
    ShadowLayout slSlideTipsLayout;


    /**
     * Pager adapter; initViewPage replaces it with a new instance each time the page list changes.
     */
    ViewPageAdapter mAdapter;
    /**
     * One PhotoEditFragment per page, index-aligned with fileItemTableModelList; initViewPage
     * clears and refills it.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Offset from the zero-based pager position to the one-based page number shown in tvNum, so
     * position 0 is shown as page 1.
     */
    int defaultPosition = 1;
    /**
     * Zero-based index of the page on screen; delete, sign, crop, replace and OCR all use it to
     * index fileItemTableModelList.
     */
    int currentPosition = 0;
    /**
     * Adapter position of the last tapped filter; currentFilterCount holds the previous one so the
     * scroll direction can be chosen.
     */
    int currentFilterPosition;
    int currentFilterCount;
    /**
     * Mirrors the "all pages" checkbox; it starts true, so by default a filter tap is written to
     * every page.
     */
    boolean isUseAllPage = true;
    /**
     * Filter preview items for the current page; setPhotoFilterDate replaces the whole list each
     * time.
     */
    List<PhotoEditModel> photoEditModelList = new ArrayList<>();
    CommonBaseRVAdapter adapter;
    /**
     * Page list the pager, filter strip and toolbar actions work on; it is reassigned by the sort,
     * crop and OCR results.
     */
    List<FileItemTableModel> fileItemTableModelList;
    GeneralTableModel generalTableModel;
    int fileType;
    LoadGifNewDialog loadGifNewDialog;
    /**
     * Filter position (getImgFilterPosition value, not adapter position) that convertData
     * highlights as selected.
     */
    int index = 0;
    /**
     * Set from the save callback; when true, finish also closes CameraActivity and posts
     * EVENT_GO_BACK_MAIN.
     */
    boolean isSaveSuc;
    /**
     * Read from the bundle; a value of 1 lets finish close the page without the exit confirmation
     * dialog.
     */
    int fromActivity;
    /**
     * Fragment of the page on screen; the save button reads its progress bar, so it must be set by
     * initViewPage before saving.
     */
    PhotoEditFragment mCurrentFragment;
    /**
     * The first tap on the overlay hides the filter hint, and the second tap hides the overlay.
     */
    int clickCount = 0;//点击引导操作图层的次数
    ImmersionBar mImmersionBar; //沉浸式
    private boolean isImgSignFlag = false;//图片是否添加过签名
    int clickType;//0-保存文件
    /**
     * Holds the page last delivered by EVENT_CROP_OR_REPLACE_PICTURE; several methods declare a
     * local of the same name that hides it.
     */
    FileItemTableModel fileItemTableModel;
    /**
     * When true, finish closes at once; it is set by deleting the last page or confirming the exit
     * dialog.
     */
    boolean isFinish = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Turns off the base class's immersion bar flag; this activity sets bar colours itself
        // through initImmersionBar.
        isImmersionBarEnabled = false;

        // Screen recording is allowed only for VIP users.
        if (!VipManager.INSTANCE.isVip()) {
            isCanScreenRecording = false;
        } else {
            isCanScreenRecording = true;
        }

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the "bundle" extra, nothing else in initView runs, so the title, page counter,
        // VIP badges and tips stay unset.
        if (bundle == null) return;
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        fromActivity = bundle.getInt("from_activity", 0);
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();
        fileType = generalTableModel.getFileType();
        if (!TextUtils.isEmpty(generalTableModel.getFileName())) {
            tvCenterText.setText(generalTableModel.getFileName());
        } else {
            // An empty stored name is replaced by the file-type prefix plus current milliseconds,
            // and it is saved through updateGeneralTable so later screens see it.
            tvCenterText.setText(FileTypeManager.getFileNameType(fileType) + System.currentTimeMillis());
            generalTableModel.setFileName(FileTypeManager.getFileNameType(fileType) + System.currentTimeMillis());
            FileOperationController.getInstance().updateGeneralTable(generalTableModel);
        }
        setTopView();
        setBottomView();
        // Starts the counter at page 1 for the first page.
        setPageNumState(defaultPosition);
        setVipView();

        //关闭ViewPager2内部RecyclerView的越界回弹效果
        try {
            // Reaches ViewPager2's private mRecyclerView field by reflection to turn off the
            // overscroll edge effect; any exception is swallowed, and the pager keeps its default
            // overscroll.
            Field handle = mViewPager.getClass().getDeclaredField("mRecyclerView");
            handle.setAccessible(true);
            ((RecyclerView) handle.get(mViewPager)).setOverScrollMode(View.OVER_SCROLL_NEVER);

        } catch (Exception e) {
        }

        // Posted so that it runs after layout, when getWidth and getViewHeight return measured
        // sizes for the hint positioning.
        llFilterLayout.post(new Runnable() {

            @Override
            public void run() {
                // The tips overlay shows only until the overlay click listener saves this flag as
                // true.
                boolean isHaveCropTips = SpUtil.getBoolean(mContext, "sp_show_edit_crop_tips");
                if (!isHaveCropTips) {
                    flEditTipsLayout.setVisibility(View.VISIBLE);
                    initImmersionBar(true);

                    // The filter hint sits half the bottom bar's height plus 20dp above the
                    // bottom.
                    int marginBottom = DisplayUtil.getViewHeight(llBottomLayout) / 2 + DisplayUtil.dip2px(PhotoEditActivity.this, 20);
                    // Left margin is (screen width / 6 − 9dp) × 3. For example, a 1080px screen at
                    // 3x density gives (180 − 27) × 3 = 459px, and a 200px-wide hint then gets 459
                    // − 100 = 359px, centring it on that x.
                    int marginLeft = (DisplayUtil.getScreenWidth(mContext) / 6 - DisplayUtil.dip2px(mContext, 9)) * 3;
                    int llLeft = llFilterLayout.getWidth() / 2;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llFilterLayout.getLayoutParams();
                    params.setMargins(marginLeft - llLeft, 0, 0, marginBottom);//4个参数按顺序分别是左上右下
                    llFilterLayout.setLayoutParams(params);
                    // The swipe hint only shows when there is more than one page to swipe between.
                    if (fileItemTableModelList.size() > 1) {
                        slSlideTipsLayout.setVisibility(View.VISIBLE);
                    } else {
                        slSlideTipsLayout.setVisibility(View.GONE);
                    }
                } else {
                    flEditTipsLayout.setVisibility(View.GONE);
                }

            }
        });

    }


    //设置沉浸式
    private void initImmersionBar(boolean isShow) {
        // With isShow true, both bars use the overlay colour resource while the tips overlay
        // covers the screen; with false, they return to white.
        mImmersionBar = ImmersionBar.with(this);
        if (isShow) {
            mImmersionBar.keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .fitsLayoutOverlapEnable(false)
                    .navigationBarColor(R.color.color_A7F_000000)
                    .statusBarColor(R.color.color_A7F_000000).init();
        } else {
            mImmersionBar.keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .fitsLayoutOverlapEnable(false)
                    .navigationBarColor(R.color.white)
                    .statusBarColor(R.color.white).init();
        }
    }

    @Override
    public void initData() {
        // The pager is built first and the filter strip adapter is created second, so the
        // UI-thread step in setPhotoFilterDate finds a non-null adapter.
        initViewPage();
        initFilterRecyclerView();
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            setPhotoFilterDate(fileItemTableModelList.get(0));
        }
    }

    @Override
    public void initListener() {
        // The first tap marks the tips as seen, restores white bars, hides the filter hint and
        // clears the background, leaving the swipe hint; later taps hide the overlay.
        flEditTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                SpUtil.saveBoolean(mContext, "sp_show_edit_crop_tips", true);
                initImmersionBar(false);
                if (clickCount == 1) {
                    llFilterLayout.setVisibility(View.GONE);
                    flEditTipsLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (clickCount >= 2) {
                    flEditTipsLayout.setVisibility(View.GONE);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvCenterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rename dialog; on success, the new name goes to the title, the model
                // and the database in that order.
                CommonDialogUtil.getInstance().editFileName(PhotoEditActivity.this, generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                    @Override
                    public void onChangeFileNameSuccess(String fileName) {
                        tvCenterText.setText(fileName);
                        generalTableModel.setFileName(fileName);
                        FileOperationController.getInstance().updateGeneralTable(generalTableModel);
                    }
                });

            }
        });

        // Keeps currentPosition, the counter, the filter strip and preloading in step with swipes
        // and with programmatic setCurrentItem calls from the arrows and events.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                // A fragment not yet visible is not made current, so mCurrentFragment keeps the
                // previous page's fragment in that case.
                if (fragmentList.get(position) != null && fragmentList.get(position).isVisible()) {
                    mCurrentFragment = (PhotoEditFragment) fragmentList.get(position);
                    mCurrentFragment.setImgFilterView(fileItemTableModelList.get(mViewPager.getCurrentItem()));
                }
                // Converts to one-based: position 2 shows as page 3.
                setPageNumState(defaultPosition + position);
                setPhotoFilterDate((fileItemTableModelList.get(position)));

                //通知预加载图片，发送此常量，当前索引position
                EventEditBean eventEditBean = new EventEditBean();
                eventEditBean.setPosition(currentPosition);
                // Posts EVENT_PRELOAD_PICTURE carrying the newly selected index.
                EvenBusUtil.instance().postEventMesage(Constant.EVENT_PRELOAD_PICTURE, eventEditBean);

            }
        });

        //排序
        tvTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole document; onEventMsg handles EVENT_PICTURE_SORT by replacing the
                // page list and showing the first page.
                Bundle bundle = new Bundle();
                bundle.putSerializable("filePictureList", generalTableModel);
                StartActivityUtil.startActivity(PhotoEditActivity.this, PhotoSortActivity.class, bundle, fatherNode);
            }
        });

        tvTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replace opens CameraActivity for the current page index; onEventMsg handles
                // EVENT_CROP_OR_REPLACE_PICTURE by putting a page back at a given index.
                onItemReplace();
            }
        });

        tvTextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters filter mode by swapping both bottom bars for the filter strip and the
                // all-pages row; tvFilterFinish reverses exactly these four changes.
                commonBottomLayout.setVisibility(View.GONE);
                llOcrOrSaveLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                rlUserAllPageLayout.setVisibility(View.VISIBLE);

            }
        });

        tvTextFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowAddSignDialog();
            }
        });
        tvFilterFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonBottomLayout.setVisibility(View.VISIBLE);
                llOcrOrSaveLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

                rlUserAllPageLayout.setVisibility(View.GONE);
            }
        });

        tvTextFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteDialog deleteDialog = new DeleteDialog(PhotoEditActivity.this, new DeleteDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirm deletes; the dialog's other choice runs onItemReplace instead.
                        if (confirm) {
                            if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                                if (fileItemTableModelList.size() > 1) {//如果当前数组的数量大于1，针对当前position，进行删除
                                    // currentPosition is left as is, and initViewPage then selects
                                    // that index again and takes mCurrentFragment from the pager's
                                    // current item.
                                    fileItemTableModelList.remove(currentPosition);
                                    initViewPage();
                                } else {//当前数据只有1个，直接关闭页面
                                    // Deleting the only page sets isFinish first, so finish skips
                                    // the exit confirmation.
                                    isFinish = true;
                                    finish();
                                }

                            }
                        } else {
                            onItemReplace();
                        }
                    }
                });
                deleteDialog.show();
            }
        });

        tvTextSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Crop gets the whole page list, the current index and the crop flag; onEventMsg
                // handles EVENT_CROP_PICTURE by taking back a full list.
                bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
                bundle.putInt(Constant.SELECTED_PICTURE_POSITION, currentPosition);
                bundle.putBoolean(Constant.SELECTED_PICTURE_CROP_STATE, true);
                bundle.putInt("file_Type", fileType);
                StartActivityUtil.startActivity(PhotoEditActivity.this, PhotoCropActivity.class, bundle, fatherNode);
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first page; otherwise setCurrentItem triggers onPageSelected, which
                // refreshes the counter and the filter strip.
                if (currentPosition <= 0) {
                    currentPosition = 0;
                    return;
                }
                currentPosition--;
                setPageNumState(currentPosition);
                mViewPager.setCurrentItem(currentPosition);

            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index; setCurrentItem then fires onPageSelected for the
                // counter and filter update.
                if (currentPosition >= fileItemTableModelList.size() - 1) {
                    currentPosition = fileItemTableModelList.size() - 1;
                    return;
                }
                currentPosition += 1;
                mViewPager.setCurrentItem(currentPosition);

            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheckAllPage) {
                isUseAllPage = isCheckAllPage;
            }
        });

        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is capped at 40 pages; below that, the user picks an insert position,
                // which goes to CameraActivity in add mode together with the current page count.
                if (fileItemTableModelList.size() >= 40) {
                    ToastUtil.toast(getResources().getString(R.string.str_max_tips));
                } else {
                    CommonDialogUtil.getInstance().addImagePosition(PhotoEditActivity.this, currentPosition, fileItemTableModelList.size(), new CommonDialogUtil.onItemClickListener() {
                        @Override
                        public void onAddImagePosition(int position) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(Constant.ADD_PICTURE_SIZE, fileItemTableModelList.size());
                            bundle.putInt(Constant.SELECTED_PICTURE_POSITION, position);
                            bundle.putBoolean(Constant.ADD_PICTURE_STATE, true);
                            bundle.putInt("file_Type", fileType);
                            StartActivityUtil.startActivity(PhotoEditActivity.this, CameraActivity.class, bundle, fatherNode);
                        }
                    });

                }
            }
        });

        //文字提取
        rlTextOcrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick drops rapid repeat taps; VipManager gates the action and runs
                // getTextOcrRequest from its onVip callback.
                if (!UiUtils.isFastClick()) {
                    VipManager.INSTANCE.setVipOperation(PhotoEditActivity.this, fatherNode, new VipManager.VipCallBack() {
                        @Override
                        public void onVip() {
                            getTextOcrRequest();
                        }
                    });
                }
            }
        });

        //保存文件
        rlSaveFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UiUtils.isFastClick()) {

                    // Saving is ignored while the current page's fragment still shows its progress
                    // bar.
                    if (mCurrentFragment.progressBar.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    clickType = 0;
                    VipManager.INSTANCE.setVipOperation(PhotoEditActivity.this, fatherNode, new VipManager.VipCallBack() {
                        @Override
                        public void onVip() {
                            // Save chain: shadow processing on all pages, then on success
                            // saveFileFolderDBList, then FileResultActivity.
                            setImageShadowRequestHttp();

                        }
                    });
                }
            }
        });

    }


    /**
     * Before signing, a page whose result path still equals its original path gets its folder
     * copied to a new folder named by current milliseconds, and resultPath is pointed there. Saved
     * signatures are then offered in ImgSignDialog, which can fall through to the capture-or-pick
     * dialog. With no saved signatures, the capture-or-pick dialog opens directly.
     */
    private void isShowAddSignDialog() {
        List<String> list = FileCommonUtils.getFileList(FileCommonUtils.getSignPath());
        FileItemTableModel fileItemTableModel = fileItemTableModelList.get(currentPosition);
        if (fileItemTableModel.getResultPath().equals(fileItemTableModel.getOriginalPath())) {
            long fileName = System.currentTimeMillis();
            // The copy goes under getRootImagePath(true), while the source folder is read from
            // getRootImagePath(false).
            String newPath = FileCommonUtils.getRootImagePath(true) + fileName + "/";
            //复制原图生成一个新的文件。
            FileCommonUtils.copy(FileCommonUtils.getRootImagePath(false) + fileItemTableModel.getResultPath() + "/", newPath);
            fileItemTableModel.setResultPath(String.valueOf(fileName));
        }
        if (list.size() > 0) {
            ImgSignDialog dialog = new ImgSignDialog(this, list, fileItemTableModel);
            dialog.setListener(new ImgSignDialog.setClickListener() {
                @Override
                public void isShowDialog() {
                    isShowSignTypeDialog();
                }
            });
            dialog.show();
        } else {
            isShowSignTypeDialog();
        }
    }

    /**
     * Capture goes through RoutingTable with the given arguments. Picking opens
     * SelectedPictureActivity limited to one image with request code 888. Both results reach
     * onActivityResult, which forwards the image to PDFCropActivity.
     */
    private void isShowSignTypeDialog() {
        PhotoAddSingDialog dialog = new PhotoAddSingDialog(PhotoEditActivity.this, fileItemTableModelList.get(currentPosition));
        dialog.setClickListener(new PhotoAddSingDialog.OnClickListener() {
            @Override
            public void onClick(boolean isCapture) {
                if (isCapture) {
                    RoutingTable.openCameraActivityForResult(PhotoEditActivity.this, 100008, 0, 999);
                } else {
                    Intent intent = new Intent(mContext, SelectedPictureActivity.class);
                    intent.putExtra("maxSelectedCount", 1);
                    intent.putExtra("forceSelectedCount", 0);
                    startActivityForResult(intent, 888);
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens ImageSignActivity with the current page under "data".
     */
    private void startImgAddSignActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", fileItemTableModelList.get(currentPosition));
        StartActivityUtil.startActivity(PhotoEditActivity.this, ImageSignActivity.class,
                bundle, fatherNode);
    }

    /**
     * All pages go to ImageShadowRequestUtil. Only onSuccess acts here, moving on to saving; the
     * progress, failure and exception callbacks do nothing.
     */
    private void setImageShadowRequestHttp() {
        ImageShadowRequestUtil multipleOcr = new ImageShadowRequestUtil(this, fileItemTableModelList, true, new OnResultListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object data) {
                saveFileFolderDBList();
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onException() {

            }
        });
    }

    //保存文件
    private void saveFileFolderDBList() {
        // A true result closes the loading dialog and opens FileResultActivity with the whole
        // document; a false result only records isSaveSuc.
        SaveFileCommonUtils saveFileUtil = new SaveFileCommonUtils(this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(Object data) {
                isSaveSuc = (boolean) data;
                if (isSaveSuc) {
                    LoadingDialogUtil.closeLoadingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", generalTableModel);
                    StartActivityUtil.startActivity(PhotoEditActivity.this, FileResultActivity.class, bundle, fatherNode);

                }

            }
        });

    }

    /**
     * Shows a progress dialog and runs multi-page OCR. Progress, failure and exception callbacks
     * are posted to the UI thread. On success, the returned list replaces fileItemTableModelList,
     * and only the current page is wrapped into a new single-page document for
     * TextExtractActivity.
     */
    private void getTextOcrRequest() {
        loadGifNewDialog = new LoadGifNewDialog(this, fileType, 0, 1);
        loadGifNewDialog.show(getSupportFragmentManager(), "");

        GetOkhttpRequestUtil util = new GetOkhttpRequestUtil();
        util.getMultipleTextOcr(this, okHttpApi, currentPosition, fileItemTableModelList, new OnResultListener() {
            @Override
            public void onProgress(int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadGifNewDialog.setProgress(progress, 1);
                    }
                });
            }

            @Override
            public void onSuccess(Object obj) {
                if (loadGifNewDialog != null) {
                    loadGifNewDialog.dismiss();
                }
                if (obj != null) {
                    // The result object is cast unchecked to the page list and becomes the
                    // activity's page list.
                    fileItemTableModelList = (List<FileItemTableModel>) obj;
                    if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                        FileItemTableModel fileItemTableModel = fileItemTableModelList.get(currentPosition);

                        List<FileItemTableModel> list = new ArrayList<>();
                        list.add(fileItemTableModel);

                        // This local model hides the field, so the activity's own document is left
                        // unchanged; it is named by the type prefix plus the page's result path.
                        GeneralTableModel generalTableModel = new GeneralTableModel();
                        generalTableModel.setFileItemTableModelList(list);
                        generalTableModel.setFileType(fileType);
                        generalTableModel.setFileName(FileTypeManager.getFileNameType(generalTableModel.getFileType()) + fileItemTableModel.getResultPath());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("filePictureList", generalTableModel);
                        // The extract screen opens at index 0 because its document holds only the
                        // one page.
                        bundle.putInt(Constant.SELECTED_PICTURE_POSITION, 0);
                        StartActivityUtil.startActivity(PhotoEditActivity.this, TextExtractActivity.class, bundle, fatherNode);
                    }
                }
            }

            //此方法在子线程中，需要在主线程中更新ui
            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadGifNewDialog != null) {
                            loadGifNewDialog.dismiss();
                        }
                        ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
                    }
                });

            }

            //此方法在子线程中，需要在主线程中更新ui
            @Override
            public void onException() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadGifNewDialog != null) {
                            loadGifNewDialog.dismiss();
                        }
                        ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
                    }
                });
            }
        });
    }

    private void onItemReplace() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.SELECTED_PICTURE_POSITION, currentPosition);
        bundle.putInt("file_Type", fileType);
        // Unlike the other launches, this passes null instead of fatherNode.
        StartActivityUtil.startActivity(PhotoEditActivity.this, CameraActivity.class, bundle, null);
    }

    /**
     * Builds one fragment per page, each given its index, model, total count and file type, then
     * replaces the pager adapter. With an empty list, no adapter is set and the pager keeps its
     * previous one.
     */
    private void initViewPage() {
        fragmentList.clear();
        for (int i = 0; i < fileItemTableModelList.size(); i++) {
            PhotoEditFragment fragment = PhotoEditFragment.newInstance(i, fileItemTableModelList.get(i), fileItemTableModelList.size(), fileType);
            fragmentList.add(fragment);
        }

        if (fragmentList != null && fragmentList.size() > 0) {
            mAdapter = new ViewPageAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
            mViewPager.setAdapter(mAdapter);
            // Keeps every other page alive offscreen, so 5 pages give a limit of 4; a single page
            // would give 0, so 2 is used instead.
            mViewPager.setOffscreenPageLimit(fragmentList.size() - 1 > 0 ? fragmentList.size() - 1 : 2);
            // Jumps without animation to the remembered index, then takes the current fragment
            // from the pager's item.
            mViewPager.setCurrentItem(currentPosition, false);
            mCurrentFragment = (PhotoEditFragment) fragmentList.get(mViewPager.getCurrentItem());
        }

    }


    /**
     * 设置滤镜数据
     */
    private void setPhotoFilterDate(FileItemTableModel fileItemTableModel) {
        if (fileItemTableModel == null) {
            return;
        }

        List<PhotoEditModel> list = new ArrayList<>();
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // filter_txt and filter_position are read in parallel by index, so both arrays
                // must be the same length.
                String[] filterTxt = getResources().getStringArray(R.array.filter_txt);
                String[] filterPosition = getResources().getStringArray(R.array.filter_position);

                // The page's base image and its shadow image are different file names,
                // getFileName(0) and getFileName(5), inside the same page folder.
                String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);

                String shadowPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(5);

                if (!TextUtils.isEmpty(imagePath)) {
                    Bitmap bitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(imagePath);
                    if (bitmap != null) {
                        for (int i = 0; i < filterTxt.length; i++) {
                            // Without an extension bean, no previews are added, leaving the list
                            // empty, and the UI step then skips the slot filling.
                            if (fileItemTableModel == null || fileItemTableModel.getExtensionFieldBean() == null) {
                                continue;
                            }
                            // The page's saved filter becomes the highlighted entry in the strip
                            // once index is set on the UI thread below.
                            int selectedPos = fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos();
                            // Each filter_position entry must be an integer string, or parseInt
                            // throws on the background thread.
                            list.add(new PhotoEditModel(bitmap, filterTxt[i], selectedPos, Integer.parseInt(filterPosition[i])));
                        }

                        Bitmap bitmap1 = ImageNativeUtils.nativeImg2ZL(bitmap);
                        Bitmap bitmap2 = ImageNativeUtils.nativeButiStrong(bitmap, 0);
                        // The black-and-white preview is derived from bitmap2, not from the
                        // original bitmap.
                        Bitmap bitmap3 = ImageNativeUtils.nativeBandW(bitmap2);
                        Bitmap bitmap4 = ImageNativeUtils.nativeImg2Gray(bitmap);
                        // The two runnables run on the main thread in posting order, so the slots
                        // already hold processed bitmaps when setNewData renders the list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (list != null && list.size() > 0) {
                                    // Indexes 1 to 5 are read, so this step needs at least six
                                    // previews, meaning filter_txt has at least six names.
                                    if (list.get(1) != null) {
                                        list.get(1).setBitmap(bitmap1);
                                    }
                                    if (list.get(3) != null) {
                                        list.get(3).setBitmap(bitmap2);
                                    }
                                    if (list.get(4) != null) {
                                        list.get(4).setBitmap(bitmap3);
                                    }
                                    if (list.get(5) != null) {
                                        list.get(5).setBitmap(bitmap4);
                                    }
                                    // Slot 2 prefers the saved shadow image when its file exists
                                    // and falls back to bitmap2 otherwise.
                                    if (list.get(2) != null) {
                                        if (!TextUtils.isEmpty(shadowPath) && new File(shadowPath).exists()) {
                                            Bitmap shadowBitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(shadowPath);
                                            if (shadowBitmap != null) {
                                                list.get(2).setBitmap(shadowBitmap);
                                            }
                                        } else {
                                            list.get(2).setBitmap(bitmap2);
                                        }
                                    }
                                }
                            }
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    if (fileItemTableModel.getExtensionFieldBean() != null) {
                                        // The highlighted filter follows the page's saved choice,
                                        // so switching pages moves the highlight to that page's
                                        // filter.
                                        index = fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos();
                                    }
                                    photoEditModelList = list;
                                    adapter.setNewData(photoEditModelList);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void initFilterRecyclerView() {
        // Each smoothScrollToPosition starts a second scroller after super's, which replaces the
        // first. Because calculateTimeForScrolling returns 300 for any distance, each scroll step
        // takes a fixed 300 ms.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(PhotoEditActivity.this) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return super.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        return 300;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        // 8-unit spacing between items, with borders also drawn at the left and right ends.
        ItemDecoration build = new ItemDecoration(mContext, LinearLayoutManager.HORIZONTAL, 8f, 0);
        build.setDrawBorderLeftAndRight(true);
        mRecyclerView.addItemDecoration(build);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommonBaseRVAdapter<PhotoEditModel>(R.layout.item_image_filter, photoEditModelList) {
            @Override
            protected void convertData(BaseViewHolder holder, PhotoEditModel photoEditModel) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                holder.setImageBitmap(R.id.image, photoEditModel.getBitmap());
                tvTitle.setText(photoEditModel.getTitle());
                // The highlight compares index with the item's filter position, not its place in
                // the list.
                if (index == photoEditModel.getImgFilterPosition()) {
                    holder.setVisible(R.id.iv_filter_bg, true);
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.drawable_filter_selected));
                } else {
                    holder.setVisible(R.id.iv_filter_bg, false);
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.drawable_filter_unselected));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With all pages on, every page's saved filter is overwritten and a
                        // preload event is posted; every page must have an extension bean. The
                        // current page is set afterwards either way, so with the box off only it
                        // changes.
                        if (isUseAllPage) {
                            for (int i = 0; i < fileItemTableModelList.size(); i++) {
                                fileItemTableModelList.get(i).getExtensionFieldBean().setFilterSelectedPos(photoEditModel.getImgFilterPosition());
                            }

                            //通知预加载图片，发送此常量，当前索引position
                            EventEditBean eventEditBean = new EventEditBean();
                            eventEditBean.setPosition(currentPosition);
                            EvenBusUtil.instance().postEventMesage(Constant.EVENT_PRELOAD_PICTURE, eventEditBean);
                        }

                        //将正在显示的view应用滤镜
                        FileItemTableModel fileItemTableModel = fileItemTableModelList.get(mViewPager.getCurrentItem());
                        fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(photoEditModel.getImgFilterPosition());
                        if (mCurrentFragment != null) {
                            // Re-renders the visible page with its newly stored filter.
                            mCurrentFragment.setImgFilterView(fileItemTableModelList.get(mViewPager.getCurrentItem()));
                        }

                        // Updates the highlight and redraws all items, then scrolls after the
                        // redraw via post.
                        index = photoEditModel.getImgFilterPosition();
                        currentFilterPosition = holder.getAdapterPosition();
                        notifyDataSetChanged();
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Tapping further right than last time scrolls one item beyond to
                                // reveal the next; otherwise an interior item scrolls one back,
                                // and the first or last scrolls to itself. For example, after
                                // tapping 2, tapping 4 scrolls to 5; then tapping 3 scrolls to 2,
                                // and currentFilterCount becomes 3.
                                if (currentFilterPosition > currentFilterCount) {
                                    mRecyclerView.smoothScrollToPosition(currentFilterPosition + 1);
                                } else if (currentFilterPosition != 0 && currentFilterPosition != photoEditModelList.size() - 1) {
                                    mRecyclerView.smoothScrollToPosition(currentFilterPosition - 1);
                                } else {
                                    mRecyclerView.smoothScrollToPosition(currentFilterPosition);
                                }
                                currentFilterCount = currentFilterPosition;
                            }
                        });

                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the add-page action in the top-right text slot with its icon on the left.
     */
    private void setTopView() {
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getResources().getString(R.string.str_edit_add));
        UiUtils.setLeftImg(this, tvRightText, R.mipmap.ic_edit_add_picture);
    }


    /**
     * The VIP badges on OCR and save show only for non-VIP users whose "isPay" flag is true; they
     * are hidden in every other case.
     */
    private void setVipView() {
        if (!VipManager.INSTANCE.isVip()) {
            if (SpUtil.getBoolean(this, "isPay")) {
                ivTextVip.setVisibility(View.VISIBLE);
                ivSaveVip.setVisibility(View.VISIBLE);
            } else {
                ivTextVip.setVisibility(View.GONE);
                ivSaveVip.setVisibility(View.GONE);
            }
        } else {
            ivTextVip.setVisibility(View.GONE);
            ivSaveVip.setVisibility(View.GONE);
        }
    }

    /**
     * Labels the six toolbar buttons in listener order: sort, replace, filter, sign, delete, crop.
     * It also hides tvFinish.
     */
    private void setBottomView() {
        tvTextFour.setVisibility(View.VISIBLE);
        tvTextFive.setVisibility(View.VISIBLE);
        tvTextSix.setVisibility(View.VISIBLE);
        tvFinish.setVisibility(View.GONE);

        tvTextOne.setText(getResources().getString(R.string.str_edit_sort));
        UiUtils.setTopImg(this, tvTextOne, R.mipmap.ic_edit_sort);

        tvTextTwo.setText(getResources().getString(R.string.str_edit_replace));
        UiUtils.setTopImg(this, tvTextTwo, R.mipmap.ic_edit_replace);

        tvTextThree.setText(getResources().getString(R.string.str_edit_filter));
        UiUtils.setTopImg(this, tvTextThree, R.mipmap.ic_edit_filter);

        tvTextFour.setText(getResources().getString(R.string.str_edit_sign));
        UiUtils.setTopImg(this, tvTextFour, R.mipmap.ic_edit_sign);

        tvTextFive.setText(getResources().getString(R.string.str_edit_delete));
        UiUtils.setTopImg(this, tvTextFive, R.mipmap.ic_edit_delete);

        tvTextSix.setText(getResources().getString(R.string.str_edit_crop));
        UiUtils.setTopImg(this, tvTextSix, R.mipmap.ic_edit_crop);
    }

    /**
     * Expects a one-based page number. For 5 pages: 1 has left unselected and right selected, 2 to
     * 4 have both selected, and 5 has left selected and right unselected. A single page hides the
     * counter.
     */
    private void setPageNumState(int position) {
        llPageNumLayout.setVisibility(View.VISIBLE);
        // str_page_num is formatted with the page number first and the page count second.
        tvNum.setText(String.format(getResources().getString(R.string.str_page_num), position, fileItemTableModelList.size()));
        if (fileItemTableModelList.size() == 1) {
            llPageNumLayout.setVisibility(View.GONE);
            ivLeft.setImageResource(R.mipmap.ic_left_num_unselect);
            ivRight.setImageResource(R.mipmap.ic_right_num_unselect);
        } else if (position > 1 && position <= fileItemTableModelList.size() - 1) {
            ivLeft.setImageResource(R.mipmap.ic_left_num_select);
            ivRight.setImageResource(R.mipmap.ic_right_num_select);
        } else if (position == fileItemTableModelList.size()) {
            ivLeft.setImageResource(R.mipmap.ic_left_num_select);
            ivRight.setImageResource(R.mipmap.ic_right_num_unselect);
        } else {
            ivLeft.setImageResource(R.mipmap.ic_left_num_unselect);
            ivRight.setImageResource(R.mipmap.ic_right_num_select);
        }
    }

    /**
     * Runs on the main thread. Each action name patches the page list or the filter strip; most
     * ignore messages without data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage msg) {
        // Rotation replaces the page at the given index and rebuilds only the filter strip; the
        // pager's fragments are left as they are.
        if (msg.getAction().equals(Constant.EVENT_ROTATE_PICTURE)) {
            if (msg.getData() != null) {
                EventEditBean bean = (EventEditBean) msg.getData();
                fileItemTableModelList.set(bean.getPosition(), bean.getFileItemTableModel());
                setPhotoFilterDate(fileItemTableModelList.get(bean.getPosition()));
            }
        } else if (msg.getAction().equals(Constant.EVENT_CROP_OR_REPLACE_PICTURE)) {
            if (msg.getData() != null) {
                EventEditBean bean = (EventEditBean) msg.getData();
                fileItemTableModelList.set(bean.getPosition(), bean.getFileItemTableModel());
                fileItemTableModel = fileItemTableModelList.get(bean.getPosition());

                String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
                if (mCurrentFragment != null) {
                    mCurrentFragment.updateDate(fileItemTableModel, -1);
                }

                setPhotoFilterDate(fileItemTableModel);
                mViewPager.setCurrentItem(bean.getPosition(), false);

            }
        } else if (msg.getAction().equals(Constant.EVENT_ADD_PICTURE)) {
            if (msg.getData() != null) {
                EventEditBean bean = (EventEditBean) msg.getData();
                List<FileItemTableModel> list = bean.getFileItemTableModelList();

                fileItemTableModelList.addAll(bean.getPosition(), list);
                initViewPage();
                setPhotoFilterDate(fileItemTableModelList.get(bean.getPosition()));
                mViewPager.setCurrentItem(bean.getPosition(), false);
                if (mCurrentFragment != null) {
                    mCurrentFragment.defaultFilterPosition = -1;//新增图片后，默认滤镜需要重新设置为-1
                }

            }
        } else if (msg.getAction().equals(Constant.EVENT_PICTURE_SORT)) {
            if (msg.getData() != null) {
                EventEditBean bean = (EventEditBean) msg.getData();
                fileItemTableModelList = bean.getFileItemTableModelList();
                // Keeps the document the save step reads in step with the reordered list.
                generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                initViewPage();
                setPhotoFilterDate(fileItemTableModelList.get(0));
                mViewPager.setCurrentItem(0, false);
                if (mCurrentFragment != null) {
                    mCurrentFragment.defaultFilterPosition = -1;//重新排序后，默认滤镜需要重新设置为-1
                }

            }
        } else if (msg.getAction().equals(Constant.EVENT_CROP_PICTURE)) {
            if (msg.getData() != null) {
                EventEditBean bean = (EventEditBean) msg.getData();
                fileItemTableModelList = bean.getFileItemTableModelList();
                generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                initViewPage();
                mViewPager.setCurrentItem(bean.getPosition(), false);
                if (mCurrentFragment != null) {
                    mCurrentFragment.defaultFilterPosition = -1;//裁剪后，默认滤镜需要重新设置为-1
                }

            }
        } else if (msg.getAction().equals(Constant.EVENT_VIEWPAGER_ENABLED)) {
            if (msg.getData() != null) {
                boolean isEnable = (boolean) msg.getData();
                // Turns user swiping on or off using the boolean payload.
                mViewPager.setUserInputEnabled(isEnable);
            }
        } else if (msg.getAction().equalsIgnoreCase(Constant.EVENT_IMAGE_SHADOW_PICTURE)) {
            //图片阴影处理后，刷新滤镜处理集合中的某个index的bitmap与viewpage与adapter处理
            FileItemTableModel fileItemTableModel = fileItemTableModelList.get(currentPosition);
            if (fileItemTableModel != null && photoEditModelList != null) {
                if (photoEditModelList.get(2) != null) {
                    String shadowPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(5);
                    if (!TextUtils.isEmpty(shadowPath)) {
                        Bitmap shadowBitmap = BitmapFactory.decodeFile(shadowPath);
                        photoEditModelList.get(2).setBitmap(shadowBitmap);
                        if (adapter != null) {
                            adapter.setNewData(photoEditModelList);
                        }
                    }
                }
            }
        } else if (msg.getAction().equalsIgnoreCase("imgAddSignSuccess")) {
            if (msg.getData() != null) {
                FileItemTableModel fileItemTableModel = (FileItemTableModel) msg.getData();
                if (fileItemTableModel != null) {
                    fileItemTableModelList.set(currentPosition, fileItemTableModel);
                    if (mCurrentFragment != null) {
                        mCurrentFragment.defaultFilterPosition = -1;
                        mCurrentFragment.setImgFilterView(fileItemTableModelList.get(currentPosition));
                    }
                    isImgSignFlag = true;
                    setPhotoFilterDate(fileItemTableModel);
                    mViewPager.setCurrentItem(currentPosition, false);
                }
            }
        } else if (msg.getAction().equals("pdfAddSingImageCropSuccess")) {
            if (msg.getData() != null) {
                //pdf裁剪结束回调
                String cropPath = (String) msg.getData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", fileItemTableModelList.get(currentPosition));
                bundle.putSerializable("file_path", cropPath);
                StartActivityUtil.startActivity(mContext, ImageSignActivity.class,
                        bundle, fatherNode);
            }
        }

    }


    /**
     * requestCode is not checked: any result with data opens PDFCropActivity. A result code of
     * 999888 takes the "data" string extra; otherwise the first picked image path is used. An
     * empty pick still opens the crop screen without "data".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks with no result intent end here, and nothing is opened.
        if (data == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (resultCode == 999888) {
            bundle.putString("data", data.getStringExtra("data"));
        } else {
            List<ImagineBean> list = data.getParcelableArrayListExtra(BaseConstant.SELECTED_RESULT_LIST);
            if (list != null && list.size() > 0) {
                bundle.putString("data", list.get(0).getFilePath());
            }
        }
        StartActivityUtil.startActivity(mContext, PDFCropActivity.class, bundle, fatherNode);
    }

    @Override
    public void finish() {
        // Unless isFinish is set or from_activity was 1, a confirmation dialog is shown.
        // Confirming sets isFinish and calls finish again, which then takes the else branch.
        if (!isFinish && fromActivity != 1) {
            CommonDialog dialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        isFinish = true;
                        finish();
                    }
                }
            });
            dialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
            // isFinishing prevents showing the dialog while the activity is already finishing.
            if (!isFinishing()) {
                dialog.show();
            }

        } else {
            // After a successful save, CameraActivity is closed through AppManager and
            // EVENT_GO_BACK_MAIN is posted before this activity finishes.
            if (isSaveSuc) {
                AppManager.getAppManager().finishActivity(CameraActivity.class);
                EvenBusUtil.instance().postEventMesage(Constant.EVENT_GO_BACK_MAIN);
            }
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key first closes an open share popup and is consumed; other keys go to the default
        // handling.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
