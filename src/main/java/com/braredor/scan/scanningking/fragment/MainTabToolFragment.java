/*
 * Shows the tools tab: a grid of tool entries grouped under section titles, built once in initData
 * and handed to ToolAdapter, which calls back onOnClickItem with the tapped entry. The click
 * handler branches on each entry's type code to open certificate, PDF, measuring, photo-size or
 * camera screens, passing a Bundle that holds the code and a picture limit. The image-to-PDF entry
 * instead asks for storage permission and opens a picker for a result, and onActivityResult turns
 * the returned paths into FileItemTableModel entries for the crop screen. A top banner links to
 * the VIP page; its visibility is recomputed on resume and on pay, login and logout events, and
 * the isClick flag carries a banner tap across the login dialog.
 */
package com.braredor.scan.scanningking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jk.camera.utilview.activity.AngleActivity;
import com.jk.camera.utilview.activity.CompassActivity;
import com.jk.camera.utilview.activity.LevelsActivity;
import com.jk.camera.utilview.activity.TorchActivity;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.ui.ChooseImageClassifyTypeActivity;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.ui.pdf.PDFChooseImageActivity;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.adapter.ToolAdapter;
import com.braredor.scan.scanningking.bean.ToolBean;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 工具类 frgment
 */
public class MainTabToolFragment extends BaseCommonFragment implements ToolAdapter.onItemClickListener {


    /**
     * Set by the generated MainTabToolFragment_ViewBinding and nulled again by its unbind, so
     * these views are only usable between those two calls.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Tappable VIP banner, hidden or shown by onVipState; its click handler in initListener opens
     * either login or the VIP page.
     */
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;

    /**
     * Rebuilt from scratch by setInitDataList and given to the adapter as is, so its order is the
     * order shown on screen.
     */
    List<ToolBean> beanList;

    // Set when the VIP banner starts a login, so a successful login continues to the VIP page
    boolean isClick;

