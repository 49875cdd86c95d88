/*
 * Runs the crop step of a scan flow: it takes a list of captured pages, makes a scaled original
 * copy of each and, when auto-crop is on, a perspective-corrected copy, and shows every page in a
 * swipeable fragment for manual adjustment. initView reads the bundle, initData launches the
 * background image passes, and setCropImageView builds the pager once processing ends. Pressing
 * Finish counts the pages marked as edited, re-crops them in GetCropImgTask from their stored
 * corner points, and then goToPhotoEditActivity either posts an EventBus result and closes or
 * starts a recognition, translation or editing step chosen by fileType. The flags cropSaveSuccess,
 * isClickSave and isFinish coordinate these steps across threads and the finish() confirmation.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.jk.camera.BitmapUtils;
import com.jk.camera.ImageNativeUtils;
import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.utils.FufeiCommonLogUtil;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.dialog.LanguageSelectorPopup;
import com.braredor.common.dialog.LoadGifNewDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.FileOCRExcelResultBean;
import com.braredor.common.http.bean.ImgTranslateBean;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.http.bean.UpLoadFileBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.MD5ToolsUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.ViewPageAdapter;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.fragment.PhotoCropFragment;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.GetOkhttpRequestUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.view.dialog.ScanAnimationDialog;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：图片裁剪
 */
public class PhotoCropActivity extends BaseCommonActivity {

    /**
     * The pager that hosts one PhotoCropFragment per page; its current item is the page the bottom
     * buttons act on.
     */
    @BindView(R.id.mViewPager)
    public ViewPager2 mViewPager;

