/*
 * Shows a photo repair result next to the original, lets the user switch the large viewer between
 * the two, and shares the document. It reads the first item of the GeneralTableModel from the
 * intent bundle and derives two paths in its directory: getFileName(-1), the copy saved before
 * processing, and getFileName(0), the processed output. Two thumbnail containers flip isOriginal,
 * which decides which path the SketchImageView shows and which highlight background is visible.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.glide.ImageLoaderUtils;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;

import java.io.File;

import me.panpf.sketch.SketchImageView;

public class PhotoRepairDetailActivity extends BaseCommonActivity {


    @BindView(R.id.toolbar)
    MyToolbar toolbar;

    @BindView(R.id.iv_image)
    SketchImageView ivImage;

    @BindView(R.id.fl_original_container)
    FrameLayout flOriginalContainer;

    @BindView(R.id.iv_original_image)
    ImageView ivOriginalImage;

    @BindView(R.id.iv_original_image_bg)
    ImageView ivOriginalImageBg;

    @BindView(R.id.fl_deal_container)
    FrameLayout flDealContainer;

    @BindView(R.id.iv_deal_image_bg)
    ImageView ivDealImageBg;

    @BindView(R.id.iv_deal_image)
    ImageView ivDealImage;

    @BindView(R.id.tv_share)
    CustomTextView tvShare;

    FileItemTableModel fileItemTableModel;
    private GeneralTableModel generalTableModel;

    /**
     * False means the processed image is in the large view; it starts false to match initData,
     * which displays processedPath.
     */
    private boolean isOriginal = false;

    String cropPath;
    String processedPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Bundle bd = getIntent().getBundleExtra("bundle");
        if (bd == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bd.getSerializable("filePictureList");
        setToolbarUp(toolbar, getResources().getString(R.string.str_dialog_photo_repair_title));
    }

    @Override
    public void initData() {
        if (generalTableModel != null && generalTableModel.getFileItemTableModelList() != null && generalTableModel.getFileItemTableModelList().get(0) != null) {
            fileItemTableModel = generalTableModel.getFileItemTableModelList().get(0);
            String fileDir = FileCommonUtils.getAbsolutePath(fileItemTableModel);
            // The -1 slot holds the pre-processing copy and the 0 slot holds the processed image.
            cropPath = fileDir + FileCommonUtils.getFileName(-1);
            processedPath = fileDir + FileCommonUtils.getFileName(0);
            // Images load only when both files exist. If either is missing, all three views stay
            // empty, yet the toggles still switch paths.
            if (new File(cropPath).exists() && new File(processedPath).exists()) {
                ImageLoaderUtils.display(ivOriginalImage, cropPath);
                ImageLoaderUtils.display(ivDealImage, processedPath);
                ivImage.displayImage(processedPath);
            }
        }
    }

    @Override
    public void initListener() {

        // The guard makes a repeated tap on the side already selected do nothing.
        flOriginalContainer.setOnClickListener(v -> {
            if (!isOriginal) {
                isOriginal = true;
                ivDealImageBg.setVisibility(View.INVISIBLE);
                ivOriginalImageBg.setVisibility(View.VISIBLE);
                ivImage.displayImage(cropPath);
            }
        });

        flDealContainer.setOnClickListener(v -> {
            if (isOriginal) {
                isOriginal = false;
                ivImage.displayImage(processedPath);
                ivDealImageBg.setVisibility(View.VISIBLE);
                ivOriginalImageBg.setVisibility(View.INVISIBLE);
            }
        });

        // Export receives the whole model, not just the path currently displayed.
        tvShare.setOnClickListener(v -> FileTypeSharePopupUtils.getInstance().exportFile(PhotoRepairDetailActivity.this, generalTableModel));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key press first goes to the share popup. When dismissDialog reports true the key is
        // consumed; otherwise normal handling, such as back, runs.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
