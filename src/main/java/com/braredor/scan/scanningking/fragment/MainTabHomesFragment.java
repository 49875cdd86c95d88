/*
 * Builds the home tab: a toolbar, two large shortcut cards, a grid of feature tiles and VIP
 * badges. Each card and tile is routed by its displayed title string. Every click goes through
 * setBottomItemOnClickListener. It handles image-to-PDF itself by asking for storage permission
 * and opening a picture picker. It passes every other title to clickItemListener, which starts the
 * matching screen, usually CameraActivity with a "file_Type" code. Pictures returned by the picker
 * become FileItemTableModel entries in fileItemTableModelList and go on to the crop screen. Badge
 * visibility and the list margin are refreshed on resume and on login, payment and logout events,
 * and the isClick flag carries a logged-out VIP tap across the login dialog.
 */
package com.braredor.scan.scanningking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.activity.FufeiCommonFeedbackActivity;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.ui.ChooseImageClassifyTypeActivity;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.ui.pdf.PDFUtilsActivity;
import com.braredor.common.ui.tool.ToolUtilsActivity;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.bean.CommonModel;
import com.braredor.scan.scanningking.weight.Constant;
import com.lihang.ShadowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The BindView fields are filled by the matching _ViewBinding class from the layout named in
 * getLayoutResource, so they can only be used between binding and unbinding.
 */
