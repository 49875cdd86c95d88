/*
 * Runs the ID-photo flow on one screen: first the camera preview with a shutter button, then the
 * result with retake and save, switched by showCamera. The row of sizes sets selectPosition. The
 * taken photo is kept in originalBitmap, and makeIdPhoto derives idPhotoBitmap from it for the
 * chosen size, and does so again whenever the size changes. Save writes both bitmaps into one
 * image folder and hands a record with one item to SaveFileCommonUtils, closing the screen on
 * success. A null originalBitmap marks the camera state, and onResume and the size click both test
 * it.
 */
package com.braredor.common.ui.identificationphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.camera.CameraView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 证件照：选尺寸，拍照，按所选尺寸裁出证件照并保存为证件照记录（文件类型13）；
 * 记录里 getFileName(-1) 为拍下的原图，getFileName(0) 为证件照
 */
public class MoreSizeActivity extends BaseCommonActivity {
    /**
     * 证件照的文件类型
     */
    public static final int FILE_TYPE_ID_PHOTO = 13;

    private MyToolbar toolbar;
    private RecyclerView mRecyclerView;
    private CameraView cameraView;
    private ImageView ivResult;
    private ImageView ivTakePhoto;
    private TextView tvRetake;
    private TextView tvSave;

    /**
     * Filled once in initData; the adapter keeps this same list, and selectPosition indexes into
     * it.
     */
    private final List<IdPhotoSize> sizeList = new ArrayList<>();
    /**
     * Starts at 0, the first size, so a photo taken before any tap is cropped to that size.
     */
    private int selectPosition = 0;
    private Bitmap originalBitmap;
    private Bitmap idPhotoBitmap;
    /**
     * Set while a save is in flight so a second tap on save does nothing; reset in the save
     * callback.
     */
    private boolean isSaving = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_size;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        cameraView = findViewById(R.id.cameraView);
        ivResult = findViewById(R.id.iv_result);
        ivTakePhoto = findViewById(R.id.iv_take_photo);
        tvRetake = findViewById(R.id.tv_retake);
        tvSave = findViewById(R.id.tv_save);
        setToolbarUp(toolbar, getString(R.string.str_id_photo_title));
        cameraView.setActivity(this, this);
    }

    @Override
    public void initData() {
        // Widths and heights are pixel sizes of the finished photo; makeIdPhoto scales the crop to
        // exactly these numbers.
        sizeList.addAll(Arrays.asList(
                new IdPhotoSize(getString(R.string.str_id_size_one_inch), 295, 413),
                new IdPhotoSize(getString(R.string.str_id_size_small_one_inch), 260, 378),
                new IdPhotoSize(getString(R.string.str_id_size_two_inch), 413, 579),
                new IdPhotoSize(getString(R.string.str_id_size_small_two_inch), 413, 531)));
        mRecyclerView.setAdapter(new CommonBaseRVAdapter<IdPhotoSize>(R.layout.item_id_photo_size, sizeList) {
            @Override
            protected void convertData(BaseViewHolder helper, IdPhotoSize size) {
                helper.setText(R.id.tv_size_name, size.name);
                helper.setText(R.id.tv_size_px, size.getPixelText());
                // The highlight is recomputed on every bind, so notifyDataSetChanged after a tap
                // moves it to the new row.
                boolean selected = helper.getAdapterPosition() == selectPosition;
                helper.itemView.setSelected(selected);
                helper.setTextColor(R.id.tv_size_name, getResources().getColor(selected ? R.color.colorAccent : R.color.color_333333));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition = helper.getAdapterPosition();
                        notifyDataSetChanged();
                        // 已拍过照片时按新尺寸重新裁出
                        if (originalBitmap != null) {
                            makeIdPhoto();
                        }
                    }
                });
            }
        });
        showCamera(true);
    }

    @Override
    public void initListener() {
        cameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView view, byte[] data) {
                // On a failed decode originalBitmap becomes null, so the screen stays on the
                // camera as if no photo had been taken.
                originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (originalBitmap == null) {
                    ToastUtil.toast(getString(R.string.str_id_photo_fail));
                    return;
                }
                makeIdPhoto();
                showCamera(false);
            }
        });
        ivTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture();
            }
        });
        tvRetake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both bitmaps puts the screen back in its camera state: size taps no
                // longer crop and save has nothing to write.
                originalBitmap = null;
                idPhotoBitmap = null;
                showCamera(true);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIdPhoto();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the camera state restarts the preview; when a photo is on show, returning to the
        // screen leaves the camera off.
        if (originalBitmap == null) {
            cameraView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        cameraView.destroy();
        super.onDestroy();
    }

    /**
     * Switches between the two states in one place: preview and shutter visible with the camera
     * running, or result, retake and save visible with the camera stopped.
     */
    private void showCamera(boolean show) {
        cameraView.setVisibility(show ? View.VISIBLE : View.GONE);
        ivTakePhoto.setVisibility(show ? View.VISIBLE : View.GONE);
        ivResult.setVisibility(show ? View.GONE : View.VISIBLE);
        tvRetake.setVisibility(show ? View.GONE : View.VISIBLE);
        tvSave.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            cameraView.start();
        } else {
            cameraView.stop();
        }
    }

    /**
     * 从照片中间按所选尺寸的宽高比裁出最大的一块，再缩放到该尺寸的像素
     */
    private void makeIdPhoto() {
        IdPhotoSize size = sizeList.get(selectPosition);
        int srcWidth = originalBitmap.getWidth();
        int srcHeight = originalBitmap.getHeight();
        int cropWidth = srcWidth;
        // Starts with the full width and derives the height from the size's ratio; the
        // multiplication is done in int before the float division.
        int cropHeight = Math.round(srcWidth * size.height / (float) size.width);
        // When that height does not fit, the full height is used and the width is derived instead.
        // Example: a 3000×4000 photo with 295×413 gives a height of 4200, which is too tall, so
        // the crop becomes 2857×4000.
        if (cropHeight > srcHeight) {
            cropHeight = srcHeight;
            cropWidth = Math.round(srcHeight * size.width / (float) size.height);
        }
        // The offsets centre the crop; for 2857×4000 inside 3000×4000 they are 71 and 0.
        Bitmap crop = Bitmap.createBitmap(originalBitmap, (srcWidth - cropWidth) / 2, (srcHeight - cropHeight) / 2, cropWidth, cropHeight);
        // Scaling with filtering gives exactly the size's pixels, 295×413 in the example.
        idPhotoBitmap = Bitmap.createScaledBitmap(crop, size.width, size.height, true);
        ivResult.setImageBitmap(idPhotoBitmap);
    }

    /**
     * 原图与证件照存进新的图片文件夹，再保存一条证件照记录
     */
    private void saveIdPhoto() {
        // Nothing can be saved until a photo is cropped, and a pending save blocks a repeat.
        if (idPhotoBitmap == null || isSaving) {
            return;
        }
        isSaving = true;
        IdPhotoSize size = sizeList.get(selectPosition);
        String folderName = FileCommonUtils.createImagePathGetFileName(true);
        String folderPath = FileCommonUtils.getRootImagePath(true) + folderName + "/";
        FileCommonUtils.saveBitmapToGallery(folderPath + FileCommonUtils.getFileName(-1), originalBitmap);
        FileCommonUtils.saveBitmapToGallery(folderPath + FileCommonUtils.getFileName(0), idPhotoBitmap);

        FileItemTableModel fileItemTableModel = new FileItemTableModel();
        fileItemTableModel.setOriginalPath(folderPath + FileCommonUtils.getFileName(-1));
        fileItemTableModel.setResultPath(folderName);
        fileItemTableModel.setFolderName(folderName);
        // The pixel text, such as "295×413px", is stored on the item as its original string.
        fileItemTableModel.getExtensionFieldBean().setOriginalStr(size.getPixelText());
        List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();
        fileItemTableModelList.add(fileItemTableModel);

        GeneralTableModel generalTableModel = new GeneralTableModel();
        generalTableModel.setFileType(FILE_TYPE_ID_PHOTO);
        // The record name is the size name with the current milliseconds appended, which keeps
        // repeated saves of one size apart.
        generalTableModel.setFileName(size.name + System.currentTimeMillis());
        generalTableModel.setFileItemTableModelList(fileItemTableModelList);
        new SaveFileCommonUtils(this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(Object data) {
                isSaving = false;
                // The callback's data is cast to boolean. Success closes the screen; failure keeps
                // it open with the photo, so save can be tried again.
                if ((boolean) data) {
                    ToastUtil.toast(getString(R.string.str_id_photo_saved));
                    finish();
                } else {
                    ToastUtil.toast(getString(R.string.str_id_photo_fail));
                }
            }
        });
    }

    /**
     * 证件照尺寸：名称与像素宽高
     */
    private static class IdPhotoSize {
        final String name;
        final int width;
        final int height;

        IdPhotoSize(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        String getPixelText() {
            // Example: 295 and 413 give "295×413px".
            return width + "×" + height + "px";
        }
    }
}
