/*
 * Builds the home tab: a header with a logo and a VIP badge, five fixed shortcut cards and a grid
 * of further tools, each of which opens a feature screen. A tap on a card or a grid cell is
 * reduced to the feature's display text and passed to setBottomItemOnClickListener. That method
 * either starts the image-to-PDF picker flow or hands the text to clickItemListener, which picks
 * the target activity and its extras. Pictures returned from the picker are wrapped as
 * FileItemTableModel entries in a field list, sent to the crop screen and then cleared. Login,
 * payment and logout events, plus each resume, refresh the VIP badge; the isClick flag links a
 * login started from the badge to the VIP screen that should follow it.
 */
package com.braredor.scan.scanningking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.braredor.common.utils.AppKitUtil;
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

public class MainTabHomeFragment extends BaseCommonFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fileScanLayout)
    ShadowLayout fileScanLayout;
    @BindView(R.id.iv_top_right_vip)
    ImageView ivTopRightVip;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_appName)
    ImageView imgAppName;

    ImmersionBar mImmersionBar;

    @BindView(R.id.textOcrLayout)
    ShadowLayout textOcrLayout;
    @BindView(R.id.photoPDfLayout)
    ShadowLayout photoPDfLayout;
    @BindView(R.id.countLayout)
    ShadowLayout countLayout;
    @BindView(R.id.areaLayout)
    ShadowLayout arealLayout;

    /**
     * Set only when the VIP badge is tapped while logged out; the login-success event checks it
     * and resets it, so only that login goes on to the VIP screen.
     */
    boolean isClick;

    /**
     * Grid entries in display order, rebuilt by setCommonModelData; the adapter is created over
     * this same list.
     */
    List<CommonModel> commonModelList;
    /**
     * Collects pictures returned by the picker until gotoCropActivity sends them on and empties
     * it.
     */
    List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();
    List selectPictureList;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        StatisticsManager.INSTANCE.statistics("application", "main");

        // fatherNode is set before any listener can fire, because most launches below pass it as
        // the source tag of the opened screen.
        fatherNode = "main";
        initBottomViewData();
    }

    @Override
    protected void initData() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .titleBar(mToolbar, false)  //解决状态栏和布局重叠问题
                .transparentBar()  //透明状态栏
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.white)
                .fullScreen(false)
                .init();

        // Chooses the header logo from the APP_NAME manifest meta-data: three known names map to
        // their own images and any other value falls back to a default logo, so the same layout
        // shows a different logo depending on that value.
        String appName = AppKitUtil.getAppMetaData(mActivity, "APP_NAME");
        if (appName.equalsIgnoreCase("扫描全能王OCR")){
            imgAppName.setImageResource(R.mipmap.ic_appname_two);
        } else if (appName.equalsIgnoreCase("图片扫描全能王")){
            imgAppName.setImageResource(R.mipmap.ic_appname_one);
        } else if (appName.equalsIgnoreCase("鸥业扫描王")){
            imgAppName.setImageResource(R.mipmap.ic_app_name_oy);
        } else {
            imgAppName.setImageResource(R.mipmap.ic_appname_three);
        }

    }

    @Override
    protected void initListener() {
        // Each card passes the same string resource that the dispatcher compares against, so card
        // taps and grid taps share one route.
        fileScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomItemOnClickListener(getString(R.string.str_file_scan));
            }
        });
        textOcrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomItemOnClickListener(getString(R.string.str_file_txt_ocr));
            }
        });
        photoPDfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomItemOnClickListener(getString(R.string.str_file_photo_pdf));
            }
        });
        countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomItemOnClickListener(getString(R.string.str_file_photo_count));
            }
        });
        arealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomItemOnClickListener(getString(R.string.str_file_photo_area));
            }
        });
        ivTopRightVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login first; isClick records that the badge started it,
                // so onReceiveEvent can continue to the VIP screen after LOGIN_SUCCESS.
                if (!VipManager.INSTANCE.isLogin()) {
                    isClick = true;
                    FufeiCommonLoginDialog.Companion.launchActivity(mActivity, "main");
                    return;
                }
                StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume so the badge reflects the current VIP and pay flags whenever
        // the tab comes back to the front.
        onVipState();
    }

    /**
     * 初始化RecycleView Adapter
     */
    private void initBottomViewData() {
        // The list must be filled before the adapter is built, because the adapter is constructed
        // over commonModelList.
        setCommonModelData();

        CommonBaseRVAdapter mAdapter = new CommonBaseRVAdapter<CommonModel>(R.layout.item_home_common_text, commonModelList) {
            @Override
            protected void convertData(BaseViewHolder helper, final CommonModel item) {
                if (item != null) {
                    FrameLayout flRootLayout = helper.getView(R.id.fl_root_layout);
                    ImageView ivFree = helper.getView(R.id.iv_free);

                    helper.setImageResource(R.id.img, item.drawableId);
                    helper.setText(R.id.title, item.intro);

                    // The free badge appears only on the two PDF tool entries; the test compares
                    // display text, so it follows the string resources and not the cell's
                    // position.
                    if (item.intro.equals(getResources().getString(R.string.str_pdf_small_tool))
                            || item.intro.equals(getResources().getString(R.string.str_pdf_tool))) {
                        ivFree.setVisibility(View.VISIBLE);
                    } else {
                        ivFree.setVisibility(View.GONE);
                    }

                    // The cell forwards its text, not its position, so leaving out the optional
                    // repair entry does not shift which screen the later cells open.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setBottomItemOnClickListener(item.intro);
                        }
                    });
                }
            }
        };

        ItemDecoration decoration = new ItemDecoration(mActivity, 0, 10.0F, 10.0F);
        decoration.setDrawBorderLeftAndRight(true);
        decoration.setDrawBorderTopAndBottom(true);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setCommonModelData() {
        commonModelList = new ArrayList<>();
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_certificates), R.mipmap.ic_tab_homes_photo_certificates));
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_excel), R.mipmap.ic_tab_homes_photo_excel));
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_translate), R.mipmap.ic_tab_homes_photo_translate));
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_test_paper), R.mipmap.ic_tab_homes_photo_test_paper));
        // The repair entry is added only when the stored showOldPhoto flag is true; otherwise the
        // grid has nine entries instead of ten.
        if (SpUtil.getBoolean(mActivity, "showOldPhoto")) {
            commonModelList.add(new CommonModel(getString(R.string.str_file_photo_repair), R.mipmap.ic_tab_homes_photo_restoration));
        }
        commonModelList.add(new CommonModel(getString(R.string.str_file_photo_article), R.mipmap.ic_tab_homes_photo_article));
        commonModelList.add(new CommonModel(getString(R.string.str_pdf_tool), R.mipmap.ic_tab_homes_photo_tool));
        commonModelList.add(new CommonModel(getString(R.string.str_pdf_small_tool), R.mipmap.ic_tab_homes_photo_small_tool));
        commonModelList.add(new CommonModel(getString(R.string.str_home_certificates), R.mipmap.ic_tab_homes_certificates));
        commonModelList.add(new CommonModel(getString(R.string.str_file_feedback), R.mipmap.ic_tab_homes_photo_feedback));
    }

    /**
     * 底部选择列表点击事件监听
     */
    private void setBottomItemOnClickListener(String type) {
        // Image to PDF is the only feature that bypasses clickItemListener: it needs storage
        // permission first and then opens the picker for a result instead of a camera screen.
        if (type.equalsIgnoreCase(getString(R.string.str_file_photo_pdf))) {
            StatisticsManager.INSTANCE.statistics("main", "image_to_pdf");

            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission((AppCompatActivity) mActivity, new RequestPermissionDialogUtils.OnResultListener() {
                @Override
                public void onSuccess() {
                    //跳转相册
                    Intent intent = new Intent(getActivity(), SelectedPictureActivity.class);
                    // Up to 40 pictures may be chosen and none is forced; request code 888 brings
                    // the selection back through onActivityResult.
                    intent.putExtra("maxSelectedCount", 40);
                    intent.putExtra("forceSelectedCount", 0);
                    startActivityForResult(intent, 888);
                }
            });
        } else {
            clickItemListener(type);
        }
    }

    private void clickItemListener(String clickType) {
        // Shared extras for the camera launches: maxSelectPictureNum defaults to 1, and only file
        // scan (40) and text recognition (10) raise it, so the camera entries otherwise differ
        // only by their file_Type value.
        Bundle bundle = new Bundle();
        bundle.putInt("maxSelectPictureNum", 1);
        // Branches compare with equals, unlike the case-insensitive check in the caller; text that
        // matches none of them opens nothing.
        if (clickType.equals(getString(R.string.str_file_photo_certificates))) {
            //证件证书
            StartActivityUtil.startActivity(mActivity, ChooseCertificateTypeActivity.class, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_photo_excel))) {
            //图片表格
            bundle.putInt("file_Type", 4);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_photo_translate))) {
            //图片翻译
            bundle.putInt("file_Type", 6);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_photo_test_paper))) {
            //试卷讲解
            bundle.putInt("file_Type", 7);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_photo_repair))) {
            //图像修复
            bundle.putInt("file_Type", 8);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_photo_repair))) {
            bundle.putInt("file_Type", 8);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_photo_article))) {
            //文章速写
            bundle.putInt("file_Type", 11);
            StartActivityUtil.startActivity(mActivity, ChooseImageClassifyTypeActivity.class, fatherNode);
        } else if (clickType.equals(getString(R.string.str_pdf_tool))) {
            //PDF工具
            StartActivityUtil.startActivity(mActivity, PDFUtilsActivity.class, fatherNode);
        } else if (clickType.equals(getString(R.string.str_pdf_small_tool))) {
            //PDF小工具
            StartActivityUtil.startActivity(mActivity, ToolUtilsActivity.class, fatherNode);
        } else if (clickType.equals(getString(R.string.str_home_certificates))) {
            //证件照
            StatisticsManager.INSTANCE.statistics("main", "photo");
            // This entry records its own statistics event and passes "photo" instead of fatherNode
            // as the source tag.
            StartActivityUtil.startActivity(mActivity, MoreSizeActivity.class, "photo");
        } else if (clickType.equals(getString(R.string.str_file_feedback))) {
            FufeiCommonFeedbackActivity.Companion.launchActivity(mActivity);
        } else if (clickType.equals(getString(R.string.str_file_scan))) {
            //文件扫描
            bundle.putInt("file_Type", 1);
            bundle.putInt("maxSelectPictureNum", 40);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_txt_ocr))) {
            //识别文字
            bundle.putInt("file_Type", 2);
            bundle.putInt("maxSelectPictureNum", 10);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_photo_area))) {
            //面积测量
            bundle.putInt("file_Type", 10);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        } else if (clickType.equals(getString(R.string.str_file_photo_count))) {
            //拍照计数
            bundle.putInt("file_Type", 9);
            StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a returned Intent ends here, so nothing is added and the crop
        // screen is not opened.
        if (data == null) {
            return;
        }
        // Only the Intent's list decides what happens next: a non-empty SELECTED_RESULT_LIST
        // starts the crop flow, and an empty or absent list does nothing.
        List<String> selectedList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        if (selectedList != null && selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                FileItemTableModel fileItemTableModel = new FileItemTableModel();
                fileItemTableModel.setResultPath(selectedList.get(i));
                fileItemTableModel.setOriginalPath(selectedList.get(i));
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
                // Folder names are the clock in milliseconds plus the index, e.g. with the clock
                // at 1000 for three pictures the names are "1000", "1001", "1002"; because i grows
                // by one each pass, the names stay distinct as long as the clock does not go back.
                fileItemTableModel.setFolderName("" + (System.currentTimeMillis() + i));
                fileItemTableModelList.add(fileItemTableModel);
            }

            // Called once after the whole batch is added, so all selected pictures reach the crop
            // screen together.
            gotoCropActivity();
        }
    }

    /**
     * 跳转裁剪数据界面
     */
    private void gotoCropActivity() {
        Bundle bundle = new Bundle();
        // The whole collected list goes to the crop screen with file_Type 5 and the source tag
        // image_to_pdf.
        bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        bundle.putInt("file_Type", 5);
        StartActivityUtil.startActivity(mActivity, PhotoCropActivity.class, bundle, "image_to_pdf");

        // Cleared after the launch so the next selection starts empty; without this, pictures from
        // earlier picks would be sent again.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            fileItemTableModelList.clear();
        }
    }

    /**
     * 动态显示开通VIP标识
     */
    public void onVipState() {
        // The badge shows only for a non-VIP user while the stored isPay flag is true; a VIP user
        // or a false flag hides it.
        if (!VipManager.INSTANCE.isVip() && SpUtil.getBooleanNormalTrue(mActivity, "isPay")) {
            ivTopRightVip.setVisibility(View.VISIBLE);
        } else {
            ivTopRightVip.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> message) {
        switch (message.getCode()) {
            // A login started from the badge goes on to the VIP screen unless the account is
            // already VIP; isClick is reset first so a later unrelated login does not repeat this.
            case LOGIN_SUCCESS:
                if (isClick) {
                    isClick = false;
                    if (!VipManager.INSTANCE.isVip()) {
                        StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                    }
                }
            // LOGIN_SUCCESS has no break and falls through here, so every successful login also
            // refreshes the badge, as payment and logout do.
            case PAY_SUCCESS:
            case LOGOUT:
                onVipState();
                break;
        }
    }
}
