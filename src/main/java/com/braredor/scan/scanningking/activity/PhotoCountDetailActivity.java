/*
 * Shows and edits the counting result for one stored photo. initView reads the record from the
 * intent bundle. initData takes the first file item, loads its two saved point lists, crop
 * rectangle and image, and passes them to coverImage. Point taps, reset, dialog input and save all
 * go through initListener and onClickSure. countLength, companyName and countRemark are shared,
 * and build the summary text in four places. finish() asks for confirmation unless the screen was
 * opened with from_activity 1.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.SteelTubeBean;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.view.CoverImageView;
import com.braredor.scan.scanningking.view.dialog.CountDetailDialog;
import com.braredor.scan.scanningking.view.dialog.CountTipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * onClickSure receives the length, company and details entered in the CountDetailDialog this
 * activity registers itself with.
 */
public class PhotoCountDetailActivity extends BaseCommonActivity implements CountDetailDialog.ClickListener {


    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_count_reset)
    ImageView ivReset;
    @BindView(R.id.coverImage)
    CoverImageView coverImage;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;
    @BindView(R.id.rl_root_layout)
    RelativeLayout rlRootLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;
    @BindView(R.id.ct_save)
    CustomTextView ctSave;
    /**
     * Record read from the bundle key filePictureList; it is also the object given to
     * SaveFileCommonUtils and the export popup.
     */
    private GeneralTableModel generalTableModel;

    int fileType;
    int fileChildType;

    List<FileItemTableModel> fileItemTableModelList;
    ExtensionFieldBean extensionFieldBean;
    /**
     * Only the first item of fileItemTableModelList is shown and saved.
     */
    FileItemTableModel fileItemTableModel;

    //加工前数据
    List<SteelTubeBean> steelTubeBeansList = new ArrayList<>();
    //加工后数据
    List<SteelTubeBean> editSteelTubeBeansList = new ArrayList<>();
    //框选范围
    String[] point = null;

    /**
     * Image decoded from the item's file; BitmapFactory returns null if the file is missing or
     * cannot be decoded.
     */
    Bitmap mBitmap;

    /**
     * Becomes true on the first point tap and is never reset here; reset does nothing until it is
     * true.
     */
    boolean isChangeView = false;

    CountDetailDialog countDetailDialog;

    /**
     * Zero means no length summary. It is cast to int for display, so 2.7 shows as 2 and the total
     * as count times 2.
     */
    double countLength;
    String countRemark;
    String companyName;
    String countDetail;
    int countNum;
    /**
     * Set after the exit dialog is confirmed, so the nested finish() call closes the screen
     * instead of showing the dialog again.
     */
    boolean isFinish=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_count_detail;
    }

    /**
     * A value of 1 makes finish() close at once, without asking.
     */
    int fromActivity;

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, every field below stays unset, and initData returns at its first
        // null check.
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        fromActivity = bundle.getInt("from_activity");
        // Assumes filePictureList is present; a missing model throws NullPointerException here.
        fileType = generalTableModel.getFileType();
        fileChildType = generalTableModel.getFileChildType();
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();
        tvTitle.setText(FileTypeManager.getFileNameType(fileChildType) + getResources().getString(R.string.str_count_tips));
        countDetailDialog = new CountDetailDialog(this);
        countDetailDialog.setClickListener(this);
        isShowCountTipsDialog();
    }

    /**
     * Shows the tips dialog while the stored isFirstCountTipsView flag reads false. The dialog's
     * callback stores the boolean it passes, so the tips stop only once it sends true.
     */
    private void isShowCountTipsDialog() {
        boolean isFirstCountTipsView = SpUtil.getBoolean(this, "isFirstCountTipsView");
        if (!isFirstCountTipsView) {
            CountTipsDialog countTipsDialog = new CountTipsDialog(this);
            countTipsDialog.setClickListener(new CountTipsDialog.ClickListener() {
                @Override
                public void onClickSure(boolean isFirstCountTipsView) {
                    SpUtil.saveBoolean(PhotoCountDetailActivity.this, "isFirstCountTipsView", isFirstCountTipsView);
                }
            });
            countTipsDialog.show();
        }


    }

    @Override
    public void initData() {
        // Returns on a null or empty list, leaving the view empty.
        if (fileItemTableModelList == null || fileItemTableModelList.size() <= 0) {
            return;
        }
        fileItemTableModel = fileItemTableModelList.get(0);
        if (fileItemTableModel == null || fileItemTableModel.getExtensionFieldBean() == null) {
            return;
        }
        extensionFieldBean = fileItemTableModel.getExtensionFieldBean();
        // The extension fields hold file paths, not JSON. Each file is read and parsed with
        // fastjson. If the path or the file content is empty, the list keeps its initial empty
        // ArrayList.
        if (!TextUtils.isEmpty(extensionFieldBean.getOriginalStr())) {
            String originalStr = FileCommonUtils.reader(extensionFieldBean.getOriginalStr());
            if (!TextUtils.isEmpty(originalStr)) {
                steelTubeBeansList = JSON.parseArray(originalStr, SteelTubeBean.class);
            }
        }
        if (!TextUtils.isEmpty(extensionFieldBean.getTargetStr())) {
            String targetPic = FileCommonUtils.reader(extensionFieldBean.getTargetStr());
            if (!TextUtils.isEmpty(targetPic)) {
                editSteelTubeBeansList = JSON.parseArray(targetPic, SteelTubeBean.class);
            }
        }
        // pointStr is comma-separated. Its first four entries are parsed as ints further down, so
        // fewer than four, or a non-number, throws there.
        if (!TextUtils.isEmpty(extensionFieldBean.getPointStr())) {
            point = (extensionFieldBean.getPointStr()).split(",");
        }
        // Reads the image saved under getFileName(-1); saveDate writes the composited result under
        // getFileName(0) in the same folder.
        String httpPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(-1);
        if (!TextUtils.isEmpty(httpPath)) {
            mBitmap = BitmapFactory.decodeFile(httpPath);
            // Posted so the heights are measured after layout; before layout they read 0. For
            // example, root 1920, top 150 and bottom 200 leave 1570 px for the image.
            rlTopLayout.post(new Runnable() {
                @Override
                public void run() {
                    int mHeight = rlRootLayout.getHeight() - rlTopLayout.getHeight() - bottomLayout.getHeight();
                    coverImage.setImageBitmap(mBitmap, mHeight);
                }
            });
        }
        companyName = extensionFieldBean.getCompany();
        countRemark = extensionFieldBean.getDetails();
        countLength = extensionFieldBean.getLength();

        coverImage.setAppName(AppKitUtil.getAppMetaData(this, "APP_NAME"));
        // The stamped time is the moment the screen opens, not when the photo was taken.
        coverImage.setTime(DateUtil.setCurrentTime(System.currentTimeMillis()));
        if (point != null) coverImage.setRect(Integer.parseInt(point[0]), Integer.parseInt(point[1]),
                Integer.parseInt(point[2]), Integer.parseInt(point[3]));
        // The shown count always comes from coverImage.getPointsSize() after both lists are set,
        // not from either list's size directly.
        coverImage.setPoints(steelTubeBeansList, editSteelTubeBeansList);
        tvCountNum.setText(coverImage.getPointsSize() + "");
        // Example: 12 points and length 2.5 format as 12, 2 and 24 in the summary string.
        if (countLength != 0) {
            countDetail = String.format(getString(R.string.str_ocr_detail),
                    coverImage.getPointsSize(), (int) countLength, coverImage.getPointsSize() * (int) countLength);
            coverImage.setOtherText(countDetail, companyName, countRemark);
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
        // Reset acts only after a point tap and a confirmed dialog. It re-applies the lists loaded
        // in initData and rebuilds the count and summary on the UI thread.
        ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(!isFinishing()){
                   if(isChangeView){

                       CommonDialog dialog = new CommonDialog(mContext, getResources().getString(R.string.str_count_clear), new CommonDialog.OnCloseListener() {
                           @Override
                           public void onClick(Dialog dialog, boolean confirm) {
                               if (confirm) {
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           coverImage.setPoints(steelTubeBeansList, editSteelTubeBeansList);
                                           tvCountNum.setText(coverImage.getPointsSize() + "");
                                           if (countLength != 0) {
                                               countDetail = String.format(getString(R.string.str_ocr_detail),
                                                       coverImage.getPointsSize(), (int) countLength, coverImage.getPointsSize() * (int) countLength);
                                               coverImage.setOtherText(countDetail, companyName, countRemark);
                                           }
                                       }
                                   });
                               }
                           }
                       });
                       // Fixed title for the clear-confirmation dialog.
                       dialog.setTitle("提示");
                       dialog.show();
                   }
               }
            }
        });
        // Each tap refreshes the count. The summary is rewritten only while a length is set and at
        // least one point remains.
        coverImage.setOnPointClickListener(new CoverImageView.OnPointClickListener() {
            @Override
            public void onClick() {
                isChangeView = true;
                tvCountNum.setText(coverImage.getPointsSize() + "");
                if (countLength != 0 && coverImage.getPointsSize() > 0) {
                    countDetail = String.format(getString(R.string.str_ocr_detail),
                            coverImage.getPointsSize(), (int) countLength, coverImage.getPointsSize() * (int) countLength);
                    coverImage.setOtherText(countDetail, companyName, countRemark);
                }
            }
        });
        // Files are written by saveDate before SaveFileCommonUtils persists the record. Export
        // runs only when the callback's data, cast to boolean, is true.
        ctSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDate();
                new SaveFileCommonUtils(PhotoCountDetailActivity.this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
                    @Override
                    public void onSaveFileSuccess(Object data) {
                        boolean isSaveSuccess = (boolean) data;
                        if (isSaveSuccess) {
                            FileTypeSharePopupUtils.getInstance().exportFile(PhotoCountDetailActivity.this, generalTableModel);
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the composited canvas as an image into the item's folder, then writes the two point
     * lists as JSON. getPoints goes to the original path and getPoints2 to the target path,
     * matching how initData loads them.
     */
    private void saveDate() {
        FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getAbsolutePath(fileItemTableModel) +
                FileCommonUtils.getFileName(0), coverImage.getCurCancas());
        String baseName = FileCommonUtils.createImagePathGetFileName(true);
        // Both names share one base name: a base of X gives X1.json and X2.json under the root
        // path.
        String urlOne = FileCommonUtils.getRootFilePath() + baseName + 1 + ".json";
        if (coverImage.getPoints() != null && coverImage.getPoints().size() > 0) {
            FileCommonUtils.saveDataToFile(urlOne, JsonUtil.toJson(coverImage.getPoints()));
        }
        String urlTwo = FileCommonUtils.getRootFilePath() + baseName + 2 + ".json";
        if (coverImage.getPoints2() != null && coverImage.getPoints2().size() > 0) {
            FileCommonUtils.saveDataToFile(urlTwo, JsonUtil.toJson(coverImage.getPoints2()));
        }
        // Both paths are stored even when an empty or null list was not written.
        extensionFieldBean.setOriginalStr(urlOne);
        extensionFieldBean.setTargetStr(urlTwo);
    }


    /**
     * Keeps the dialog values for later summaries and copies them into extensionFieldBean for the
     * next save. A length of zero clears all three overlay texts.
     */
    @Override
    public void onClickSure(double doubleLength, String company, String details) {
        countNum = coverImage.getPointsSize();
        countLength = doubleLength;
        companyName = company;
        countRemark = details;
        if (countLength != 0) {
            countDetail = String.format(getString(R.string.str_ocr_detail),
                    coverImage.getPointsSize(), (int) countLength, coverImage.getPointsSize() * (int) countLength);
            coverImage.setOtherText(countDetail, company, details);
        }else{
            coverImage.setOtherText("", "", "");
        }
        extensionFieldBean.setLength(countLength);
        extensionFieldBean.setCompany(company);
        extensionFieldBean.setDetails(details);
    }
    /**
     * Unless opened with from_activity 1, the first call only shows a confirmation dialog.
     * Confirming sets isFinish and calls finish() again, which then closes the screen.
     */
    @Override
    public void finish() {
        if (isFinish || fromActivity == 1) {
            super.finish();
            return;
        }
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
        // Skips the dialog when the activity is already finishing, so no dialog is shown on a
        // window that is going away.
        if(!isFinishing()){
            dialog.show();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the share popup was open and gets dismissed, the key press is consumed, so back
        // closes the popup before it reaches finish().
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
