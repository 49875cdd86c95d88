/*
 * Lets the user choose a clearing step, a colorizing step or both for one scanned picture, runs
 * them on remote services and then opens PhotoRepairDetailActivity with the result. The picture is
 * the first FileItemTableModel of the GeneralTableModel passed in the intent bundle. Its working
 * file (getFileName(0)) is shown, copied to getFileName(-1) before processing, and overwritten by
 * each step's output. When both steps are chosen, clearing runs first: setImageClear uploads the
 * file, onDownLoadImage writes the returned image over cropPath, and setImageColor then compresses
 * and uploads whatever cropPath holds. finish is overridden so that leaving without a result asks
 * for confirmation.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.ColourBean;
import com.braredor.common.http.bean.PhotoFixBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.DownloadUtil;
import com.braredor.common.utils.MD5ToolsUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.AdaptiveLevelScales;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.view.dialog.ScanAnimationDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoRepairActivity extends BaseCommonActivity {


    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.iv_img)
    SketchImageView ivImage;

    @BindView(R.id.tv_photo_clear_layout)
    LinearLayout tvPhotoClearLayout;

    @BindView(R.id.tv_photo_clear)
    TextView tvPhotoClear;

    @BindView(R.id.tv_photo_color_layout)
    LinearLayout tvPhotoColorLayout;

    @BindView(R.id.tv_photo_color)
    TextView tvPhotoColor;

    @BindView(R.id.ct_image_sure)
    TextView ctImageSure;


    /**
     * Step selections flipped by the two option layouts. Clearing starts selected and colorizing
     * does not, and setPhotoRepair refuses to run when both are off.
     */
    boolean photoClearFlag = true;
    boolean photoColorFlag = false;
    /**
     * Decoded from cropPath in initData. It is null if the file is missing or can't be decoded;
     * then no preview is set and setPhotoRepair skips the backup copy.
     */
    Bitmap mBitmap;
    FileItemTableModel fileItemTableModel;
    private GeneralTableModel generalTableModel;
    /**
     * Working image path, getFileName(0) under the item's directory. It is the input of each step
     * and also where the clearing download and the colorizing result are written.
     */
    String cropPath;
    /**
     * Set as soon as setImageClear gets any response (success, fail or network error). The
     * colorizing failure handlers combine it with photoClearFlag to decide whether to open the
     * result screen anyway.
     */
    boolean photoClearSuccessFlag = false;

    private ScanAnimationDialog scanAnimationDialog;
    /**
     * Read by the finish override: only when true does finish really close the activity instead of
     * showing the confirmation dialog.
     */
    boolean isFinish = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Bundle bd = getIntent().getBundleExtra("bundle");
        // Without the bundle, generalTableModel stays null and no toolbar title is set; initData
        // then does nothing.
        if (bd == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bd.getSerializable("filePictureList");
        setToolbarUp(toolbar, getResources().getString(R.string.str_photo_repair_edit_title));
    }

    @Override
    public void initData() {
        // Only the first item of the list is loaded and repaired.
        if (generalTableModel != null && generalTableModel.getFileItemTableModelList() != null && generalTableModel.getFileItemTableModelList().get(0) != null) {
            fileItemTableModel = generalTableModel.getFileItemTableModelList().get(0);
            if (fileItemTableModel != null) {
                String fileDir = FileCommonUtils.getAbsolutePath(fileItemTableModel);
                cropPath = fileDir + FileCommonUtils.getFileName(0);
                mBitmap = BitmapFactory.decodeFile(cropPath);
                // Zoom is configured only when a bitmap was actually decoded.
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    ivImage.setImageBitmap(mBitmap);
                    ivImage.setZoomEnabled(true);
                    ivImage.getZoomer().setReadMode(true);
                    ivImage.getZoomer().setZoomScales(new AdaptiveLevelScales());
                }
            }
        }
    }

    @Override
    public void initListener() {

        // Each tap flips the flag and restyles the option to match it.
        tvPhotoClearLayout.setOnClickListener(v -> {
            photoClearFlag = !photoClearFlag;
            setPhotoClearView(photoClearFlag);
        });

        tvPhotoColorLayout.setOnClickListener(v -> {
            photoColorFlag = !photoColorFlag;
            setPhotoColorView(photoColorFlag);
        });


        // setPhotoRepair is reached only through onVip, so the repair starts only once VipManager
        // calls back. fatherNode is passed through unchanged.
        ctImageSure.setOnClickListener(v -> VipManager.INSTANCE.setVipOperation(PhotoRepairActivity.this, fatherNode, new VipManager.VipCallBack() {
            @Override
            public void onVip() {
                setPhotoRepair();
            }
        }));


    }

    private void setPhotoRepair() {
        // With both steps off there is nothing to do, so only the hint toast is shown.
        if (!photoClearFlag && !photoColorFlag) {
            ToastUtil.toast(getResources().getString(R.string.str_photo_repair_edit_bt_tips));
            return;
        }
        // Backs up the unprocessed image to the getFileName(-1) slot before any step overwrites
        // cropPath. The detail screen later shows this file as the original.
        String savePicPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(-1);
        if (mBitmap != null) {
            FileCommonUtils.saveBitmapToGallery(savePicPath, mBitmap);
        }


        // The dialog exists before either step starts, so the callbacks can update or dismiss it.
        // When both flags are set clearing is chosen, and its callbacks chain into colorizing.
        scanAnimationDialog = new ScanAnimationDialog(PhotoRepairActivity.this, cropPath);
        scanAnimationDialog.show();
        if (photoClearFlag) {
            setImageClear();
        } else {
            setImageColor();
        }

    }

    private void setImageClear() {
        File file = new File(cropPath);
        String fileMD5 = MD5ToolsUtil.getFileMD5(file);
        // Request signature: MD5 of the file's MD5 followed by the service key
        String md5 = MD5ToolsUtil.getMD5(fileMD5 + "YOUR_PHOTO_FIX_KEY");
        // soft comes from the manifest meta-data entry SOFT. All three fields go as plain
        // multipart parts with no media type, alongside the uploaded file.
        String soft_id = AppKitUtil.getAppMetaData(mContext, "SOFT");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("sign", RequestBody.create(null, md5));
        params.put("soft", RequestBody.create(null, soft_id));
        params.put("job", RequestBody.create(null, "old_photo.repair"));

        Cb_NetApi.photoClear(okHttpApi, params, file, new NetWorkListener<BaseBean<PhotoFixBean>>() {
            @Override
            public void onSucc(BaseBean<PhotoFixBean> photoFixBeanBaseBean) {
                // Recorded before the body is inspected, so even an empty response counts as a
                // finished clearing step.
                photoClearSuccessFlag = true;
                if (photoFixBeanBaseBean != null && photoFixBeanBaseBean.getData() != null && photoFixBeanBaseBean.getData().getResult() != null && photoFixBeanBaseBean.getData().getResult().getFiles() != null && photoFixBeanBaseBean.getData().getResult().getFiles().size() > 0) {
                    // Only the first returned file URL is used. photoColorFlag tells the download
                    // callback whether to continue into colorizing.
                    onDownLoadImage((String) photoFixBeanBaseBean.getData().getResult().getFiles().get(0), photoColorFlag);
                } else {
                    // With no file URL, cropPath is unchanged; colorizing still runs on it if
                    // selected.
                    if (photoColorFlag) {
                        setImageColor();
                    }
                }
            }

            @Override
            public void onNetError(Throwable throwable) {

                ToastUtil.toast("修复失败");
                // A network error is handled like a failure: clearing is marked done, and
                // colorizing, if selected, proceeds on the untouched image.
                photoClearSuccessFlag = true;
                if (photoColorFlag) {
                    setImageColor();
                } else {
                    ToastUtil.toast("修复失败");
                    scanAnimationDialog.dismiss();
                }
            }

            @Override
            public void onFail(BaseBean<PhotoFixBean> photoFixBeanBaseBean) {
                ToastUtil.toast("修复失败");
                photoClearSuccessFlag = true;
                if (photoColorFlag) {
                    setImageColor();
                } else {
                    ToastUtil.toast("修复失败");
                    scanAnimationDialog.dismiss();
                }
            }
        });

    }

    private void setImageColor() {
        // Switches the open dialog to another scan type for the colorizing phase.
        if (scanAnimationDialog != null) {
            scanAnimationDialog.setScanType(2);
        }
        // Luban compresses cropPath before upload. ignoreBy(10) leaves files under 10 KB
        // uncompressed, and the filter skips an empty path.
        Luban.with(this).load(cropPath).ignoreBy(10).setFocusAlpha(false).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path);
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The compressed file is sent as a Base64 string, and the response's image field
                // is decoded back from Base64 below.
                Cb_NetApi.photoColor(okHttpApi, MD5ToolsUtil.imageToBase64(file.getPath()), new NetWorkListener<BaseBean<ColourBean>>() {
                    @Override
                    public void onSucc(BaseBean<ColourBean> colourBeanBaseBean) {
                        if (scanAnimationDialog != null) {
                            scanAnimationDialog.setProgressTime(10);
                        }
                        if (colourBeanBaseBean != null && colourBeanBaseBean.getData() != null) {
                            ColourBean imageBean = colourBeanBaseBean.getData();
                            String photoUrl = imageBean.getImage();
                            String fileDir = FileCommonUtils.getAbsolutePath(fileItemTableModel);
                            // The colorized image replaces the working file at getFileName(0), the
                            // path the detail screen reads as the processed result.
                            String savePicPath = fileDir + FileCommonUtils.getFileName(0);
                            boolean flag = MD5ToolsUtil.base64ToFile(photoUrl, savePicPath);
                            // base64ToFile reports whether the write worked; only then is the
                            // result screen opened, otherwise a toast is shown and the dialog
                            // closed.
                            if (flag) {
                                if (scanAnimationDialog != null) {
                                    scanAnimationDialog.dismiss();
                                }
                                toResultActivity();
                            } else {
                                ToastUtil.toast("修复失败");
                                if (scanAnimationDialog != null) {
                                    scanAnimationDialog.dismiss();
                                }
                            }

                        } else {
                            if (scanAnimationDialog != null) {
                                scanAnimationDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onNetError(Throwable throwable) {
                        // Because photoClearSuccessFlag is set on any clearing response, a run
                        // with clearing selected opens the result here even when colorizing fails.
                        // For example, with clear on and color on, clearing downloads, then
                        // colorize gets a network error, and the result screen shows the cleared
                        // image.
                        if (photoClearFlag && photoClearSuccessFlag) {
                            toResultActivity();
                        } else {
                            if (scanAnimationDialog != null) {
                                ToastUtil.toast("修复失败");
                                scanAnimationDialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFail(BaseBean<ColourBean> colourBeanBaseBean) {
                        if (photoClearFlag && photoClearSuccessFlag) {
                            toResultActivity();
                        } else {
                            if (scanAnimationDialog != null) {
                                ToastUtil.toast("修复失败");
                                scanAnimationDialog.dismiss();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // The same fallback applies when compression itself fails before any upload.
                if (photoClearFlag && photoClearSuccessFlag) {
                    toResultActivity();
                } else {
                    if (scanAnimationDialog != null) {
                        ToastUtil.toast("修复失败");
                        scanAnimationDialog.dismiss();
                    }
                }
            }
        }).launch();


    }

    /**
     * Downloads url into the item directory under getFileName(0), overwriting cropPath.
     * isImageColour carries photoColorFlag from setImageClear.
     */
    private void onDownLoadImage(String url, boolean isImageColour) {
        if (scanAnimationDialog != null) {
            scanAnimationDialog.setProgressTime(10);
        }
        String fileDir = FileCommonUtils.getAbsolutePath(fileItemTableModel);
        DownloadUtil.get().download(mContext, url, fileDir, FileCommonUtils.getFileName(0), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // A successful download is ignored if the activity is already finishing. Both
                // outcomes switch to the UI thread before touching the dialog or starting
                // activities.
                if (isFinishing()) {
                    return;
                }
                PhotoRepairActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (isImageColour) {
                            setImageColor();
                        } else {
                            toResultActivity();
                            scanAnimationDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                PhotoRepairActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // A failed download still moves on to colorizing the unchanged cropPath
                        // when that step is selected.
                        if (isImageColour) {
                            setImageColor();
                        } else {
                            ToastUtil.toast("修复失败");
                            if (scanAnimationDialog != null) {
                                scanAnimationDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * SaveFileCommonUtils persists generalTableModel. Only when it reports true is the detail
     * screen opened with the same model, and isFinish is set first so the finish override closes
     * without asking.
     */
    private void toResultActivity() {
        new SaveFileCommonUtils(this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(Object data) {
                if ((Boolean) data) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filePictureList", generalTableModel);
                    StartActivityUtil.startActivity(PhotoRepairActivity.this, PhotoRepairDetailActivity.class, bundle, fatherNode);
                    isFinish = true;
                    finish();
                }
            }
        });

    }

    /**
     * Restyles the clearing option's background, text color and left icon; it runs on each toggle.
     */
    private void setPhotoClearView(boolean isSelected) {
        if (isSelected) {
            tvPhotoClearLayout.setBackground(getResources().getDrawable(R.drawable.drawable_repair_select_bg));
            tvPhotoClear.setTextColor(getResources().getColor(R.color.colorAccent));
            UiUtils.setLeftImg(PhotoRepairActivity.this, tvPhotoClear, R.mipmap.ic_clear_select);

        } else {
            tvPhotoClearLayout.setBackground(getResources().getDrawable(R.drawable.drawable_repair_unselect_bg));
            tvPhotoClear.setTextColor(getResources().getColor(R.color.color_999999));
            UiUtils.setLeftImg(PhotoRepairActivity.this, tvPhotoClear, R.mipmap.ic_clear_unselect);
        }
    }

    /**
     * Same styling for the colorizing option, with its own icons.
     */
    private void setPhotoColorView(boolean isSelected) {
        if (isSelected) {
            tvPhotoColorLayout.setBackground(getResources().getDrawable(R.drawable.drawable_repair_select_bg));
            tvPhotoColor.setTextColor(getResources().getColor(R.color.colorAccent));
            UiUtils.setLeftImg(PhotoRepairActivity.this, tvPhotoColor, R.mipmap.ic_color_select);

        } else {
            tvPhotoColorLayout.setBackground(getResources().getDrawable(R.drawable.drawable_repair_unselect_bg));
            tvPhotoColor.setTextColor(getResources().getColor(R.color.color_999999));
            UiUtils.setLeftImg(PhotoRepairActivity.this, tvPhotoColor, R.mipmap.ic_color_unselect);
        }
    }


    /**
     * Intercepts every finish. Unless isFinish is set, a confirmation dialog appears; confirming
     * deletes everything under the root image path, sets isFinish and calls finish again, which
     * now reaches super.finish.
     */
    @Override
    public void finish() {
        if (isFinish) {
            super.finish();
        } else {
            CommonDialog commonDialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        FileCommonUtils.delAllFile(FileCommonUtils.getRootImagePath(true));
                        isFinish = true;
                        dialog.dismiss();
                        PhotoRepairActivity.this.finish();
                    }
                }
            });
            commonDialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
            // The dialog is not shown on a window that is already closing.
            if (!isFinishing()) {
                commonDialog.show();
            }
        }

    }
}
