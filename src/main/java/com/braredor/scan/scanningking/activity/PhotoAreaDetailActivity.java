/*
 * Shows the result of PhotoAreaActivity: it reads a GeneralTableModel from the bundle key
 * "filePictureList", takes its first file item and builds two paths in that item's folder,
 * getFileName(0) for the marked image and getFileName(-1) for the original. setImageIsShow
 * switches between those paths through Glide and swaps the two tab backgrounds. The area string
 * from the item's ExtensionFieldBean is formatted into tvUnit, and from there it can be copied to
 * the clipboard. The whole model can be exported through FileTypeSharePopupUtils, whose popup is
 * closed first when a key is pressed.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;

import java.util.List;

public class PhotoAreaDetailActivity extends BaseCommonActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.img)
    ImageView ivImage;
    @BindView(R.id.tv_area_result_image)
    TextView tvAreaResultImage;
    @BindView(R.id.tv_area_old_image)
    TextView tvAreaOldImage;
    @BindView(R.id.tv_area_copy)
    TextView tvAreaCopy;
    @BindView(R.id.tv_area_share)
    TextView tvAreaShare;
    @BindView(R.id.unit)
    TextView tvUnit;

    /**
     * Stays null when the bundle is missing; initData then does nothing, but the share button
     * still passes it on.
     */
    private GeneralTableModel generalTableModel;
    List<FileItemTableModel> fileItemTableModelList;
    FileItemTableModel fileItemTableModel;
    ExtensionFieldBean extensionFieldBean;
    /**
     * Path of the marked image written by PhotoAreaActivity.onSaveImage; shown by default.
     */
    String cropPath;
    /**
     * Path of the unmarked copy saved when PhotoAreaActivity loaded the image.
     */
    String original;
    /**
     * The current Glide target, kept so the next switch can clear it and cancel a pending load
     * before it overwrites the newer choice.
     */
    private SimpleTarget<Bitmap> imageTarget;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_area_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        setToolbarUp(toolbar, getResources().getString(R.string.str_area_title));
    }

    @Override
    public void initData() {
        // Needs a model with a non-empty list; otherwise no image or area text is shown.
        if (generalTableModel != null && generalTableModel.getFileItemTableModelList() != null
                && generalTableModel.getFileItemTableModelList().size() > 0) {
            fileItemTableModelList = generalTableModel.getFileItemTableModelList();
            fileItemTableModel = fileItemTableModelList.get(0);
            if (fileItemTableModel != null) {
                cropPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
                original = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(-1);
                setImageIsShow(true);
                extensionFieldBean = fileItemTableModel.getExtensionFieldBean();
                // An empty or missing area leaves tvUnit with its layout text; otherwise
                // str_area_result_text is filled with the area as its one argument.
                if (extensionFieldBean != null && !TextUtils.isEmpty(extensionFieldBean.getArea())) {
                    tvUnit.setText(String.format(getResources().getString(R.string.str_area_result_text)
                            , extensionFieldBean.getArea()));
                }
            }
        }
    }

    @Override
    public void initListener() {
        tvAreaResultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageIsShow(true);
            }
        });

        tvAreaOldImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageIsShow(false);
            }
        });

        tvAreaCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the full formatted text shown in tvUnit, not the bare area value; empty
                // text copies nothing.
                if (!TextUtils.isEmpty(tvUnit.getText().toString())) {
                    ClipboardManager cmb = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, tvUnit.getText().toString());
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.toast("已复制到粘贴板");
                }
            }
        });

        tvAreaShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileTypeSharePopupUtils.getInstance().exportFile(
                        PhotoAreaDetailActivity.this, generalTableModel);
            }
        });
    }

    private void setImageIsShow(boolean show) {
        if (show) {
            // Clears the previous request before starting one for cropPath.
            Glide.with(mContext).clear(imageTarget);
            imageTarget = Glide.with(mContext).asBitmap().load(cropPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // A null resource is ignored, keeping whatever image is already shown.
                    if (resource == null) {
                        return;
                    }
                    ivImage.setImageBitmap(resource);
                }
            });
            // The selected tab gets the rounded white background and the other turns transparent.
            tvAreaOldImage.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvAreaResultImage.setBackground(getResources().getDrawable(R.drawable.drawable_radius_white_5));
        } else {
            Glide.with(mContext).clear(imageTarget);
            imageTarget = Glide.with(mContext).asBitmap().load(original).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource == null) {
                        return;
                    }
                    ivImage.setImageBitmap(resource);
                }
            });
            tvAreaResultImage.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvAreaOldImage.setBackground(getResources().getDrawable(R.drawable.drawable_radius_white_5));
        }
    }

    /**
     * 重写监听返回键点击事件，点击的时候如果dialog显示弹框就隐藏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only back: if dismissDialog reports it closed the share popup,
        // the event is consumed; otherwise default handling applies.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
