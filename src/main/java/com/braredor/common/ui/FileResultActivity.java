/*
 * Shows a finished document or certificate with its cover, name and page count, and lets the user
 * rename, retake, export, share or save its page images. initData reads a GeneralTableModel from
 * the intent bundle, then getFileData fills pathList with one image path per page and setViewData
 * shows the result. For file type 3 the paths come from certificate bitmaps written to files on a
 * background executor; for other types they are built at once from the stored file items. Every
 * export, share and save action reads pathList, so each one works on whatever paths have been
 * added when it runs. initListener registers one listener on the ShareFileUtils singleton, and
 * onDestroy clears it.
 */
package com.braredor.common.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.jk.fufeicommon.utils.FufeiCommonShareUtils;
import com.braredor.common.R;
import com.braredor.common.R2;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.BaseConstant;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.glide.ImageLoaderUtils;
import com.braredor.common.interfaces.ShareFileListener;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.RoutingTable;
import com.braredor.common.utils.ShareFileUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.Utils;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.kproduce.roundcorners.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileResultActivity extends BaseCommonActivity {

    @BindView(R2.id.toolbar)
    MyToolbar toolbar;
    @BindView(R2.id.iv_cover)
    RoundImageView ivCover;
    @BindView(R2.id.tv_file_name)
    AppCompatTextView tvFileName;
    @BindView(R2.id.tv_pages)
    CustomTextView tvPages;
    @BindView(R2.id.tv_export_pdf)
    AppCompatTextView tvExportPdf;
    @BindView(R2.id.tv_export_word)
    AppCompatTextView tvExportWord;
    @BindView(R2.id.tv_save_image)
    AppCompatTextView tvSavePhoto;
    @BindView(R2.id.tv_save_long_image)
    AppCompatTextView tvSaveLongImage;
    @BindView(R2.id.tv_export_image)
    AppCompatTextView tvExportImage;
    @BindView(R2.id.tv_rename)
    DrawableTextView tvRename;
    @BindView(R2.id.tv_photo_again)
    DrawableTextView tvPhotoAgain;
    @BindView(R2.id.tv_back)
    CustomTextView tvBack;
    @BindView(R2.id.tv_finish)
    CustomTextView tvFinish;
    @BindView(R2.id.tv_file_type)
    CustomTextView tvFileType;

    private int fileType;

    /**
     * Document record passed in the intent bundle under "data"; a rename changes it in place and
     * writes it back through FileOperationController, so later exports pick up the new name.
     */
    GeneralTableModel generalTableModel;

    /**
     * Page image paths in page order; the page count, the cover and every export, share and save
     * action read this list. For certificates it is filled on a worker thread before setViewData
     * runs.
     */
    ArrayList<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the listener held by the ShareFileUtils singleton, because that listener is an
        // inner class that captures this activity and its context.
        ShareFileUtils.getInstance().setShareFileListener(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_file_share_export));
    }

    @Override
    public void initData() {
        // Pages load only when the bundle is present; without it pathList stays empty and the
        // views keep their layout defaults.
        Bundle bundle = getIntent().getBundleExtra(BaseConstant.BUNDLE);
        if (bundle != null) {
            generalTableModel = (GeneralTableModel) bundle.getSerializable("data");
            fileType = generalTableModel.getFileType();
            getFileData();
        }
    }

    @Override
    public void initListener() {
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens prefilled with the current name; on success the label, the
                // in-memory model and the stored table row are all updated together.
                CommonDialogUtil.getInstance().editFileName(mContext, generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                    @Override
                    public void onChangeFileNameSuccess(String fileName) {
                        tvFileName.setText(fileName);
                        /** 更新数据库-文件名*/
                        generalTableModel.setFileName(fileName);
                        FileOperationController.getInstance().updateGeneralTable(generalTableModel);
                    }
                });
            }
        });
        tvPhotoAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the camera with this document's type and child type; fatherNode comes
                // from the base class.
                RoutingTable.openCameraActivity(generalTableModel.getFileType(), generalTableModel.getFileChildType(), fatherNode);
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before routing to the main screen so that subscribers can
                // react; this activity is not finished here.
                EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
                RoutingTable.openMainActivity();
            }
        });

        tvSavePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveToPhotoAlbum();
            }
        });
        // Whenever ShareFileUtils reports a finished file, its path is shown in a new share
        // dialog; this is how the PDF and Word exports below are offered for sharing.
        ShareFileUtils.getInstance().setShareFileListener(new ShareFileListener() {
            @Override
            public void finish(String filePath) {
                FufeiCommonShareDialog dialog = new FufeiCommonShareDialog(mContext);
                dialog.setFilePath(filePath);
                dialog.show();
            }
        });

        tvSaveLongImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveLongToPhotoAlbum();
            }
        });
        tvExportPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The export starts only after storage permission is granted, passing pathList as
                // the image list, an empty second list and the name read at click time.
                RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(FileResultActivity.this, () -> {
                    String fileName = generalTableModel.getFileName();
                    ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_IMG, BaseConstant.SHARE_PDF_FILE, pathList, new ArrayList<>(), fileName, generalTableModel.getFileType());
                });
            }
        });
        tvExportWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the PDF export but with SHARE_WORD_FILE; getFileData hides this
                // button for file type 3.
                RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(FileResultActivity.this, () -> {
                    String fileName = generalTableModel.getFileName();
                    ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_IMG, BaseConstant.SHARE_WORD_FILE, pathList, new ArrayList<>(), fileName, generalTableModel.getFileType());
                });
            }
        });
        tvExportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to share before any path exists, for example while certificate
                // images are still being generated.
                if (pathList == null || pathList.size() == 0) {
                    return;
                }
                FufeiCommonShareDialog dialog = new FufeiCommonShareDialog(mContext);
                dialog.show(false);
                dialog.setCallBack(new FufeiCommonShareDialog.ShareButtonCallback() {
                    @Override
                    public void clickQQ() {
                        // A single page is shared as one image; with several pages a tip toast is
                        // shown first and the whole list is passed.
                        if (pathList.size() == 1) {
                            dialog.setImagePath(pathList.get(0));
                        } else {
                            ToastUtil.toast(mContext, mContext.getString(R.string.str_share_toast_tips));
                            dialog.setImagePaths(pathList, false);
                        }
                        dialog.clickQQ();
                    }

                    @Override
                    public void clickWx() {
                        // The page count picks the branch: with 10 pages the images are packed
                        // into a zip file and shared as a file, while with 9 or fewer the paths
                        // are set on the dialog directly.
                        if (pathList.size() > 9) {
                            //这里生成一个压缩包存放图片
                            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(FileResultActivity.this, () -> {
                                FileCommonUtils.dealImageToZip(mContext, generalTableModel.getFileName(), pathList,
                                        new FileTypeSharePopupUtils.OnDealImageListener() {
                                            @Override
                                            public void onFinish(String filePath) {
                                                // Runs once the zip is ready; the zip path is set on
                                                // the dialog before clickWx so that the file is
                                                // shared instead of the images.
                                                dialog.setFilePath(filePath);
                                                dialog.clickWx();
                                            }
                                        });
                            });

                        } else {
                            if (pathList.size() == 1) {
                                dialog.setImagePath(pathList.get(0));
                            } else {
                                dialog.setImagePaths(pathList, false);
                            }
                            dialog.clickWx();
                        }
                    }
                });
            }

        });
    }

    public void onSaveToPhotoAlbum() {
        // The progress maximum is the page count, so each saved page moves the bar one step.
        ProgressDialog progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setProgress(0);
        progressDialog.setTitle("正在导出");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(pathList.size());
        progressDialog.show();
        // Saving runs on MyExecutor off the UI thread; every dialog and toast update is posted
        // back through mContext cast to AppCompatActivity.
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pathList.size(); i++) {
                    // Copies i into a final local for the inner Runnable; progress is set to i + 1
                    // before page i is saved, so 3 pages show 1, 2 and then 3.
                    int finalI = i;
                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(finalI + 1);
                        }
                    });
                    // Empty paths are skipped but still advance the progress; the loop index is
                    // passed through to saveImageToPhoto.
                    if (!TextUtils.isEmpty(pathList.get(i))) {
                        FufeiCommonShareUtils.saveImageToPhoto(mContext, pathList.get(i), i);
                    }
                }
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Closes the shared loading dialog as well; the success toast is posted
                        // unconditionally once the loop ends.
                        LoadingDialogUtil.closeLoadingDialog();
                        ToastUtil.toast("保存到相册成功");
                    }
                });
            }
        });
    }

    /**
     * Uses the same progress flow as onSaveToPhotoAlbum, but decodes every page into memory and
     * saves one merged image instead of separate ones.
     */
    public void onSaveLongToPhotoAlbum() {
        ProgressDialog progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setProgress(0);
        progressDialog.setTitle("正在导出");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(pathList.size());
        progressDialog.show();
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> bitmaps = new ArrayList<>();
                for (int i = 0; i < pathList.size(); i++) {
                    int finalI = i;
                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(finalI + 1);
                        }
                    });
                    if (!TextUtils.isEmpty(pathList.get(i))) {
                        // Pages that fail to decode give null and are left out, so the merged
                        // image can hold fewer pages than pathList.
                        Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(i));
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                }
                // When no page decodes, nothing is written, yet the success toast below is still
                // posted.
                if (bitmaps.size() > 0) {
                    // Merges the decoded bitmaps in list order into a single bitmap.
                    Bitmap newBitmap = Utils.mergeImages(bitmaps);
                    // The path is the directory prefix from
                    // createImagePathGetFileNameToPath(true), then the current milliseconds, then
                    // ".png".
                    String filename = FileCommonUtils.createImagePathGetFileNameToPath(true) + System.currentTimeMillis() + ".png";
                    FileCommonUtils.saveBitmapToGallery(filename, newBitmap);
                    // Registers the merged file in the photo album with index 0, as there is only
                    // one image.
                    FufeiCommonShareUtils.saveImageToPhoto(mContext, filename, 0);
                }
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        LoadingDialogUtil.closeLoadingDialog();
                        ToastUtil.toast("保存到相册成功");
                    }
                });
            }
        });
    }

    private void getFileData() {
        // File type 3 is the certificate case: Word export is hidden, and the page images are
        // rendered on the worker thread while a loading dialog is shown.
        if (generalTableModel.getFileType() == 3) {
            tvExportWord.setVisibility(View.GONE);
            tvFileType.setText(getString(R.string.str_certificate));
            LoadingDialogUtil.showLoadingDialog(mContext, "正在合成");
            MyExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    int index = 0;
                    // Each certificate bitmap becomes a jpg under the root image path and folder;
                    // its name is the current milliseconds followed by the loop index, so at time
                    // T two bitmaps give T0.jpg and T1.jpg.
                    for (Bitmap bitmap : FileCommonUtils.getCertificateImage(generalTableModel)) {
                        String filename = FileCommonUtils.getRootImagePath(true) + FileCommonUtils.createImagePathGetFileName(true) +
                                File.separator + System.currentTimeMillis() + index + ".jpg";
                        FileCommonUtils.saveBitmapToGallery(filename, bitmap);
                        // Paths are appended from the worker thread; the views are filled only
                        // after the loop, back on the UI thread.
                        pathList.add(filename);
                        index++;
                    }
                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtil.closeLoadingDialog();
                            setViewData();
                        }
                    });
                }
            });
        } else {
            tvExportWord.setVisibility(View.VISIBLE);
            tvFileType.setText(getString(R.string.str_file));
            // Each item's path is its absolute directory plus a file name chosen by the item's
            // selected filter position, so the list points at the image with that filter applied.
            for (FileItemTableModel fileItemTableModel : generalTableModel.getFileItemTableModelList()) {
                pathList.add(FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos()));
            }
            // In this branch the list is already complete, so the views are filled at once on the
            // calling thread.
            setViewData();
        }
    }

    private void setViewData() {
        // Returns early if the bound views are not available, since certificate generation calls
        // this back asynchronously.
        if (ivCover == null) {
            return;
        }
        if (pathList.size() > 0) {
            // The cover shows the first page, loaded through
            // ImageLoaderUtils.displaNoCahceDefalutResouce.
            ImageLoaderUtils.displaNoCahceDefalutResouce(FileResultActivity.this, ivCover, pathList.get(0));
        }
        tvFileName.setText(generalTableModel.getFileName());
        // The page count is the size of pathList, passed as a string into str_pages; 3 paths
        // substitute "3".
        tvPages.setText(String.format(getString(R.string.str_pages), pathList.size() + ""));
    }
}