public class MainTabHomesFragment extends BaseCommonFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fileScanLayout)
    ShadowLayout fileScanLayout;
    @BindView(R.id.textOcrLayout)
    ShadowLayout textOcrLayout;
    @BindView(R.id.iv_top_right_vip)
    ImageView ivTopRightVip;
    @BindView(R.id.iv_home_vip)
    ImageView ivHomeVip;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.ll_bottom_vip_layout)
    LinearLayout llBottomVipLayout;
    @BindView(R.id.iv_vip_close)
    ImageView ivVipClose;

    /**
     * Set by any of the three VIP entries when the user is logged out. onReceiveEvent reads and
     * resets it on LOGIN_SUCCESS, so only a login started from such a tap goes on to the VIP
     * screen.
     */
    boolean isClick;
    /**
     * Rebuilt by setCommonModelData and handed to the adapter; its order is the order of tiles in
     * the grid.
     */
    List<CommonModel> commonModelList;
    List selectPictureList;

    /***
     * 文件集合
     */
    List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();

    ImmersionBar mImmersionBar;

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        // Logs the main-screen statistic. Sets fatherNode to "main", the source tag passed with
        // most screen launches below.
        StatisticsManager.INSTANCE.statistics("application", "main");
        fatherNode = "main";
        // The grid is built here because it needs the bound RecyclerView and mActivity.
        initBottomViewData();
    }

    @Override
    protected void initData() {
        // Lays the toolbar under a transparent status bar with titleBar, keeps a white navigation
        // bar, and does not fit content to system windows.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(mToolbar, false)
                .transparentBar()
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.white)
                .fullScreen(false)
                .init();
    }

    @Override
    protected void initListener() {
        //扫描文件
        fileScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomItemOnClickListener(getString(R.string.str_file_scan));
            }
        });
        //文字识别
        textOcrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomItemOnClickListener(getString(R.string.str_file_txt_ocr));
            }
        });
        //右上vip点击
        ivTopRightVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged out, the tap opens the login dialog tagged "main" and marks isClick,
                // and the VIP screen opens later from onReceiveEvent. When logged in,
                // UserVipActivity opens at once.
                if (!VipManager.INSTANCE.isLogin()) {
                    isClick = true;
                    FufeiCommonLoginDialog.Companion.launchActivity(mActivity, "main");
                } else {
                    StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                }
            }
        });
        //列表点击vip
        ivHomeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same login-or-VIP flow as the top-right icon.
                if (!VipManager.INSTANCE.isLogin()) {
                    isClick = true;
                    FufeiCommonLoginDialog.Companion.launchActivity(mActivity, "main");
                } else {
                    StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                }
            }
        });
        //底部vip点击
        llBottomVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same login-or-VIP flow as the top-right icon.
                if (!VipManager.INSTANCE.isLogin()) {
                    isClick = true;
                    FufeiCommonLoginDialog.Companion.launchActivity(mActivity, "main");
                } else {
                    StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                }
            }
        });
        //关闭底部
        ivVipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner; no state is stored, and nothing in this class shows it
                // again.
                llBottomVipLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks VIP status every time the fragment returns to the foreground, for example after
        // leaving the VIP or login screen.
        onVipState();
    }

    /**
     * 底部View设置
     */
    private void initBottomViewData() {
        // The list must be filled first because the adapter is created over commonModelList.
        setCommonModelData();
        CommonBaseRVAdapter<CommonModel> mAdapter = new CommonBaseRVAdapter<CommonModel>(R.layout.item_common_text, commonModelList) {
            @Override
            protected void convertData(BaseViewHolder holder, final CommonModel item) {
                //获取自己布局的子控件
                FrameLayout frameLayout = holder.getView(R.id.fl_root_layout);
                ImageView iv_free = holder.getView(R.id.iv_free);
                //给子控件赋值
                holder.setImageResource(R.id.iv_icon, item.drawableId);
                holder.setText(R.id.tv_title, item.intro);
                holder.setText(R.id.tv_tips, item.tips);
                // The free badge is chosen by matching the tile title against four string
                // resources: the PDF tool, small tool, area and count tiles show it, and every
                // other tile hides it. Both branches set visibility because item views are reused
                // for different tiles.
                if (item.intro.equals(getResources().getString(R.string.str_pdf_small_tool)) ||
                        item.intro.equals(getResources().getString(R.string.str_pdf_tool)) ||
                        item.intro.equals(getResources().getString(R.string.str_file_photo_area)) ||
                        item.intro.equals(getResources().getString(R.string.str_file_photo_count))) {
                    iv_free.setVisibility(View.VISIBLE);
                } else {
                    iv_free.setVisibility(View.GONE);
                }
                //子控件的监听
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBottomItemOnClickListener(item.intro);
                    }
                });
            }
        };
        ItemDecoration itemDecoration = new ItemDecoration(mActivity, 0, 10, 5);
        itemDecoration.setDrawBorderLeftAndRight(true);
        itemDecoration.setDrawBorderTopAndBottom(true);
        // The decoration and adapter are added once here; calling this method again would add a
        // second decoration.
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setCommonModelData() {
        // A new list on every call. Titles, icons and tips come from resources, so the labels, and
        // therefore the routing keys, follow the current locale.
        commonModelList = new ArrayList<>();
        //文档相关
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_pdf), R.mipmap.ic_tab_home_photo_pdf, getString(R.string.str_file_photo_pdf_tips)));
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_area), R.mipmap.ic_tab_home_photo_area, getString(R.string.str_file_photo_area_tips)));
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_count), R.mipmap.ic_tab_home_photo_count, getString(R.string.str_file_photo_count_tips)));
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_certificates), R.mipmap.ic_tab_home_photo_certificates, getString(R.string.str_file_photo_certificates_tips)));
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_excel), R.mipmap.ic_tab_home_photo_excel, getString(R.string.str_file_photo_excel_tips)));
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_translate), R.mipmap.ic_tab_home_photo_translate, getString(R.string.str_file_photo_translate_tips)));
        //图片相关
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_test_paper), R.mipmap.ic_tab_home_photo_test_paper, getString(R.string.str_file_photo_test_paper_tips)));
        // The old-photo repair tile is added only when the "showOldPhoto" preference is true.
        // Otherwise it is left out and the following tiles move up one place.
        if (SpUtil.getBoolean(mActivity, "showOldPhoto")) {
            commonModelList.add(new CommonModel(getString(R.string.str_file_photo_repair), R.mipmap.ic_tab_home_photo_restoration, getString(R.string.str_file_photo_repair_tips)));
        }
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_article), R.mipmap.ic_tab_home_photo_article, getString(R.string.str_file_photo_article_tips)));
        commonModelList.add(new CommonModel(getString(R.string.str_pdf_tool), R.mipmap.ic_tab_home_photo_tool, getString(R.string.str_pdf_tool_tips)));
        commonModelList.add(new CommonModel(getString(R.string.str_pdf_small_tool), R.mipmap.ic_tab_home_photo_small_tool, getString(R.string.str_pdf_small_tool_tips)));
        //证件相关
        commonModelList.add(new CommonModel(getString(R.string.str_home_certificates), R.mipmap.ic_tab_home_certificates, getString(R.string.str_home_certificates_tips)));

    }

    /**
     * 设置点击
     *
     * @param itemName
     */
    private void setBottomItemOnClickListener(String itemName) {
        // Image-to-PDF is the only title handled here, because it needs storage permission and
        // returns pictures through onActivityResult. This comparison ignores case, while
        // clickItemListener compares exactly.
        if (itemName.equalsIgnoreCase(getString(R.string.str_file_photo_pdf))) {
            StatisticsManager.INSTANCE.statistics("main", "image_to_pdf");
            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission((AppCompatActivity) mActivity, new RequestPermissionDialogUtils.OnResultListener() {
                @Override
                public void onSuccess() {
                    // The picker allows up to 40 pictures and forces no minimum. Its result
                    // arrives in onActivityResult under request code 888.
                    Intent intent = new Intent(getActivity(), SelectedPictureActivity.class);
                    intent.putExtra("maxSelectedCount", 40);
                    intent.putExtra("forceSelectedCount", 0);
                    startActivityForResult(intent, 888);
                }
            });
            // Returns so the title is not also passed to clickItemListener.
            return;
        }
        clickItemListener(itemName);
    }

    /**
     * 点击事件
     *
     * @param itemName
     */
    private void clickItemListener(String itemName) {
        // Every branch that passes the bundle starts with maxSelectPictureNum 1; only file
        // scanning (40) and text extraction (10) override it. file_Type tells CameraActivity which
        // feature is running: for example the Excel tile sends 4, translation 6 and the count tile
        // 9.
        Bundle bundle = new Bundle();
        bundle.putInt("maxSelectPictureNum", 1);
        //证件
        if (itemName.equals(getString(R.string.str_file_photo_certificates))) {
            // Certificate type selection needs no bundle, only the source tag.
            StartActivityUtil.startActivity(mActivity, ChooseCertificateTypeActivity.class, fatherNode);
        }
        //图片转Excel
        else if (itemName.equals(getString(R.string.str_file_photo_excel))) {
            bundle.putInt("file_Type", 4);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
        //拍照翻译
        else if (itemName.equals(getString(R.string.str_file_photo_translate))) {
            bundle.putInt("file_Type", 6);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
        //试卷
        else if (itemName.equals(getString(R.string.str_file_photo_test_paper))) {
            bundle.putInt("file_Type", 7);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
        //老照片修复
        else if (itemName.equals(getString(R.string.str_file_photo_repair))) {
            bundle.putInt("file_Type", 8);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
        //老照片修复
        else if (itemName.equals(getString(R.string.str_file_photo_repair))) {
            bundle.putInt("file_Type", 8);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
        else if (itemName.equals(getString(R.string.str_file_photo_article))) {
            bundle.putInt("file_Type", 11);
            StartActivityUtil.startActivity(mActivity, ChooseImageClassifyTypeActivity.class, fatherNode);
        }
        //PDF工具
        else if (itemName.equals(getString(R.string.str_pdf_tool))) {
            StartActivityUtil.startActivity(mActivity, PDFUtilsActivity.class, fatherNode);
        }
        //工具箱
        else if (itemName.equals(getString(R.string.str_pdf_small_tool))) {
            StartActivityUtil.startActivity(mActivity, ToolUtilsActivity.class, fatherNode);
        }
        //证件照
        else if (itemName.equals(getString(R.string.str_home_certificates))) {
            StatisticsManager.INSTANCE.statistics("main", "photo");
            // The ID photo tile logs its own statistic and passes the tag "photo" instead of
            // fatherNode.
            StartActivityUtil.startActivity(mActivity, MoreSizeActivity.class, "photo");
        }
        //用户反馈
        else if (itemName.equals(getString(R.string.str_file_feedback))) {
            FufeiCommonFeedbackActivity.Companion.launchActivity(mActivity);
        }
        //扫描文件
        else if (itemName.equals(getString(R.string.str_file_scan))) {
            // Scanning raises the picture limit to 40 after the default of 1 was set.
            bundle.putInt("file_Type", 1);
            bundle.putInt("maxSelectPictureNum", 40);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
        //提取文字
        else if (itemName.equals(getString(R.string.str_file_txt_ocr))) {
            // Text extraction allows up to 10 pictures.
            bundle.putInt("file_Type", 2);
            bundle.putInt("maxSelectPictureNum", 10);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
        else if (itemName.equals(getString(R.string.str_file_photo_area))) {
            bundle.putInt("file_Type", 10);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
        else if (itemName.equals(getString(R.string.str_file_photo_count))) {
            bundle.putInt("file_Type", 9);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any result without data, leaves fileItemTableModelList unchanged.
        if (data == null)
            return;
        List<String> mSelectedPictureList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        // An empty or absent selection opens nothing.
        if (null != mSelectedPictureList && mSelectedPictureList.size() > 0) {
            // Each path becomes one model whose result and original path start out equal, with
            // filter position preset to 5.
            for (int i = 0; i < mSelectedPictureList.size(); i++) {
                FileItemTableModel fileItemTableModel = new FileItemTableModel();
                //实例化对象
                fileItemTableModel.setResultPath(mSelectedPictureList.get(i));
                fileItemTableModel.setOriginalPath(mSelectedPictureList.get(i));
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
                // The folder name is the current time in milliseconds plus the index, so names
                // strictly increase within one selection: three paths read at time T give T, T+1
                // and T+2.
                fileItemTableModel.setFolderName((System.currentTimeMillis() + i) + "");
                fileItemTableModelList.add(fileItemTableModel);
            }
            // Runs once after all paths are added, so the crop screen receives the whole
            // selection.
            gotoCropActivity();
        }
    }

    /***
     * 去裁剪页码
     */
    private void gotoCropActivity() {
        Bundle bundle = new Bundle();
        // The list is passed with file_Type 5 and the tag "image_to_pdf", which mark the crop
        // screen as part of the image-to-PDF flow.
        bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        bundle.putInt("file_Type", 5);
        StartActivityUtil.startActivity(mActivity, PhotoCropActivity.class, bundle, "image_to_pdf");
        // The list is cleared after the launch so the next picker result starts from an empty
        // list.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            fileItemTableModelList.clear();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_homes;
    }

    public void onVipState() {
        // The cast needs llBottomLayout to sit inside a RelativeLayout. If the user is VIP, or the
        // "isPay" preference is false, both badges are hidden and the top margin is 0. Otherwise
        // the badges show and the layout is pushed down by 64dp.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) llBottomLayout.getLayoutParams());
        if (VipManager.INSTANCE.isVip() || !SpUtil.getBooleanNormalTrue(mActivity, "isPay")) {
            ivTopRightVip.setVisibility(View.GONE);
            ivHomeVip.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            ivTopRightVip.setVisibility(View.VISIBLE);
            ivHomeVip.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, DisplayUtil.dip2px(mActivity, 64), 0, 0);
        }
        // Setting the params again applies the changed margin.
        llBottomLayout.setLayoutParams(layoutParams);
    }


    /**
     * Runs on the main thread because it changes views. On LOGIN_SUCCESS, a login started from a
     * VIP tap goes on to the VIP screen unless the user is already VIP. isClick is reset first, so
     * one tap leads to at most one launch. Every handled event ends with a badge refresh, and
     * other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> event) {
        switch (event.getCode()) {
            case LOGIN_SUCCESS:
                if (isClick) {
                    isClick = false;
                    if (!VipManager.INSTANCE.isVip()) {
                        StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                    }
                }
                onVipState();
                break;
            case PAY_SUCCESS:
            case LOGOUT:
                onVipState();
                break;

        }
    }
}
