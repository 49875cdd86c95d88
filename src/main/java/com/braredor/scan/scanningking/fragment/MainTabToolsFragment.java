/*
 * Shows the tools tab, which has a grid of shortcut tiles above fixed tile frames. Every tile
 * feeds a numeric tool type into onOnClickItem, which opens the matching screen. initData builds
 * beanList and reads the stored showOldPhoto flag, which adds the photo-repair tile and widens the
 * grid. initListener wires the frames. Type 5 first asks for storage permission and opens a
 * picture picker. The picker's result returns to onActivityResult, which wraps each path in a
 * FileItemTableModel and hands the batch to the crop screen through gotoCropActivity.
 */
package com.braredor.scan.scanningking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.camera.utilview.activity.AngleActivity;
import com.jk.camera.utilview.activity.CompassActivity;
import com.jk.camera.utilview.activity.LevelsActivity;
import com.jk.camera.utilview.activity.TorchActivity;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.ui.ChooseImageClassifyTypeActivity;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.ui.pdf.PDFChooseImageActivity;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.bean.ToolBean;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainTabToolsFragment extends BaseCommonFragment {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Tiles for the grid, rebuilt on each setInitDataList call; each tile carries the tool type
     * passed to onOnClickItem when it is tapped.
     */
    List<ToolBean> beanList;

    /**
     * Shows the beanList tiles; the FrameLayout fields below are fixed tiles, each tied to one
     * hard-coded tool type in initListener.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_file_scan)
    FrameLayout flFileScan;
    @BindView(R.id.fl_file_certificates)
    FrameLayout flFileCertificates;
    @BindView(R.id.fl_file_count)
    FrameLayout flFileCount;
    @BindView(R.id.fl_file_translate)
    FrameLayout flFileTranslate;
    @BindView(R.id.fl_file_test_paper)
    FrameLayout flFileTestPaper;
    @BindView(R.id.fl_file_orc)
    FrameLayout flFileOrc;
    @BindView(R.id.fl_file_excel)
    FrameLayout flFileExcel;
    @BindView(R.id.fl_file_article)
    FrameLayout flFileArticle;
    @BindView(R.id.fl_file_area)
    FrameLayout flFileArea;

    @BindView(R.id.fl_pdf_img)
    FrameLayout flPdfImg;
    @BindView(R.id.fl_pdf_merge)
    FrameLayout flPdfMerge;
    @BindView(R.id.fl_pdf_sign)
    FrameLayout flPdfSign;
    @BindView(R.id.fl_img_pdf)
    FrameLayout flImgPdf;
    @BindView(R.id.fl_pdf_add_water_mark)
    FrameLayout flPdfAddWaterMark;
    @BindView(R.id.fl_file_photo_repair)
    FrameLayout flFilePhotoRepair;
    @BindView(R.id.fl_file_photo_id)
    FrameLayout flFilePhotoId;
    @BindView(R.id.fl_tool_ruler)
    FrameLayout flToolRuler;
    @BindView(R.id.fl_tool_protractor)
    FrameLayout flToolProtractor;
    @BindView(R.id.fl_tool_compass)
    FrameLayout flToolCompass;
    @BindView(R.id.fl_tool_gradient)
    FrameLayout flToolGradient;
    @BindView(R.id.fl_tool_flashlight)
    FrameLayout flToolFlashlight;


    /**
     * Built in initAdapter with 5 or 4 columns, so all tiles fit in one row.
     */
    GridLayoutManager manager;
    /**
     * Collects picked images from onActivityResult for one hand-off to the crop screen;
     * gotoCropActivity empties it afterwards.
     */
    List<FileItemTableModel> fileItemTableModelList =new ArrayList<>();

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        // Uses the bound mToolbar, so the views must already be bound when initView runs.
        setImmersionBar();
    }

    @Override
    protected void initData() {

        // Logs a tools event each time initData runs.
        StatisticsManager.INSTANCE.statistics("application","tools");
        setInitDataList();
        // setInitDataList always adds at least four tiles, so this check guards only an empty
        // list.
        if (beanList != null && beanList.size() > 0) {
            initAdapter();
        }
        // Reads the same showOldPhoto flag as setInitDataList and initAdapter, so the repair
        // frame, the repair grid tile and the column count agree.
        if (SpUtil.getBoolean(mActivity, "showOldPhoto")) {
            flFilePhotoRepair.setVisibility(View.VISIBLE);
        } else {
            flFilePhotoRepair.setVisibility(View.GONE);
            // The cast requires the frame's parent to be a LinearLayout; weight 0 stops the frame
            // from taking a share of spare space once the repair frame is GONE.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flFilePhotoId.getLayoutParams();
            params.weight = 0;
            flFilePhotoId.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_tools;
    }

    private void setImmersionBar() {
        // mImmersionBar is inherited from the base fragment.
        mImmersionBar = ImmersionBar.with(this);
        // Makes the status bar transparent and the navigation bar white, and passes the toolbar to
        // titleBar so it is laid out clear of the status bar.
        mImmersionBar.titleBar(mToolbar, false)
                .transparentBar()
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.white)
                .fullScreen(false)
                .init();
    }

    /**
     * Adds tiles in display order with these types: str_file_photo_id 13, str_file_scan 1,
     * str_file_photo_repair 8 (only when showOldPhoto is set), str_pdf_sign 100008 and
     * str_file_txt_ocr 2. With the flag off this gives 4 tiles; with it on, 5 tiles.
     */
    private void setInitDataList() {
        beanList = new ArrayList<>();
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_id), R.mipmap.ic_tools_one, 13));
        beanList.add(new ToolBean(false, getString(R.string.str_file_scan), R.mipmap.ic_tools_two, 1));
        if (SpUtil.getBoolean(mActivity, "showOldPhoto")) {
            beanList.add(new ToolBean(false, getString(R.string.str_file_photo_repair), R.mipmap.ic_tools_three, 8));
        }
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_sign), R.mipmap.ic_tools_four, 100008));
        beanList.add(new ToolBean(false, getString(R.string.str_file_txt_ocr), R.mipmap.ic_tools_five, 2));
    }

    @Override
    protected void initListener() {
        // Each frame passes a fixed type to the same dispatcher the grid uses, so a frame and a
        // tile with equal types open the same screen; flFileScan and the str_file_scan tile both
        // pass 1.
        flFileScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(1);
            }
        });
        flFileCertificates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(3);
            }
        });
        flFileCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(9);
            }
        });
        flFileTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(6);
            }
        });
        flFileTestPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(7);
            }
        });
        flFileOrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(2);
            }
        });
        flFileExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(4);
            }
        });

        flFileArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(11);
            }
        });
        flFileArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(10);
            }
        });
        flPdfImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(100001);
            }
        });
        flPdfMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(100003);
            }
        });
        flPdfSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(100008);
            }
        });
        flImgPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(5);
            }
        });

        flPdfAddWaterMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(100007);
            }
        });
        // Gets a listener even when initData has hidden this frame; a GONE view receives no taps.
        flFilePhotoRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(8);
            }
        });
        flFilePhotoId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(13);
            }
        });
        flToolRuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(20001);
            }
        });
        flToolProtractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(20002);
            }
        });
        flToolCompass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(20003);
            }
        });
        flToolGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(20004);
            }
        });
        flToolFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOnClickItem(20005);
            }
        });
    }

    /**
     * Matches the columns to the tile count from setInitDataList: 5 when showOldPhoto adds the
     * repair tile, otherwise 4.
     */
    private void initAdapter() {
        if (SpUtil.getBoolean(mActivity, "showOldPhoto")) {
            manager = new GridLayoutManager(getActivity(), 5);
        } else {
            manager = new GridLayoutManager(getActivity(), 4);
        }
        mRecyclerView.setLayoutManager(manager);
        // The adapter keeps the beanList instance, and convertData builds each row from one
        // ToolBean.
        final CommonBaseRVAdapter<ToolBean> adapter = new CommonBaseRVAdapter<ToolBean>(R.layout.item_tools, beanList) {
            @Override
            protected void convertData(BaseViewHolder holder, final ToolBean item) {
                ImageView imgView = holder.getView(R.id.iv_img);
                TextView tvTitle = holder.getView(R.id.tv_title);
                imgView.setImageResource(item.getDrawableId());
                tvTitle.setText(item.getTitle());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOnClickItem(item.getFileType());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Picks a screen by tool type. Type 5 waits for permission and returns a result here; every
     * other type starts a screen directly. Types not matched below, such as 4, 6, 7, 8, 9 and 10,
     * fall through to CameraActivity.
     */
    private void onOnClickItem(int fileType) {
        // 5: image to PDF, needs storage permission first
        if (fileType==5) {
            // Only onSuccess is overridden, so the picker opens only once permission has been
            // granted.
            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission((AppCompatActivity) mActivity, new RequestPermissionDialogUtils.OnResultListener() {
                @Override
                public void onSuccess() {
                    // Logged only after permission succeeds, not on every tap.
                    StatisticsManager.INSTANCE.statistics("tools","image_to_pdf");
                    Intent intent = new Intent(mActivity,
                            SelectedPictureActivity.class);

                    // Allows up to 40 pictures; the forced count of 0 sets no minimum.
                    intent.putExtra("maxSelectedCount", 40);// 最多选择照片的个数
                    intent.putExtra("forceSelectedCount", 0); // 必须选择照片的个数
                    intent.putExtra("SHOWAUTOCROP", false);
                    // Started from the fragment, so the picked paths come back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, 888);
                }
            });
        } else {
            // Defaults to one picture, and only types 1 and 2 raise it further down; the bundle
            // also carries the type to the started screen.
            Bundle bundle = new Bundle();
            bundle.putInt("maxSelectPictureNum", 1);
            bundle.putInt("file_Type", fileType);
            if (fileType == 3) {
                StartActivityUtil.startActivity(mActivity, ChooseCertificateTypeActivity.class,"tools");
            } else if (fileType == 11) {
                // Types 3 and 11 start their screens without the bundle.
                StartActivityUtil.startActivity(mActivity, ChooseImageClassifyTypeActivity.class,"tools");
            } else if (fileType==100001||fileType==100002||fileType==100003||fileType==100004||fileType==100005
            ||fileType==100006||fileType==100007||fileType==100008||fileType==100009){
                // PDF tools
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle,"tools");
            }else if (fileType==20001){
                // Types 20001 and 20002 share AngleActivity; the "type" extra is "rule" for 20001
                // and "angle" for 20002.
                Intent intent = new Intent(mActivity, AngleActivity.class);
                intent.putExtra("type","rule");
                startActivity(intent);
            }else if (fileType==20002){
                Intent intent = new Intent(mActivity, AngleActivity.class);
                intent.putExtra("type","angle");
                startActivity(intent);
            }else if (fileType==20003){
                // Casting null to String picks the overload that takes a String argument.
                StartActivityUtil.startActivity(mActivity, CompassActivity.class, (String) null);
            }else if (fileType==20004){
                StartActivityUtil.startActivity(mActivity, LevelsActivity.class, (String) null);
            }else if (fileType==20005){ StartActivityUtil.startActivity(mActivity, TorchActivity.class, (String) null);
            }else if (fileType==13){
                // Type 13 logs a photo event and passes "photo" instead of "tools".
                StatisticsManager.INSTANCE.statistics("tools","photo");
                StartActivityUtil.startActivity(mActivity, MoreSizeActivity.class,"photo");
            }
            else {
                // Sets the camera limit: type 1 allows 40 pictures, type 2 allows 10, and every
                // other type keeps the default of 1.
                if (fileType == 1) {
                    bundle.putInt("maxSelectPictureNum",40);
                } else if (fileType == 2) {
                    bundle.putInt("maxSelectPictureNum", 10);
                }
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle,"tools");
            }
        }
    }


    /**
     * Reads only the extras; requestCode and resultCode are not checked, so any returned Intent
     * with a non-empty SELECTED_RESULT_LIST goes to the crop screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no Intent there is nothing to read, and the list stays as it is.
        if (data == null) {
            return;
        }
        List<String> pathList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        if (pathList != null && pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                FileItemTableModel fileItemTableModel = new FileItemTableModel();
                fileItemTableModel.setResultPath(pathList.get(i));
                // The result path and the original path both start as the picked path.
                fileItemTableModel.setOriginalPath(pathList.get(i));
                // Adds the loop index to the current time; for three paths at time T with no clock
                // change this gives T, T+1 and T+2.
                fileItemTableModel.setFolderName((System.currentTimeMillis()+i)+"");
                // Every picked image gets the same filter position, 5.
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
                fileItemTableModelList.add(fileItemTableModel);
            }
            gotoCropActivity();
        }
    }

    private void gotoCropActivity() {
        Bundle bundle = new Bundle();
        // The cast works because the field is an ArrayList, which is Serializable; the elements
        // must be serializable too for the extra to be written.
        bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        // Passes the same type 5 that started the picker.
        bundle.putInt("file_Type", 5);
        StartActivityUtil.startActivity(mActivity, PhotoCropActivity.class, bundle,"image_to_pdf");
        // Emptying the list after the hand-off makes the next picker result start from zero, so
        // images from earlier picks are not added again.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            fileItemTableModelList.clear();
        }
    }

}