    /**
     * Collects models for picked pictures in onActivityResult and is emptied by gotoCropActivity
     * after each launch.
     */
    List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_tool;
    }


    @Override
    protected void initView(ViewGroup customView, Bundle savedInstanceState) {
        // Records a statistics event and sets fatherNode, the source tag passed with most
        // StartActivityUtil launches from this fragment.
        StatisticsManager.INSTANCE.statistics("application", "tools");
        fatherNode = "tools";

    }

    @Override
    protected void initData() {
        setInitDataList();
        // The adapter is attached only when the list has entries; setInitDataList always adds
        // some, so this holds whenever initData runs.
        if (beanList != null && beanList.size() > 0) {
            initAdapter();

        }
    }

    private void initAdapter() {
        // Spacing decoration for the grid, with top and bottom borders drawn as well.
        ItemDecoration decoration = new ItemDecoration(getActivity(), GridLayoutManager.HORIZONTAL, 12, 12);
        decoration.setDrawBorderTopAndBottom(true);
        mRecyclerView.addItemDecoration(decoration);
        ToolAdapter adapter = new ToolAdapter(beanList);
        // The fragment itself receives item taps through onOnClickItem.
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void setInitDataList() {
        // Entries built with the true flag and only a title start each group; the rest carry a
        // label, an icon and the type code that onOnClickItem branches on, so a new tool needs a
        // matching branch there or it falls through to the camera screen.
        beanList = new ArrayList<>();
        beanList.add(new ToolBean(true, getString(R.string.str_scan_tool)));
        beanList.add(new ToolBean(false, getString(R.string.str_file_scan), R.mipmap.ic_tab_home_file_scan, 1));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_certificates), R.mipmap.ic_tab_tool_photo_certificates, 3));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_count), R.mipmap.ic_tab_home_photo_count, 9));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_translate), R.mipmap.ic_tab_tool_photo_translate, 6));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_pdf), R.mipmap.ic_tab_home_photo_pdf, 5));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_test_paper), R.mipmap.ic_tab_tool_photo_test_paper, 7));
        beanList.add(new ToolBean(true, getString(R.string.str_ocr_tool)));
        beanList.add(new ToolBean(false, getString(R.string.str_file_txt_ocr), R.mipmap.ic_tab_home_txt_ocr, 2));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_article), R.mipmap.ic_tab_tool_photo_article, 11));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_excel), R.mipmap.ic_tab_tool_photo_excel, 4));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_area), R.mipmap.ic_tab_home_photo_area, 10));

        //PDF工具：提取图片，拼接图片，合并，页码调整，PDF瘦身，加密；水印、签字
        beanList.add(new ToolBean(true, getString(R.string.str_pdf_tool)));
        // PDF tools use codes 100001 to 100008; onOnClickItem sends all eight to
        // PDFChooseImageActivity with the code in the bundle.
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_extract_picture), R.mipmap.ic_tools_pdf_extract_picture, 100001));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_long_picture), R.mipmap.ic_pdf_image, 100002));

        beanList.add(new ToolBean(false, getString(R.string.str_pdf_merge), R.mipmap.ic_tools_pdf_merge, 100003));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_page_adjustment), R.mipmap.ic_pdf_page_adjustment, 100004));

        beanList.add(new ToolBean(false, getString(R.string.str_pdf_slimming), R.mipmap.ic_pdf_slimming, 100005));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_encryption), R.mipmap.ic_pdf_encryption, 100006));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_add_water_mark), R.mipmap.ic_tool_pdf_add_water_mark, 100007));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_sign), R.mipmap.ic_tool_pdf_sign, 100008));

        //修复
        beanList.add(new ToolBean(true, getString(R.string.str_repair_tool)));
        // The restoration entry is added only when the stored showOldPhoto flag is true, so the
        // list length depends on that preference.
        Boolean isShowOldPhoto = SpUtil.getBoolean(getContext(), "showOldPhoto");
        if (isShowOldPhoto) {
            beanList.add(new ToolBean(false, getString(R.string.str_file_photo_repair), R.mipmap.ic_tab_tool_photo_restoration, 8));
        }
        beanList.add(new ToolBean(false, getString(R.string.str_home_certificates), R.mipmap.ic_tab_tool_certificates, 13));

        //小工具
        beanList.add(new ToolBean(true, getString(R.string.str_pdf_small_tool)));
        // Measuring tools use codes 20001 to 20005, each opening its own activity in
        // onOnClickItem.
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_ruler), R.mipmap.ic_small_tools_ruler, 20001));
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_protractor), R.mipmap.ic_small_tools_protractor, 20002));
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_compass), R.mipmap.ic_small_tools_compass, 20003));
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_gradient), R.mipmap.ic_small_tools_gradient, 20004));
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_flashlight), R.mipmap.ic_small_tools_flashlight, 20005));
    }

    @Override
    protected void initListener() {
        // A tap sets isClick before branching: without login it opens the login dialog and leaves
        // isClick set, so onReceiveEvent can continue to the VIP page after LOGIN_SUCCESS; when
        // logged in it clears the flag and opens the VIP page directly.
        rlTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                if (!VipManager.INSTANCE.isLogin()) {
                    isClick = true;
                    FufeiCommonLoginDialog.Companion.launchActivity(mActivity, fatherNode);
                } else {
                    isClick = false;
                    StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the banner each time the fragment resumes, so a VIP or pay change made while
        // another screen was in front shows here.
        onVipState();
    }

    public void onVipState() {
        // The banner shows only for a non-VIP user while the stored isPay flag is true; a VIP, or
        // isPay false, hides it.
        if (VipManager.INSTANCE.isVip() || !SpUtil.getBoolean(getContext(), "isPay")) {
            rlTopLayout.setVisibility(View.GONE);
        } else {
            rlTopLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onOnClickItem(ToolBean bean) {
        // Code 5 skips the bundle: once storage permission is granted it opens the picture picker
        // for a result, allowing up to 40 pictures with no forced count, and the chosen paths come
        // back through onActivityResult.
        if (bean.getFileType() == 5) {
            StatisticsManager.INSTANCE.statistics("tools", "image_to_pdf");
            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission((AppCompatActivity) mActivity, new RequestPermissionDialogUtils.OnResultListener() {
                @Override
                public void onSuccess() {
                    Intent pictureIntent = new Intent(mActivity, SelectedPictureActivity.class);
                    pictureIntent.putExtra("maxSelectedCount", 40);
                    pictureIntent.putExtra("forceSelectedCount", 0);
                    startActivityForResult(pictureIntent, 888);
                }
            });

        } else if (bean != null) {
            // Defaults to a one-picture limit; only the camera branch below raises it, and this
            // bundle goes only to the PDF and camera screens.
            Bundle bundle = new Bundle();
            bundle.putInt("maxSelectPictureNum", 1);
            bundle.putInt("file_Type", bean.getFileType());
            if (bean.getFileType() == 3) {
                //证件照生成
                StartActivityUtil.startActivity(mActivity, ChooseCertificateTypeActivity.class, fatherNode);
            } else if (bean.getFileType() == 11) {
                StartActivityUtil.startActivity(mActivity, ChooseImageClassifyTypeActivity.class, fatherNode);
            } else if (bean.getFileType() == 100001 ||
                    bean.getFileType() == 100002 ||
                    bean.getFileType() == 100003 ||
                    bean.getFileType() == 100004 ||
                    bean.getFileType() == 100005 ||
                    bean.getFileType() == 100006 ||
                    bean.getFileType() == 100007 ||
                    bean.getFileType() == 100008
            ) {
                //pdf小工具
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, fatherNode);

            } else if (bean.getFileType() == 20001) {
                //尺子
                Intent intent = new Intent(mActivity, AngleActivity.class);
                // The same AngleActivity serves both ruler and protractor; only this type extra
                // tells them apart.
                intent.putExtra("type", "rule");
                startActivity(intent);
            } else if (bean.getFileType() == 20002) {
                //量角器
                Intent intent = new Intent(mActivity, AngleActivity.class);
                intent.putExtra("type", "angle");
                startActivity(intent);
            } else if (bean.getFileType() == 20003) {
                //指南针
                StartActivityUtil.startActivity(mActivity, CompassActivity.class, fatherNode);
            } else if (bean.getFileType() == 20004) {
                //水平仪
                StartActivityUtil.startActivity(mActivity, LevelsActivity.class, fatherNode);
            } else if (bean.getFileType() == 20005) {
                //手电筒
                StartActivityUtil.startActivity(mActivity, TorchActivity.class, fatherNode);
            } else if (bean.getFileType() == 13) {
                StatisticsManager.INSTANCE.statistics("tools", "photo");
                // Unlike the other launches here, this one passes the fixed tag photo instead of
                // fatherNode.
                StartActivityUtil.startActivity(mActivity, MoreSizeActivity.class, "photo");
            } else {
                // Remaining codes go to the camera: for example code 1 allows 40 pictures, code 2
                // allows 10, and codes such as 4, 6, 7, 8, 9 or 10 keep the default of 1.
                if (bean.getFileType() == 1) {
                    bundle.putInt("maxSelectPictureNum", 40);
                } else if (bean.getFileType() == 2) {
                    bundle.putInt("maxSelectPictureNum", 10);
                }
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> message) {
        // Delivered on the main thread, so changing the banner's visibility from here is allowed.
        switch (message.getCode()) {
            case PAY_SUCCESS:
            case LOGOUT:
                onVipState();
                break;
            case LOGIN_SUCCESS:
                // Only a login started from the banner continues to the VIP page, and only for an
                // account that is not already VIP; the flag is cleared first so a later login from
                // elsewhere does not reopen it.
                if (isClick) {
                    isClick = false;
                    if (!VipManager.INSTANCE.isVip()) {
                        StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                    }
                }
                onVipState();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent adds nothing and opens nothing.
        if (data == null) {
            return;
        }
        List<String> resultList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                FileItemTableModel fileItemTableModel = new FileItemTableModel();
                fileItemTableModel.setResultPath(resultList.get(i));
                fileItemTableModel.setOriginalPath(resultList.get(i));
                // Numeric addition runs before string concatenation, so with a time of 1000 ms and
                // i equal to 2 the folder name is 1002; adding i keeps names distinct within one
                // batch.
                fileItemTableModel.setFolderName(System.currentTimeMillis() + i + "");
                // Each model starts with both result and original path set to the picked file and
                // with filter position 5.
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
                fileItemTableModelList.add(fileItemTableModel);
            }
            // The crop screen opens only when at least one path came back.
            gotoCropActivity();
        }

    }

    private void gotoCropActivity() {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable to fit the bundle, which works because it is an
        // ArrayList; type 5 and the image_to_pdf tag route the batch into the image-to-PDF flow.
        bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        bundle.putInt("file_Type", 5);
        StartActivityUtil.startActivity(mActivity, PhotoCropActivity.class, bundle, "image_to_pdf");
        // Emptied after the launch so the next picker result starts a new batch instead of
        // appending to this one.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            fileItemTableModelList.clear();
        }
    }
}