    @BindView(R.id.tv_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    @BindView(R.id.tv_text_three)
    TextView tvTextThree;
    @BindView(R.id.tv_text_four)
    TextView tvTextFour;

    @BindView(R.id.tv_finish)
    CustomTextView tvFinish;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.ll_page_num_layout)
    LinearLayout llPageNumLayout;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.ll_toolbar_layout)
    LinearLayout llToolbarLayout;


    /**
     * Rebuilt from scratch on each setCropImageView call, index-aligned with
     * fileItemTableModelList.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    ViewPageAdapter mAdapter;
    Fragment fragment;
    /**
     * The fragment the auto, all and rotate buttons act on; set when the pager is built and on
     * page changes.
     */
    PhotoCropFragment mCurrentFragment;

    String TAG = "PhotoCropActivity";

    /**
     * Offset from the pager's 0-based index to the 1-based page number shown in tvNum.
     */
    int defaultPosition = 1;
    /**
     * 0-based index of the shown page, updated by the page-change callback and the arrow buttons.
     */
    int currentPosition = 0;

    public int fileType;
    public int fileChildType;
    /**
     * Number of pages flagged as edited, recounted on each save; it is the progress maximum for
     * GetCropImgTask.
     */
    int editedPageCount = 0;

    /**
     * Pages from the incoming bundle; background passes update each item's result path and points
     * in place, and the OCR result can replace the whole list.
     */
    List<FileItemTableModel> fileItemTableModelList;

    /**
     * Page to open first in crop mode; onEventMsg sets it to -1 after a replacement, which forces
     * full reprocessing in initData and also stops finish() from prompting.
     */
    public int selectPosition;

    int addPictureCount;
    boolean replaceState;
    boolean cropState;
    boolean addPictureState;
    /**
     * False while the background image passes run; Finish is held back until dealImageOriginalView
     * sets it true again.
     */
    boolean cropSaveSuccess = true;
    /**
     * Records a Finish tap made before processing ended, so the save is replayed once the
     * original-image pass completes.
     */
    boolean isClickSave = false;
    String fileName;
    private ScanAnimationDialog scanImageAnimationDialog;
    String originalStr;
    String fromLanguage;
    String toLanguage;
    /**
     * Collects translated word boxes; getTextTranslateRequest serialises it to a JSON file.
     */
    private List<ReadReportBean.WordsResultDTO> originalStrTextList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    /**
     * Horizontal progress dialog shared by the initial image passes and GetCropImgTask, each of
     * which sets its own maximum.
     */
    ProgressDialog proDialog;
    LoadGifNewDialog loadGifNewDialog;
    /**
     * Running count of edited pages handled by GetCropImgTask, sent as its progress value.
     */
    int count = 0;
    /**
     * Once true, finish() closes immediately instead of asking for confirmation; set before every
     * programmatic finish.
     */
    boolean isFinish = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        // All input arrives inside a nested bundle; without it the screen stays empty and no
        // processing is started.
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        if (null == mBundle) {
            return;
        }
        fileItemTableModelList = (List<FileItemTableModel>) mBundle.getSerializable("filePictureList");
        fileType = mBundle.getInt("file_Type");
        fileChildType = mBundle.getInt("fileType_child");
        selectPosition = mBundle.getInt(Constant.SELECTED_PICTURE_POSITION, 0);
        replaceState = mBundle.getBoolean(Constant.SELECTED_PICTURE_REPLACE_STATE, false);
        cropState = mBundle.getBoolean(Constant.SELECTED_PICTURE_CROP_STATE, false);
        addPictureState = mBundle.getBoolean(Constant.ADD_PICTURE_STATE, false);
        // Defaults to -1 when the caller does not send a count.
        addPictureCount = mBundle.getInt(Constant.ADD_PICTURE_COUNT, -1);
        setToolbarUp(toolbar, getResources().getString(R.string.str_crop_title));
        setTopView();
        setBottomView();
        // The dialog is created once here and reused by every later progress phase.
        proDialog = new ProgressDialog(PhotoCropActivity.this, 5);
        proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));

        // ViewPager2 keeps its RecyclerView in a private field, so reflection is used to turn off
        // the over-scroll glow; any failure is ignored and only the visual effect is lost.
        try {
            Field mRecyclerViewField = mViewPager.getClass().getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) mRecyclerViewField.get(mViewPager);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        } catch (Exception e) {
        }
        // In crop mode the counter starts at the chosen page, e.g. selectPosition 2 shows page 3;
        // otherwise it shows page 1.
        if (cropState) {
            setPageNumState(selectPosition + 1);
        } else {
            setPageNumState(defaultPosition);
        }
        fileName = FileTypeManager.getFileNameType(fileType) + System.currentTimeMillis();
        // Runs only for fileType 3; for other types nothing is uploaded.
        upLoudFile();
    }

    /**
     * Uploads all page images for fileType 3 as one multipart request and only logs the outcome,
     * so a failure does not block cropping.
     */
    private void upLoudFile() {
        if (fileType == 3) {
            String fileTextString = DateUtil.getChildTypeSoft(fileChildType);
            Map<String, RequestBody> params = new HashMap<>();
            List<File> files = new ArrayList<>();
            StringBuffer sb = new StringBuffer();
            if (null != fileItemTableModelList) {
                // Null items and items without a result path are skipped, and each kept file is
                // appended both to the upload list and to the signature input in the same order.
                for (int i = 0; i < fileItemTableModelList.size(); i++) {
                    if (null != fileItemTableModelList.get(i)) {
                        String path = fileItemTableModelList.get(i).getResultPath();
                        if (null != path) {
                            files.add(new File(path));
                            sb.append(MD5ToolsUtil.getFileMD5(new File(path)));
                        }
                    }
                }
            }
            // The signature is the MD5 of the soft label, the concatenated per-file MD5 digests
            // and a fixed salt string, so it depends on both file content and order.
            String sign = MD5ToolsUtil.getMD5(fileTextString + sb + "YOUR_SIGN_SALT");
            params.put("sign", RequestBody.create(null, sign));
            params.put("soft", RequestBody.create(null, fileTextString));
            Cb_NetApi.upLoadMultipleFile(okHttpApi, params, files, new NetWorkListener<BaseBean<UpLoadFileBean>>() {
                @Override
                public void onSucc(BaseBean<UpLoadFileBean> bean) {
                    Log.e("upLoadFileApi", "上传成功");
                }

                @Override
                public void onNetError(Throwable e) {
                    Log.e("upLoadFileApi", "上传失败");
                }

                @Override
                public void onFail(BaseBean<UpLoadFileBean> bean) {
                    Log.e("upLoadFileApi", "上传失败");
                }
            });
        }
    }

    /**
     * Chooses between showing already-processed pages directly and running the image passes first;
     * an empty or null list does nothing.
     */
    @Override
    public void initData() {
        if (null != fileItemTableModelList && fileItemTableModelList.size() > 0) {
            // Crop mode with a real selected page skips processing, since those pages already have
            // result files.
            if (cropState && !addPictureState && selectPosition != -1) {
                setCropImageView();
            } else {
                proDialog.setTitle(getResources().getString(R.string.str_loading));
                proDialog.setProgress(0);
                proDialog.setMax(fileItemTableModelList.size());
                proDialog.show();
                // Blocks Finish until dealImageOriginalView reports completion.
                cropSaveSuccess = false;
                // With auto-crop on, two background passes are queued: the crop pass owns the
                // progress dialog and builds the pager, while the original pass only re-enables
                // saving.
                if (FufeiCommonDataUtil.isAutoCrop(this)) {
                    dealImageCropView();
                }
                dealImageOriginalView();
            }
        }
    }

    /**
     * Auto-crop pass: for each page whose result image exists it decodes, corrects EXIF rotation,
     * scales, detects the document corners with the shared predictor and saves a
     * perspective-corrected image.
     */
    private void dealImageCropView() {
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < fileItemTableModelList.size(); i++) {
                    int finalI = i;
                    // Progress is posted to the UI thread before each page is processed, so page i
                    // shows i+1 of the list size.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            proDialog.setProgress(finalI + 1);
                        }
                    });
                    FileItemTableModel itemTableModel = fileItemTableModelList.get(i);
                    // Pages with an empty or missing result file are skipped and keep their
                    // current paths.
                    if (!TextUtils.isEmpty(itemTableModel.getResultPath()) && new File(itemTableModel.getResultPath()).exists()) {
                        int degree = BitmapUtils.INSTANCE.getBitmapDegree(itemTableModel.getResultPath());
                        Bitmap bitmap = BitmapFactory.decodeFile(itemTableModel.getResultPath());
                        if (degree != 0) {
                            bitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, degree);
                        }
                        FufeiCommonLogUtil.e("wwwwwwww", "裁剪图开始执行" + i);
                        if (null != bitmap) {
                            Bitmap bitmapLargeScale = BitmapUtil.createNewBitmap(bitmap);
                            String path = itemTableModel.getFolderName();
                            FileCommonUtils.createImagePathGetFileName(true, path);
                            // If the predictor model is not loaded, no cropped file is written and
                            // the page's result path is left unchanged.
                            if (MyApplication.predictor.isLoaded()) {
                                MyApplication.predictor.setInputImage(bitmapLargeScale);
                                // The detected corner points are used for the warp and also stored
                                // as a string, so GetCropImgTask can later redo the crop from the
                                // original image.
                                long[] p = MyApplication.predictor.process();
                                Bitmap resultBitmap = ImageNativeUtils.nativeGetPTimg(MyApplication.predictor.inputImage(), p, 0);
                                if (resultBitmap != null && !resultBitmap.isRecycled()) {
                                    // For fileType 14 the cropped image gets an extra native
                                    // processing step before saving.
                                    if (fileType == 14) {
                                        resultBitmap = ImageNativeUtils.nativeNameSignPic(resultBitmap);
                                    }
                                    // Cropped output uses the getFileName(0) slot inside the
                                    // page's folder, the slot later code reads as the result
                                    // image.
                                    String savePath = FileCommonUtils.getRootImagePath(true) + path + "/" + FileCommonUtils.getFileName(0);
                                    if (!TextUtils.isEmpty(DateUtil.arrayListToString(p))) {
                                        itemTableModel.getExtensionFieldBean().setPointStr(DateUtil.arrayListToString(p));
                                    }
                                    FileCommonUtils.saveBitmapToGallery(savePath, resultBitmap);
                                    // From here the result path holds the folder name rather than
                                    // the image file path; later paths are built from the folder
                                    // plus a getFileName slot.
                                    itemTableModel.setResultPath(path);
                                }
                            }
                            FufeiCommonLogUtil.e("wwwwwwww", "裁剪图执行结束" + i);
                        }
                    }
                }
                // Runs after the whole loop, so the pager is built only once every page has been
                // cropped.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        proDialog.dismiss();
                        setCropImageView();
                    }
                });
            }
        });
    }

    /**
     * Original-image pass: saves a rotation-corrected, scaled copy of every page's original into
     * the getFileName(-1) slot, which GetCropImgTask re-crops from.
     */
    private void dealImageOriginalView() {
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < fileItemTableModelList.size(); i++) {
                    int finalI = i;
                    FufeiCommonLogUtil.e("wwwwwwww", "原图执行" + i);
                    FileItemTableModel itemTableModel = fileItemTableModelList.get(i);
                    // Progress is reported here only when auto-crop is off, so the two passes
                    // never both drive the dialog.
                    if (!FufeiCommonDataUtil.isAutoCrop(mContext)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                proDialog.setProgress(finalI + 1);
                            }
                        });
                    }
                    int degree = BitmapUtils.INSTANCE.getBitmapDegree(itemTableModel.getOriginalPath());
                    Bitmap bitmap = BitmapFactory.decodeFile(itemTableModel.getOriginalPath());
                    if (degree != 0) {
                        bitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, degree);
                    }
                    // A page whose original cannot be decoded is skipped and gets no files.
                    if (null != bitmap) {
                        Bitmap bitmapLargeScale = BitmapUtil.createNewBitmap(bitmap);
                        if (null != bitmapLargeScale) {
                            String path = itemTableModel.getFolderName();
                            FileCommonUtils.createImagePathGetFileName(true, path);
                            //原图
                            FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getRootImagePath(true) + path + "/" + FileCommonUtils.getFileName(-1), bitmapLargeScale);
                            // Without auto-crop the original also serves as the result image, so a
                            // getFileName(0) copy is written and the result path moves to the
                            // folder.
                            if (!FufeiCommonDataUtil.isAutoCrop(mContext)) {
                                FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getRootImagePath(true) + path + "/" + FileCommonUtils.getFileName(0), bitmapLargeScale);
                                itemTableModel.setResultPath(path);
                            }
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!FufeiCommonDataUtil.isAutoCrop(mContext)) {
                            proDialog.dismiss();
                            setCropImageView();
                        }
                        // Saving is allowed again only after every original has been written; a
                        // Finish tap made earlier is replayed now.
                        cropSaveSuccess = true;
                        if (isClickSave) {
                            onSaveCropImg();
                            isClickSave = false;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        // The four bottom buttons delegate to the current fragment: auto crop, full-image crop,
        // rotate, and replace via the camera.
        tvTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentFragment.setAutoCropPhoto();
            }
        });
        tvTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mCurrentFragment) {
                    mCurrentFragment.setAllCropPhoto();
                }
            }
        });
        tvTextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mCurrentFragment && null != fileItemTableModelList.get(currentPosition)) {
                    mCurrentFragment.setImgRotate();
                }

            }
        });

        // Opens the camera in replace mode for the current page; the new picture comes back
        // through onEventMsg.
        tvTextFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt(Constant.SELECTED_PICTURE_POSITION, mViewPager.getCurrentItem());
                mBundle.putInt("file_Type", fileType);
                mBundle.putBoolean(Constant.CROP_PICTURE_REPLACE_STATE, true);
                StartActivityUtil.startActivity(PhotoCropActivity.this, CameraActivity.class, mBundle, fatherNode);
            }
        });

        // Keeps mCurrentFragment, currentPosition and the page counter in step with swipes and
        // with programmatic setCurrentItem calls.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The fragment is switched only if it is already visible; otherwise the previous
                // reference is kept.
                if (null != fragmentList.get(position) && fragmentList.get(position).isVisible()) {
                    mCurrentFragment = (PhotoCropFragment) fragmentList.get(position);//当前显示的页面
                }
                currentPosition = position;
                setPageNumState(defaultPosition + position);
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentPosition is kept within 0 to size-1, and a tap past either end does
                // nothing.
                if (currentPosition <= 0) {
                    currentPosition = 0;
                    return;
                }
                currentPosition--;
                setPageNumState(currentPosition);
                mViewPager.setCurrentItem(currentPosition);
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last page, e.g. with 4 pages a tap on index 3 leaves it at 3; the
                // page-change callback updates the counter.
                if (currentPosition >= fileItemTableModelList.size() - 1) {
                    currentPosition = fileItemTableModelList.size() - 1;
                    return;
                }
                currentPosition++;
                mViewPager.setCurrentItem(currentPosition);
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If processing is still running, the tap is remembered so the save repeats when
                // it ends.
                isClickSave = !cropSaveSuccess;
                onSaveCropImg();
            }
        });
    }

    /**
     * Entry point for saving: while processing runs it just shows a loading dialog; afterwards it
     * either re-crops edited pages or moves on directly.
     */
    private void onSaveCropImg() {
        editedPageCount = 0;
        // Only pages flagged by isEdit count, e.g. 5 pages with 2 edited run GetCropImgTask with a
        // maximum of 2.
        for (int i = 0; i < fileItemTableModelList.size(); i++) {
            if (fileItemTableModelList.get(i).isEdit()) {
                editedPageCount++;
            }
        }
        if (!cropSaveSuccess) {
            LoadingDialogUtil.showLoadingDialog(mContext, "");
            return;
        } else {
            // Closes the loading dialog that an earlier, premature Finish tap may have opened.
            LoadingDialogUtil.closeLoadingDialog();
            if (editedPageCount > 0) {
                // The dialog is reused only if it is not already showing and the screen is not
                // closing.
                if (null != proDialog && !proDialog.isShowing() && !this.isFinishing()) {
                    proDialog.setTitle(getResources().getString(R.string.str_loading));
                    proDialog.setProgress(0);
                    proDialog.setMax(editedPageCount);
                    proDialog.show();
                }
                new GetCropImgTask().execute();
            } else {
                goToPhotoEditActivity();
            }
        }
    }

    /**
     * Chooses where the pages go, in a fixed order: replace, add and crop modes return the pages
     * by event and close; fileType 14 returns the current page; types 2, 4 and 6 run VIP-gated
     * requests; the rest open the next screen.
     */
    private void goToPhotoEditActivity() {
        EventEditBean eventEditBean = new EventEditBean();
        eventEditBean.setPosition(selectPosition);
        // Replace mode carries a single page, so only item 0 is returned with the original
        // position.
        if (replaceState) {
            eventEditBean.setFileItemTableModel(fileItemTableModelList.get(0));
            isFinish = true;
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_CROP_OR_REPLACE_PICTURE, eventEditBean);
            finish();
        } else if (addPictureState) {
            eventEditBean.setFileItemTableModelList(fileItemTableModelList);
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_ADD_PICTURE, eventEditBean);
            isFinish = true;
            finish();
        } else if (cropState) {
            eventEditBean.setFileItemTableModelList(fileItemTableModelList);
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_CROP_PICTURE, eventEditBean);
            isFinish = true;
            finish();
        } else if (fileType == 14) {
            eventEditBean.setFileItemTableModel(fileItemTableModelList.get(currentPosition));
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_ADD_SIGN, eventEditBean);
            isFinish = true;
            finish();
        } else if (fileType == 2) {
            // The OCR request starts only in the VIP callback; without it this screen stays open.
            VipManager.INSTANCE.setVipOperation(this, fatherNode, new VipManager.VipCallBack() {
                @Override
                public void onVip() {
                    getTextOcrRequest();
                }
            });
        } else if (fileType == 4) {
            VipManager.INSTANCE.setVipOperation(this, fatherNode, new VipManager.VipCallBack() {
                @Override
                public void onVip() {
                    getExcelRequest();
                }
            });
        } else if (fileType == 6) {
            VipManager.INSTANCE.setVipOperation(this, fatherNode, new VipManager.VipCallBack() {
                @Override
                public void onVip() {
                    // The chosen languages are stored in fields before the request, because
                    // getTextTranslateRequest reads them from there.
                    CommonDialogUtil.getInstance().onShowChooseLanguagePopup(PhotoCropActivity.this, "自动检测", "中文", false, new LanguageSelectorPopup.OnLanguageSelectorListener() {
                        @Override
                        public void onConfirm(String originalLanguage, String targetLanguage) {
                            fromLanguage = originalLanguage;
                            toLanguage = targetLanguage;
                            getTextTranslateRequest();
                        }
                    });
                }
            });
        } else {
            startPhotoEditActivity();
        }
    }

    /**
     * Packs the pages with their type into a GeneralTableModel and opens the follow-up screen for
     * that fileType, with PhotoEditActivity as the fallback; this screen then closes.
     */
    public void startPhotoEditActivity() {
        Bundle mBundle = new Bundle();
        GeneralTableModel generalTableModel = new GeneralTableModel();
        generalTableModel.setFileType(fileType);
        generalTableModel.setFileChildType(fileChildType);
        generalTableModel.setFileItemTableModelList(fileItemTableModelList);
        mBundle.putSerializable("filePictureList", generalTableModel);
        if (fileType == 2) {
            StartActivityUtil.startActivity(this, TextExtractActivity.class, mBundle, fatherNode);
            // Text-extract flow also posts an event back to the main screen.
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_GO_BACK_MAIN);
        } else if (fileType == 10) {
            StartActivityUtil.startActivity(this, PhotoAreaActivity.class, mBundle, fatherNode);
        } else if (fileType == 4) {
            StartActivityUtil.startActivity(this, PhotoExcelDetailActivity.class, mBundle, fatherNode);
        } else if (fileType == 6) {
            StartActivityUtil.startActivity(this, PhotoTranslateActivity.class, mBundle, fatherNode);
        } else if (fileType == 8) {
            StartActivityUtil.startActivity(this, PhotoRepairActivity.class, mBundle, fatherNode);
        } else if (fileType == 3) {
            StartActivityUtil.startActivity(this, CertificatesDetailActivity.class, mBundle, fatherNode);
        } else if (fileType == 7) {
            // The test-paper screen is told it was opened from here with source 0.
            mBundle.putInt("from_activity", 0);
            StartActivityUtil.startActivity(this, TestPaperActivity.class, mBundle, fatherNode);
        } else {
            StartActivityUtil.startActivity(this, PhotoEditActivity.class, mBundle, fatherNode);
        }
        if (null != proDialog && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        // Set before finish() so the exit confirmation is skipped.
        isFinish = true;
        finish();
    }

    /**
     * Rebuilds all page fragments and the adapter from the current list; it is called again after
     * each reprocessing, so old fragments are dropped.
     */
    private void setCropImageView() {
        if (null != fileItemTableModelList && fileItemTableModelList.size() > 0) {

            fragmentList.clear();
            for (int i = 0; i < fileItemTableModelList.size(); i++) {
                PhotoCropFragment fragmentDetail = ((PhotoCropFragment) (fragment = PhotoCropFragment.newInstance(fileItemTableModelList.get(i), i)));
                fragmentList.add(fragment);
            }
            if (null != fragmentList && fragmentList.size() > 0 && !this.isFinishing()) {
                mAdapter = new ViewPageAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
                mViewPager.setAdapter(mAdapter);
                // After 300 ms the offscreen limit is raised to the page count, keeping every page
                // fragment alive so edits are kept while swiping.
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mViewPager && fragmentList.size() > 0) {
                            mViewPager.setOffscreenPageLimit(fragmentList.size());
                        }
                    }
                }, 300);
                // Crop mode reopens the chosen page, otherwise the first; the jump is not
                // animated.
                if (cropState) {
                    mViewPager.setCurrentItem(selectPosition, false);//默认的位置
                } else {
                    mViewPager.setCurrentItem(0, false);//默认的位置
                }
                // Taken straight from the list so the buttons work before any page-change callback
                // has fired.
                mCurrentFragment = (PhotoCropFragment) fragmentList.get(mViewPager.getCurrentItem());
                llPageNumLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs text OCR over all pages with a progress dialog, then saves the returned pages and opens
     * the text-extract screen.
     */
    private void getTextOcrRequest() {
        loadGifNewDialog = new LoadGifNewDialog(this, fileType, 0, fileItemTableModelList.size());
        loadGifNewDialog.show(getSupportFragmentManager(), "");
        GetOkhttpRequestUtil okhttpRequestUtil = new GetOkhttpRequestUtil();
        okhttpRequestUtil.getMultipleTextOcr(this, okHttpApi, fileItemTableModelList, new OnResultListener() {
            @Override
            public void onSuccess(Object bean) {
                if (null != loadGifNewDialog) {
                    loadGifNewDialog.dismiss();
                }
                if (bean != null) {
                    // The OCR result replaces the page list, so the saved model uses the
                    // recognised items.
                    fileItemTableModelList = (List<FileItemTableModel>) bean;
                    if (null != fileItemTableModelList && fileItemTableModelList.size() > 0) {
                        GeneralTableModel generalTableModel = new GeneralTableModel();
                        generalTableModel.setFileType(fileType);
                        generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                        // The save helper is started by its constructor; the next screen opens
                        // only if it returns a non-null model.
                        SaveFileCommonUtils saveFileCommonUtils = new SaveFileCommonUtils(PhotoCropActivity.this, generalTableModel,false,new SaveFileCommonUtils.onSaveFileListen() {
                            @Override
                            public void onSaveFileSuccess(Object bean) {
                                GeneralTableModel generalTableModel = (GeneralTableModel) bean;
                                if (generalTableModel != null) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("filePictureList", generalTableModel);
                                    StartActivityUtil.startActivity(PhotoCropActivity.this, TextExtractActivity.class, mBundle, fatherNode);
                                    isFinish = true;
                                    finish();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress may arrive off the main thread, so the dialog update is posted to the
                // UI thread.
                PhotoCropActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadGifNewDialog.setProgress(progress, fileItemTableModelList.size());
                    }
                });
            }

            @Override
            public void onException() {
                if (null != loadGifNewDialog) {
                    loadGifNewDialog.dismiss();
                }
                ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
            }

            @Override
            public void onFail() {
                if (null != loadGifNewDialog) {
                    loadGifNewDialog.dismiss();
                }
                ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
            }
        });
    }


    /**
     * Runs table OCR on the first page only and stores the returned HTML and file path in that
     * page's extension fields.
     */
    private void getExcelRequest() {
        loadGifNewDialog = new LoadGifNewDialog(this, 3, 0, fileItemTableModelList.size());
        loadGifNewDialog.show(getSupportFragmentManager(), "");
        GetOkhttpRequestUtil okhttpRequestUtil = new GetOkhttpRequestUtil(this, okHttpApi, new OnResultListener() {
            @Override
            public void onSuccess(Object bean) {
                if (null != loadGifNewDialog) {
                    loadGifNewDialog.dismiss();
                }
                FileOCRExcelResultBean fileOCRExcelResultBean = (FileOCRExcelResultBean) bean;
                if (fileOCRExcelResultBean != null) {
                    if (null != fileItemTableModelList && fileItemTableModelList.size() > 0) {
                        if (null != fileItemTableModelList.get(0)) {
                            FileItemTableModel itemTableModel = fileItemTableModelList.get(0);
                            // Without an extension bean the results are not stored, but saving and
                            // navigation still go ahead.
                            if (itemTableModel.getExtensionFieldBean() != null){
                                itemTableModel.getExtensionFieldBean().setOriginalStr(fileOCRExcelResultBean.getHtml());
                                itemTableModel.getExtensionFieldBean().setTargetStr(fileOCRExcelResultBean.getFilepath());
                            }
                            GeneralTableModel generalTableModel = new GeneralTableModel();
                            generalTableModel.setFileType(fileType);
                            generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                            SaveFileCommonUtils saveFileCommonUtils = new SaveFileCommonUtils(PhotoCropActivity.this, generalTableModel,false,new SaveFileCommonUtils.onSaveFileListen() {
                                @Override
                                public void onSaveFileSuccess(Object bean) {
                                    GeneralTableModel generalTableModel = (GeneralTableModel) bean;
                                    if (generalTableModel != null) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("filePictureList", generalTableModel);
                                        StartActivityUtil.startActivity(PhotoCropActivity.this, PhotoExcelDetailActivity.class, mBundle, fatherNode);
                                        isFinish = true;
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                PhotoCropActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadGifNewDialog.setProgress(progress, fileItemTableModelList.size());
                    }
                });
            }

            @Override
            public void onException() {
                if (null != loadGifNewDialog) {
                    loadGifNewDialog.dismiss();
                }
                ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
            }

            @Override
            public void onFail() {
                if (null != loadGifNewDialog) {
                    loadGifNewDialog.dismiss();
                }
                ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
            }
        });
        // The request is sent after the listener is in place so every callback is handled.
        okhttpRequestUtil.getExcelOcrRequest(fileItemTableModelList.get(0));
    }

    /**
     * Translates the first page's result image with the chosen languages, builds a text file and a
     * JSON file of translated word boxes, stores both in the page's extension fields, saves, and
     * opens the translate screen.
     */
    private void getTextTranslateRequest() {
        // The page's folder plus the getFileName(0) slot points at the cropped image, which is
        // both shown in the scan animation and sent for translation.
        String path = FileCommonUtils.getAbsolutePath(fileItemTableModelList.get(0)) + FileCommonUtils.getFileName(0);
        scanImageAnimationDialog = new ScanAnimationDialog(this, path, fileType, true);
        scanImageAnimationDialog.show();
        GetOkhttpRequestUtil okhttpRequestUtil = new GetOkhttpRequestUtil(this, okHttpApi, new OnResultListener() {
            @Override
            public void onSuccess(Object bean) {
                if (null == bean) {
                    return;
                }
                ImgTranslateBean imgTranslateBean = (ImgTranslateBean) bean;
                // An empty content list leaves the animation dialog showing with no result.
                if (imgTranslateBean != null && imgTranslateBean.getContent().size() > 0) {
                    FileItemTableModel itemTableModel = fileItemTableModelList.get(0);
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < imgTranslateBean.getContent().size(); i++) {
                        if (!TextUtils.isEmpty(imgTranslateBean.getContent().get(i).getDst())) {
                            // Each non-empty translation becomes one line starting with a
                            // full-width space.
                            stringBuffer.append("　" + imgTranslateBean.getContent().get(i).getDst() + "\n");
                        }
                    }
                    for (int i = 0; i < imgTranslateBean.getContent().size(); i++) {
                        ReadReportBean.WordsResultDTO wordsResult = new ReadReportBean.WordsResultDTO();
                        if (!TextUtils.isEmpty(imgTranslateBean.getContent().get(i).getRect())) {
                            // The rectangle is a whitespace-separated string read as left, top,
                            // width and height, e.g. "12 40 300 28" gives left 12, top 40, width
                            // 300, height 28.
                            String[] rect = imgTranslateBean.getContent().get(i).getRect().split("\\s+");
                            for (int j = 0; j < rect.length; j++) {
                                ReadReportBean.WordsResultDTO.LocationDTO locationDTO = new ReadReportBean.WordsResultDTO.LocationDTO();
                                locationDTO.setLeft(Integer.parseInt(rect[0]));
                                locationDTO.setTop(Integer.parseInt(rect[1]));
                                locationDTO.setWidth(Integer.parseInt(rect[2]));
                                locationDTO.setHeight(Integer.parseInt(rect[3]));
                                wordsResult.setLocation(locationDTO);
                            }
                        }
                        // Each box keeps both the translated and the source text, so the source
                        // can be shown next to the translation.
                        wordsResult.setWords(imgTranslateBean.getContent().get(i).getDst());
                        wordsResult.setOriginalText(imgTranslateBean.getContent().get(i).getSrc());
                        originalStrTextList.add(wordsResult);
                    }
                    // The JSON is stored in the root file path, named after the item's result
                    // folder with "1.json" appended. Its path is then kept as originalStr.
                    String filePath = FileCommonUtils.getRootFilePath() + itemTableModel.getResultPath() + "1.json";
                    FileCommonUtils.saveDataToFile(filePath, JsonUtil.toJson(originalStrTextList));
                    String textString = TextToTxtUtil.writeTextFile(stringBuffer.toString(), itemTableModel.getResultPath());
                    ExtensionFieldBean extensionFieldBean = itemTableModel.getExtensionFieldBean();
                    extensionFieldBean.setTxtString(textString);
                    extensionFieldBean.setOriginalStr(filePath);
                    extensionFieldBean.setOriginalLanguage(fromLanguage);
                    extensionFieldBean.setTargetLanguage(toLanguage);
                    // The updated extension bean is also serialised into the page's ext field, so
                    // the saved record carries the new paths and languages.
                    itemTableModel.setExt(JsonUtil.toJson(extensionFieldBean));

                    GeneralTableModel generalTableModel = new GeneralTableModel();
                    generalTableModel.setFileType(fileType);
                    generalTableModel.setFileItemTableModelList(fileItemTableModelList);

                    SaveFileCommonUtils saveFileCommonUtils = new SaveFileCommonUtils(PhotoCropActivity.this, generalTableModel, false, new SaveFileCommonUtils.onSaveFileListen() {
                        @Override
                        public void onSaveFileSuccess(Object bean) {
                            // Here the save callback is read as a Boolean; the screen advances
                            // only on true.
                            boolean success = (Boolean) bean;
                            if (success) {
                                scanImageAnimationDialog.dismiss();
                                startPhotoEditActivity();
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onException() {
                scanImageAnimationDialog.dismiss();
                ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
            }

            @Override
            public void onFail() {
                scanImageAnimationDialog.dismiss();
                ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
            }
        });
        okhttpRequestUtil.getTranslateImgCompress(fileItemTableModelList.get(0), path, fromLanguage, toLanguage);
    }

    /**
     * Runs after layout, when the page-number bar has a measured height, and gives the pager a
     * bottom margin of that height so the bar does not cover it.
     */
    private void setTopView() {
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                int height = DisplayUtil.getViewHeight(llPageNumLayout);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, height);
                mViewPager.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Sets the bottom button labels and icons, then picks the Finish label and which optional
     * buttons show from fileType; types not listed keep the layout's default label.
     */
    private void setBottomView() {
        tvTextOne.setText("自动");
        UiUtils.setTopImg(this, tvTextOne, R.mipmap.ic_crop_automatic);
        tvTextTwo.setText("全部");
        UiUtils.setTopImg(this, tvTextTwo, R.mipmap.ic_crop_all);
        tvTextThree.setText("旋转");
        UiUtils.setTopImg(this, tvTextThree, R.mipmap.ic_crop_rotate);
        tvTextFour.setText(getResources().getString(R.string.str_edit_replace));
        UiUtils.setTopImg(this, tvTextFour, R.mipmap.ic_edit_replace);
        tvTextFour.setVisibility(View.VISIBLE);
        if (fileType == 1 || fileType == 5 || fileType == 3 || fileType == 14) {
            tvFinish.setText(getResources().getString(R.string.str_sure));
        } else if (fileType == 2 || fileType == 4) {
            tvFinish.setText(getResources().getString(R.string.str_distinguish));
            tvTextThree.setVisibility(View.VISIBLE);
        } else if (fileType == 10) {
            tvFinish.setText(getResources().getString(R.string.str_area));
        } else if (fileType == 6) {
            tvFinish.setText(getResources().getString(R.string.str_file_photo_translate));
        } else if (fileType == 7) {
            // fileType 7 hides the auto-crop button.
            tvTextOne.setVisibility(View.GONE);
            tvFinish.setText(getResources().getString(R.string.str_test_paper_text));
        } else if (fileType == 8) {
            tvFinish.setText(getResources().getString(R.string.str_repair));
        }
    }

    /**
     * Shows "position of total" using the 1-based position and sets arrow icons; e.g. with 3
     * pages, 1 enables only right, 2 enables both, 3 enables only left.
     */
    private void setPageNumState(int position) {
        // Replace mode shows one page, so the bar is hidden and both arrows are dimmed.
        if (replaceState) {
            llPageNumLayout.setVisibility(View.GONE);
            tvNum.setText(String.format(getResources().getString(R.string.str_page_num), position, 1));
            ivLeft.setImageResource(R.mipmap.ic_left_num_unselect);
            ivRight.setImageResource(R.mipmap.ic_right_num_unselect);
        } else {
            tvNum.setText(String.format(getResources().getString(R.string.str_page_num), position, fileItemTableModelList.size()));
            // A single page hides the whole bar.
            if (fileItemTableModelList.size() == 1) {
                llPageNumLayout.setVisibility(View.GONE);
                ivLeft.setImageResource(R.mipmap.ic_left_num_unselect);
                ivRight.setImageResource(R.mipmap.ic_right_num_unselect);
            } else if (position > 1 && position <= fileItemTableModelList.size() - 1) {
                ivLeft.setImageResource(R.mipmap.ic_left_num_select);
                ivRight.setImageResource(R.mipmap.ic_right_num_select);
            } else if (position == fileItemTableModelList.size()) {
                ivLeft.setImageResource(R.mipmap.ic_left_num_select);
                ivRight.setImageResource(R.mipmap.ic_right_num_unselect);
            } else {
                ivLeft.setImageResource(R.mipmap.ic_left_num_unselect);
                ivRight.setImageResource(R.mipmap.ic_right_num_select);
            }
        }
    }

    /**
     * Turns a comma-separated point string back into the eight-value array nativeGetPTimg expects;
     * fewer values leave trailing slots at 0, and a non-numeric value throws
     * NumberFormatException.
     */
    private long[] setStringToLongArrayList(String filePath) {
        long[] p = new long[8];
        String[] strs = filePath.split(",");
        for (int i = 0; i < strs.length; i++) {
            p[i] = Long.parseLong(strs[i]);
        }
        return p;
    }

    /**
     * Delivered on the main thread; it handles only the replacement result from the camera.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage message) {
        if (message.getAction().equals(Constant.EVENT_CROP_OR_REPLACE_PICTURE)) {
            if (null == message.getData()) {
                return;
            }
            EventEditBean editBean = (EventEditBean) message.getData();
            // isFinish: the page this screen itself hands back on leaving, not a replacement for it
            if (null != editBean && !isFinish) {
                // The returned page is put at its original index, then everything is reprocessed
                // because selectPosition -1 makes initData take the full path.
                fileItemTableModelList.set(editBean.getPosition(), editBean.getFileItemTableModel());
                selectPosition = -1;
                initData();
            }
        }
    }

    /**
     * Re-crops every edited page from its saved original: it copies the original into a new
     * folder, re-runs the perspective warp from the stored points and points the page at the new
     * folder.
     */
    class GetCropImgTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... strings) {
            // Reset on every run so progress starts at 1, e.g. the second edited page publishes 2
            // of editedPageCount.
            count = 0;
            for (int i = 0; i < fileItemTableModelList.size(); i++) {
                FileItemTableModel itemTableModel = fileItemTableModelList.get(i);
                if (null != itemTableModel && itemTableModel.isEdit()) {
                    count++;
                    publishProgress(count, editedPageCount);
                    Bitmap bitmap = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(itemTableModel) + FileCommonUtils.getFileName(-1));
                    // Called without a folder name, which yields a fresh folder; the page's
                    // previous folder is left as it was.
                    String path = FileCommonUtils.createImagePathGetFileName(true);
                    FileCommonUtils.saveBitmapToGallery(true, path, FileCommonUtils.getFileName(-1), bitmap);
                    ExtensionFieldBean extensionFieldBean = itemTableModel.getExtensionFieldBean();
                    // Pages without stored points get only the original copy and no result image
                    // in the new folder.
                    if (null != extensionFieldBean && !TextUtils.isEmpty(extensionFieldBean.getPointStr())) {
                        Bitmap resultBitmap = ImageNativeUtils.nativeGetPTimg(bitmap, setStringToLongArrayList(extensionFieldBean.getPointStr()), 0);
                        if (null != resultBitmap && !resultBitmap.isRecycled()) {
                            if (fileType == 14) {//姓名签字
                                resultBitmap = ImageNativeUtils.nativeNameSignPic(resultBitmap);
                            }
                            FileCommonUtils.saveBitmapToGallery(true, path, FileCommonUtils.getFileName(0), resultBitmap);
                        }
                    }
                    // The edit flag is cleared so a later save does not re-crop this page again.
                    itemTableModel.setEdit(false);
                    itemTableModel.setResultPath(path);
                }
            }
            // Always reports success, so navigation follows whenever the loop finishes without an
            // exception.
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            proDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The dialog is dismissed on the main thread before moving on to the next screen.
            proDialog.dismiss();
            if (success) {
                goToPhotoEditActivity();
            }
        }
    }


    /**
     * Intercepts every close: when not already confirmed and selectPosition is 0, it asks first
     * and calls finish() again only on confirm; in all other cases it closes at once.
     */
    @Override
    public void finish() {
        if (!isFinish && selectPosition == 0) {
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
            dialog.show();
        } else {
            super.finish();
        }
    }

    /**
     * Sends the first page for test-paper processing while showing the current page's image in the
     * scan animation, stores the returned image in the first page's getFileName(2) slot and moves
     * on.
     */
    private void getTestPaperRequest() {
        String path = FileCommonUtils.getAbsolutePath(fileItemTableModelList.get(mViewPager.getCurrentItem())) + FileCommonUtils.getFileName(0);
        scanImageAnimationDialog = new ScanAnimationDialog(this, path, fileType, true);
        scanImageAnimationDialog.show();
        GetOkhttpRequestUtil okhttpRequestUtil = new GetOkhttpRequestUtil(this, okHttpApi, new OnResultListener() {

            @Override
            public void onProgress(int progress) {
                // Any progress report closes the animation dialog.
                scanImageAnimationDialog.dismiss();
            }

            @Override
            public void onSuccess(Object bean) {
                scanImageAnimationDialog.dismiss();
                String filePath = (String) bean;
                // An empty returned path leaves the screen as it is with no message.
                if (!TextUtils.isEmpty(filePath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getAbsolutePath(fileItemTableModelList.get(0)) + FileCommonUtils.getFileName(2), bitmap);
                    startPhotoEditActivity();
                }
            }

            @Override
            public void onException() {
                scanImageAnimationDialog.dismiss();
                // Toasts are posted to the UI thread because these callbacks may run on a
                // background thread.
                PhotoCropActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(getResources().getString(R.string.str_no_data));
                    }
                });
            }

            @Override
            public void onFail() {
                scanImageAnimationDialog.dismiss();
                PhotoCropActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(getResources().getString(R.string.str_no_data));
                    }
                });
            }
        });
        okhttpRequestUtil.getTestPaperRequest(fileItemTableModelList.get(0));
    }
}
