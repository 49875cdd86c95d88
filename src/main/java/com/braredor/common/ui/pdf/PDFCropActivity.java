/*
 * Shows one picture in a crop frame with automatic edge detection off. The right-hand button
 * writes the framed part to a new file under the cache and posts its path on the event bus before
 * closing. Decoding and rotating happen in initData on the main thread, and the cut itself is also
 * taken on the main thread. Only the file write runs on MyExecutor; after it, the event and finish
 * run back on the main thread.
 */
package com.braredor.common.ui.pdf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.ToastUtil;
import com.jk.camera.BitmapUtils;
import com.jk.camera.MyExecutor;

import me.pqpo.smartcropperlib.view.CropImageView;

import java.io.File;

/**
 * Cuts the part with the signature out of a photo (bundle "data": the photo's path): the frame
 * starts on the whole photo and its corners are dragged onto the signature. "Done" writes the cut
 * and posts "pdfAddSingImageCropSuccess" with its path.
 */
public class PDFCropActivity extends BaseCommonActivity {
    public static final String EVENT_CROP_SUCCESS = "pdfAddSingImageCropSuccess";

    ImageView ivBack;
    TextView tvCenterText;
    TextView tvRightText;
    CropImageView cropImageView;
    String imagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_crop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        ivBack = findViewById(R.id.iv_back);
        tvCenterText = findViewById(R.id.tv_center_text);
        tvRightText = findViewById(R.id.tv_right_text);
        cropImageView = findViewById(R.id.iv_pdf_crop);
        tvCenterText.setText(getString(R.string.str_crop_sign_title));
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getString(R.string.str_finish));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            imagePath = bundle.getString("data");
        }
    }

    @Override
    public void initData() {
        // Without a path to an existing file nothing is loaded, and the frame stays empty.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            return;
        }
        cropImageView.setAutoScanEnable(false);
        Bitmap bitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(imagePath);
        int degree = BitmapUtils.INSTANCE.getBitmapDegree(imagePath);
        // The bitmap is turned by the reported degree only when decoding worked and the degree is
        // non-zero, so the frame is placed on the turned picture.
        if (bitmap != null && degree != 0) {
            bitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, degree);
        }
        cropImageView.setImageToCrop(bitmap);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvRightText.setOnClickListener(v -> {
            Bitmap crop = cropImageView.crop();
            if (crop == null) {
                ToastUtil.toast(mContext, getString(R.string.str_crop_sign_fail));
                return;
            }
            // Disabled before the write starts, so a second tap cannot write a second file or post
            // a second event. The screen closes afterwards, so it is never enabled again.
            tvRightText.setEnabled(false);
            MyExecutor.INSTANCE.execute(() -> {
                // Built on the worker thread: a file named by the current milliseconds with a .jpg
                // ending, inside a sign_crop folder of the cache directory.
                String path = new File(new File(getCacheDir(), "sign_crop"), System.currentTimeMillis() + ".jpg").getAbsolutePath();
                FileCommonUtils.saveBitmapToGallery(path, crop);
                runOnUiThread(() -> {
                    EvenBusUtil.instance().postEventMesage(EVENT_CROP_SUCCESS, path);
                    finish();
                });
            });
        });
    }
}
