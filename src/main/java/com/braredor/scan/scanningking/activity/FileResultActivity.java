/*
 * Shows the result screen for a scanned document, held in a GeneralTableModel read from the
 * launching intent's bundle, and offers rename, retake, export and photo-album actions over its
 * pages. initData loads the model and fills pathList with one image path per page. For
 * non-certificate files it also fills txtList with one text entry per page, then updates the
 * labels; certificate files (type 3) build their images on a background executor first. Click
 * handlers pass pathList and txtList to the ShareFileUtils singleton or to a share dialog, and
 * fileType 2 switches the buttons to text-based exports. The singleton's finish callback is
 * registered in initListener and cleared in onDestroy, and it opens a share dialog for the
 * produced file.
 */
package com.braredor.scan.scanningking.activity;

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
import com.braredor.common.utils.RoutingTable;
import com.braredor.common.utils.ShareFileUtils;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.Utils;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.kproduce.roundcorners.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileResultActivity extends BaseCommonActivity {
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.iv_cover)
    RoundImageView ivCover;
    @BindView(R.id.tv_pages)
    CustomTextView tvPages;
    @BindView(R.id.tv_file_name)
    AppCompatTextView tvFileName;
    @BindView(R.id.tv_file_type)
    CustomTextView tvFileType;
    @BindView(R.id.tv_rename)
    DrawableTextView tvRename;
    @BindView(R.id.tv_photo_again)
    DrawableTextView tvPhotoAgain;
    @BindView(R.id.tv_export_pdf)
    AppCompatTextView tvExportPdf;
    @BindView(R.id.tv_export_image)
    AppCompatTextView tvExportImage;
    @BindView(R.id.tv_back)
    CustomTextView tvBack;
    @BindView(R.id.tv_finish)
    CustomTextView tvFinish;
    @BindView(R.id.tv_save_image)
    AppCompatTextView tvSavePhoto;
    @BindView(R.id.tv_export_word)
    AppCompatTextView tvExportWord;
    @BindView(R.id.tv_save_long_image)
    AppCompatTextView tvSaveLongImage;

    /**
     * File category copied from the model in initData. 2 selects the text export options, 3
     * selects the certificate image path, and any other value uses the image export options.
     */
    private int fileType;
    /**
     * Document record from the intent bundle, and the object that the rename handler edits and
     * persists; it stays null when the bundle is absent.
     */
    private GeneralTableModel generalTableModel;
    /**
     * Page image paths in page order, filled by getFileData. Its size sets the page count, the
     * progress maximums and the clickQQ/clickWx branches, and its first entry is the cover.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Per-page text, aligned index by index with pathList for non-certificate files. A page
     * without a text file gets an empty string, and certificate files leave the list empty.
     */
    private ArrayList<String> txtList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the listener registered in initListener, so the shared ShareFileUtils instance no
        // longer holds or calls back into this activity after it is destroyed.
        ShareFileUtils.getInstance().setShareFileListener(null);
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_file_share_export));
    }

    /**
     * Changes only labels, icons and visibility; the click handlers branch on fileType on their
     * own, so a change to the fileType 2 options must be made in both places.
     */
    private void setBottomTxt() {
        // 文件类型 2 使用文字导出选项，并隐藏图片保存按钮
        if (fileType == 2) {
            tvExportPdf.setText(getString(R.string.str_export_word_format));
            UiUtils.setLeftImg(FileResultActivity.this, tvExportPdf, R.mipmap.ic_export_word_no_image);

            tvExportImage.setText(getString(R.string.str_export_word_format_with_image));
            UiUtils.setLeftImg(FileResultActivity.this, tvExportImage, R.mipmap.ic_export_word);

            tvExportWord.setText(getString(R.string.str_export_txt_format));
            UiUtils.setLeftImg(FileResultActivity.this, tvExportWord, R.mipmap.ic_share_txt);

            tvSavePhoto.setVisibility(View.GONE);
            tvSaveLongImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // A missing bundle skips loading entirely, leaving generalTableModel null and both lists
        // empty; setBottomTxt still runs and then sees fileType 0.
        Bundle bundle = getIntent().getBundleExtra(BaseConstant.BUNDLE);
        if (bundle != null) {
            generalTableModel = (GeneralTableModel) bundle.getSerializable("data");
            fileType = generalTableModel.getFileType();
            getFileData();
        }
        // Runs after getFileData so that fileType is already set when the labels are chosen.
        setBottomTxt();
    }

    @Override
    public void initListener() {
        //重命名
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the visible name, the in-memory model and the stored record, in that
                // order, so later exports that read getFileName use the new name.
                CommonDialogUtil.getInstance().editFileName(mContext, generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                    @Override
                    public void onChangeFileNameSuccess(String fileName) {
                        tvFileName.setText(fileName);
                        generalTableModel.setFileName(fileName);
                        FileOperationController.getInstance().updateGeneralTable(generalTableModel);
                    }
                });
            }
        });
        //重新拍照
        tvPhotoAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the camera with the same type and child type; fatherNode is inherited
                // from the base activity.
                RoutingTable.openCameraActivity(generalTableModel.getFileType(), generalTableModel.getFileChildType(), fatherNode);
            }
        });
        //返回
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back_word_page event is posted before routing to the main activity, so
                // subscribers on the event bus receive it as the main screen opens.
                EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
                RoutingTable.openMainActivity();
            }
        });
        //保存到相册
        tvSavePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveToPhotoAlbum();
            }
        });
        ShareFileUtils.getInstance().setShareFileListener(new ShareFileListener() {
            @Override
            public void finish(String filePath) {
                //分享
                FufeiCommonShareDialog shareDialog = new FufeiCommonShareDialog(mContext);
                shareDialog.setFilePath(filePath);
                shareDialog.show();
            }
        });
        //保存为长图
        tvSaveLongImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveLongToPhotoAlbum();
            }
        });
        //导出到PDF
        tvExportPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = generalTableModel.getFileName();
                // For fileType 2 this button exports the text list as a Word file with no images,
                // matching the label set in setBottomTxt. Otherwise the page images become a PDF,
                // and the list that does not apply is passed as a new empty list.
                if (fileType == 2) {
                    ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_TXT, BaseConstant.SHARE_WORD_FILE, new ArrayList<>(), txtList, fileName, generalTableModel.getFileType());
                } else {
                    ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_IMG, BaseConstant.SHARE_PDF_FILE, pathList, new ArrayList<>(), fileName, generalTableModel.getFileType());
                }
            }
        });

        //导出到WORD
        tvExportWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = generalTableModel.getFileName();
                // For fileType 2 the text list is written as a TXT file; otherwise the page images
                // become a Word file.
                if (fileType == 2) {
                    ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_TXT, BaseConstant.SHARE_TXT_FILE, new ArrayList<>(), txtList, generalTableModel.getFileName(), generalTableModel.getFileType());
                } else {
                    ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_IMG, BaseConstant.SHARE_WORD_FILE, pathList, new ArrayList<>(), fileName, generalTableModel.getFileType());
                }
            }
        });
        //导出图片
        tvExportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no page images the click does nothing. This also applies to fileType 2,
                // whose export combines images and text.
                if (pathList == null || pathList.size() == 0) {
                    return;
                }
                if (fileType == 2) {
                    ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_IMG_OR_TEXT_FILE, BaseConstant.SHARE_WORD_FILE, pathList, txtList, generalTableModel.getFileName(), generalTableModel.getFileType());
                } else {
                    FufeiCommonShareDialog dialog = new FufeiCommonShareDialog(mContext);
                    dialog.show(false);
                    dialog.setCallBack(new FufeiCommonShareDialog.ShareButtonCallback() {
                        @Override
                        public void clickQQ() {
                            // A single page is shared as one image. With more pages a toast is
                            // shown first, then the whole list is handed over, and the dialog
                            // performs the share.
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
                            // More than nine images are first packed into one zip named after the
                            // file, and the dialog shares that zip once the callback delivers its
                            // path. The return stops the direct image share below from also
                            // running; for example, 12 pages go through the zip, while 9 pages are
                            // shared as images.
                            if (pathList.size() > 9) {
                                FileCommonUtils.dealImageToZip(mContext, generalTableModel.getFileName(),
                                        pathList, new FileTypeSharePopupUtils.OnDealImageListener() {
                                            @Override
                                            public void onFinish(String filePath) {
                                                dialog.setFilePath(filePath);
                                                dialog.clickWx();
                                            }
                                        });
                                return;
                            }

                            if (pathList.size() == 1) {
                                dialog.setImagePath(pathList.get(0));
                            } else {
                                dialog.setImagePaths(pathList, false);

                            }
                            dialog.clickWx();

                        }
                    });
                }
            }
        });
    }

    /**
     * Saves each page image to the photo album on MyExecutor while a horizontal progress dialog
     * counts pages. Its maximum is pathList.size(), so with three paths the bar steps to 1, 2 and
     * then 3.
     */
    public void onSaveToPhotoAlbum() {
        ProgressDialog progressDialog = new ProgressDialog(mContext, 5);
        progressDialog.setProgress(0);//这里进度从0开始
        progressDialog.setTitle("正在导出");
        progressDialog.setCanceledOnTouchOutside(false);//点击外部不消失
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(pathList.size());
        progressDialog.show();
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pathList.size(); i++) {
                    // The posted Runnable needs an effectively final copy of the loop index.
                    int finalI = i;
                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(finalI + 1);
                        }
                    });
                    // Progress is posted before the page is saved, so the bar shows page i+1 while
                    // that page is still being written. Empty paths are skipped but still counted.
                    if (!TextUtils.isEmpty(pathList.get(i))) {
                        FufeiCommonShareUtils.saveImageToPhoto(mContext, pathList.get(i), i);
                    }
                }
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread once every path has been handled, closing the
                        // dialogs and showing the success toast.
                        progressDialog.dismiss();
                        LoadingDialogUtil.closeLoadingDialog();
                        ToastUtil.toast("保存到相册成功");
                    }
                });

            }
        });

    }


    /**
     * Works like onSaveToPhotoAlbum, but decodes every non-empty path into a bitmap, stacks the
     * bitmaps into one image with Utils.mergeImages, writes it as a PNG and saves that single file
     * to the album.
     */
    public void onSaveLongToPhotoAlbum() {
        ProgressDialog progressDialog = new ProgressDialog(mContext, 5);
        progressDialog.setProgress(0);//这里进度从0开始
        progressDialog.setTitle("正在导出");
        progressDialog.setCanceledOnTouchOutside(false);//点击外部不消失
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(pathList.size());
        progressDialog.show();
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> bitmapList = new ArrayList<>();
                for (int i = 0; i < pathList.size(); i++) {
                    int finalI = i;
                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(finalI + 1);
                        }
                    });
                    if (!TextUtils.isEmpty(pathList.get(i))) {
                        Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(i));
                        // Files that fail to decode are skipped, so the long image holds only the
                        // pages that loaded.
                        if (bitmap != null) {
                            bitmapList.add(bitmap);
                        }

                    }
                }
                // When no page decodes, nothing is written, and the dialog is still dismissed
                // below.
                if (bitmapList.size() > 0)  {
                    //生成长图
                    Bitmap longImage = Utils.mergeImages(bitmapList);

                    // A timestamp name keeps repeated saves from reusing one file. The PNG is
                    // written to disk first because saveImageToPhoto works from a path.
                    String path = FileCommonUtils.createImagePathGetFileNameToPath(true) + System.currentTimeMillis() + ".png";
                    FileCommonUtils.saveBitmapToGallery(path, longImage);
                    //保存长图到相册
                    FufeiCommonShareUtils.saveImageToPhoto(mContext, path, 0);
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
    /**
     * Fills pathList and txtList and sets the type label. For type 3 the images are built off the
     * UI thread, so setViewData runs later through runOnUiThread; other types fill both lists and
     * update the views at once.
     */
    private void getFileData() {
        if (generalTableModel.getFileType() == 3) {
            tvExportWord.setVisibility(View.GONE);
            tvFileType.setText(getString(R.string.str_certificate));
            // The loading dialog stays open until the background work posts back and closes it.
            LoadingDialogUtil.showLoadingDialog(mContext, "正在合成");

            MyExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    List<Bitmap> bitmapList = FileCommonUtils.getCertificateImage(generalTableModel);
                    int i = 0;
                    for (Bitmap bitmap : bitmapList) {
                        // The counter comes after the timestamp so bitmaps saved in the same
                        // millisecond still get distinct names; for example, timestamp 123 gives
                        // 1230.jpg and then 1231.jpg.
                        String path = FileCommonUtils.getRootImagePath(true) + FileCommonUtils.createImagePathGetFileName(true) + File.separator + System.currentTimeMillis() + (i++) + ".jpg";
                        FileCommonUtils.saveBitmapToGallery(path, bitmap);
                        pathList.add(path);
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
            for (FileItemTableModel itemTableModel : generalTableModel.getFileItemTableModelList()) {
                // The page image path is the item's directory plus a file name chosen by the
                // item's selected filter position.
                pathList.add(FileCommonUtils.getAbsolutePath(itemTableModel) + FileCommonUtils.getFileName(itemTableModel.getExtensionFieldBean().getFilterSelectedPos()));
                // An item without a text file adds an empty entry.
                String content = "";
                // A page with a text file path has that file's content read here, synchronously on
                // the calling thread.
                if (!TextUtils.isEmpty(itemTableModel.getExtensionFieldBean().getTxtString())) {
                    content = TextToTxtUtil.getFileContent(new File(itemTableModel.getExtensionFieldBean().getTxtString()));

                }
                txtList.add(content);
            }
            setViewData();
        }
    }

    private void setViewData() {
        // ivCover becomes null once the bindings are cleared, so a background load that finishes
        // after that returns here without touching any views.
        if (ivCover == null) {
            return;
        }
        // With no pages the cover is left unchanged, while the count still renders, for example as
        // 0 pages.
        if (pathList.size() > 0) {
            ImageLoaderUtils.displaNoCahceDefalutResouce(FileResultActivity.this, ivCover,pathList.get(0));
        }
        tvFileName.setText(generalTableModel.getFileName());
        // The page count is turned into a string and inserted into the str_pages format.
        tvPages.setText(String.format(getString(R.string.str_pages), pathList.size() + ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_result;
    }
}
