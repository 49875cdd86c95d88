/*
 * Loads the first picture of the passed list, shows it for cropping, lets the user paint over it,
 * and sends the cropped result off for recognition. In the background, initCropImageTask does one
 * of two things. It reuses a crop saved earlier, or it decodes the source, rights its orientation
 * and resizes it, and when the predictor model is loaded it also saves a corrected copy.
 * onPostExecute then hands mBitmap to the crop view and builds a fresh doodle editor from it. The
 * next button passes a VIP check, then crops and saves the image and calls onUploadImage. That
 * method uploads the image as base64 with countOCRType, writes the returned result to a JSON file,
 * saves a GeneralTableModel and opens PhotoArticleDetailActivity. Most state is shared through
 * fields: fileItemTableModel, mBitmap, fileChildType, countOCRType and the isFinish flag that
 * finish() checks before closing.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jk.camera.BitmapUtils;
import com.jk.camera.ImageNativeUtils;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.doodle.DoodleColor;
import com.braredor.common.doodle.DoodleOnTouchGestureListener;
import com.braredor.common.doodle.DoodleParams;
import com.braredor.common.doodle.DoodlePen;
import com.braredor.common.doodle.DoodleShape;
import com.braredor.common.doodle.DoodleTouchDetector;
import com.braredor.common.doodle.DoodleView;
import com.braredor.common.doodle.IDoodleListener;
import com.braredor.common.doodle.core.IDoodle;
import com.braredor.common.doodle.core.IDoodleColor;
import com.braredor.common.doodle.core.IDoodleItem;
import com.braredor.common.doodle.core.IDoodleItemListener;
import com.braredor.common.doodle.core.IDoodlePen;
import com.braredor.common.doodle.core.IDoodleSelectableItem;
import com.braredor.common.doodle.core.IDoodleShape;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.ImageClassifyBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.MD5ToolsUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.view.dialog.ScanAnimationDialog;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pqpo.smartcropperlib.view.CropImageView;

public class PhotoArticleActivity extends BaseCommonActivity {

    /**
     * Default pen sizes in units, multiplied by mDoodle.getUnitSize() in onReady to fill
     * mPenSizeMap.
     */
    public static final int DEFAULT_MOSAIC_SIZE = 20;
    public static final int DEFAULT_COPY_SIZE = 20;
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int DEFAULT_BITMAP_SIZE = 80;
    /**
     * Views annotated for ButterKnife binding by id; the doodle editor views further down are
     * looked up by hand in findBrushViewId instead.
     */
    @BindView(R.id.tv_all_crop)
    AppCompatTextView tvAllCrop;
    @BindView(R.id.tv_rotate)
    AppCompatTextView tvRotate;
    @BindView(R.id.img_next)
    CustomTextView imgNext;
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.iv_crop_view)
    CropImageView ivCropView;
    /**
     * A CheckBox used as a clickable title; its text shows the chosen child type, and the type
     * dialog opened from it rewrites that text.
     */
    @BindView(R.id.tv_title)
    CheckBox tvTitle;
    @BindView(R.id.tv_brush)
    AppCompatTextView tvBrush;
    @BindView(R.id.iv_photo_count_tips)
    ImageView ivPhotoCountTips;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlLopLayout;
    /**
     * Its content view holds the crop screen and its empty view holds the doodle editor;
     * showEmpty() and showContent() switch between the two.
     */
    @BindView(R.id.switchLayout)
    SwitchContentLayout switchLayout;
    @BindView(R.id.ll_root_layout)
    LinearLayout llRootLayout;
    /**
     * Created again by every initBrushView call. mDoodle refers to the same object once
     * construction finishes.
     */
    private DoodleView mDoodleView;
    private AppCompatTextView tvBrushTip;
    /**
     * 涂鸦
     */
    private IDoodle mDoodle;
    private DoodleParams mDoodleParams;
    private DoodleOnTouchGestureListener mTouchGestureListener;
    private RadioGroup radioGroup;
    private FrameLayout flBrushContainer;
    /**
     * Found inside switchLayout's empty view by findBrushViewId, not bound by annotation.
     */
    private ImageView ivLeft, ivRight, ivCancel, ivReset, ivSave;
    private SeekBar seekBar;

    /**
     * 保存各画笔的大小
     */
    private Map<IDoodlePen, Float> mPenSizeMap = new HashMap<>();

    String TAG = "PhotoArticleActivity";

    Point[] point = new Point[4];
    /**
     * X and y of the four crop corners in corner order 0 to 3, filled by getCropPoints and stored
     * on the item as a point string.
     */
    long[] movePoint = new long[8];

    private GeneralTableModel generalTableModel;
    List<FileItemTableModel> fileItemTableModelList;
    FileItemTableModel fileItemTableModel;
    int fileType;
    int fileChildType;
    String countOCRType;
    Bitmap resultBitmap;

    /**
     * Created only when a bundle was passed. initData uses it only when the list is non-empty,
     * which also requires that bundle.
     */
    ProgressDialog proDialog;

    boolean isSaveSuc;

    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute. Saving the doodle replaces it with the painted bitmap.
     */
    Bitmap mBitmap;
    int rotate = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_count;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        //获取上一个页面传递过来的值
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without a bundle, the list stays null, so initData shows the no-data toast. The doodle
        // views are still looked up here because the listeners reference them.
        if (bundle == null) {
            findBrushViewId();
            return;
        }
        // An unchecked cast of the list stored under "filePictureList". The detail screen gets a
        // GeneralTableModel under that same key.
        fileItemTableModelList = (List<FileItemTableModel>) bundle.getSerializable("filePictureList");
        fileType = bundle.getInt("file_Type");
        fileChildType = bundle.getInt("fileType_child");
        countOCRType = bundle.getString("fileScanCountPosition");
        // A horizontal bar whose max is set to the list size in initData. The load task only ever
        // publishes progress 1.
        proDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        proDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));
        imgNext.setText(getResources().getString(R.string.str_distinguish));
        // setBottomView defers its margin work until after layout. setBrushIsShow shows the
        // first-run tip once and records that in preferences.
        setBottomView();
        setBrushIsShow();
        findBrushViewId();

    }

    @Override
    public void initData() {
        // Only the first item is loaded and edited; the whole list is carried into the saved
        // GeneralTableModel unchanged.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            tvTitle.setText(FileTypeManager.getFileNameType(fileChildType) + "");
            fileItemTableModel = fileItemTableModelList.get(0);
            if (fileItemTableModel != null) {
                proDialog.setTitle(getResources().getString(R.string.str_loading));
                proDialog.setMax(fileItemTableModelList.size());
                proDialog.setProgress(0);
                proDialog.show();
                // The crop view and doodle editor are only populated when this task finishes, in
                // onPostExecute.
                new initCropImageTask().execute();
            }
        } else {
            ToastUtil.toast(getResources().getString(R.string.str_no_data));
        }

    }

    /**
     * Starts with the crop frame covering the whole image and auto scan enabled. It must run after
     * mBitmap has been decoded.
     */
    private void setBitmapToCrop() {
        ivCropView.setPointAloneMove(false);
        ivCropView.setAutoScanEnable(true);
        ivCropView.setImageToCrop(mBitmap);
        ivCropView.setFullImgCrop();
        ivCropView.setDragLimit(false);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the selection updates both fileChildType and countOCRType, the type
                // later sent with the upload.
                CommonDialogUtil.getInstance().chooseSteelTubeTypeDialog(PhotoArticleActivity.this, tvTitle, fileType, new CommonDialogUtil.OnChooseCountTypeListener() {
                    @Override
                    public void onSelected(String count, int position) {
                        tvTitle.setText(count);
                        fileChildType = DateUtil.getScanArticleChildType(position);
                        countOCRType = DateUtil.getArticleText(fileChildType);
                    }
                });
            }
        });
        // Resets the frame to the full image, then records the four corners on the item and marks
        // it as edited.
        tvAllCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBrushIsShow();
                if (ivCropView != null) {
                    ivCropView.setFullImgCrop();
                    getCropPoints();
                }

            }
        });
        // Rotating changes the image under the crop view, so the doodle editor is rebuilt from the
        // crop view's current bitmap.
        tvRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBrushIsShow();
                if (ivCropView != null) {
                    ivCropView.rotate();
                    initBrushView();
                }

            }
        });
        // Limits drawing to the crop frame's bounding box. Corner 0 gives the left and top, corner
        // 1 the right x and corner 3 the bottom y. For corners (0,0), (w,0), (w,h), (0,h) the rect
        // is 0, 0, w, h.
        tvBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBrushIsShow();

                Point[] cropPoints = ivCropView.getCropPoints();
                mDoodleView.setRect(cropPoints[0].x, cropPoints[0].y, cropPoints[1].x, cropPoints[3].y);
                switchLayout.showEmpty();
            }
        });

        // Discards all strokes and returns to the crop screen without saving.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDoodle.clear();
                switchLayout.showContent();
            }
        });

        // The painted bitmap becomes mBitmap and is written to a new image path with file name
        // index -1. Because the crop view then shows it, the next button crops the painted image.
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBitmap = mDoodle.getDoodleBitmap();
                String path = FileCommonUtils.createImagePathGetFileName(true);
                String fileNameTemp = FileCommonUtils.getRootImagePath(true) + path + "/" + FileCommonUtils.getFileName(-1);
                FileCommonUtils.saveBitmapToGallery(fileNameTemp, mBitmap);
                ivCropView.setImageBitmap(mBitmap);
                switchLayout.showContent();
            }
        });
        // Each tap undoes one stroke; the redo button below restores one step at a time.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDoodle.undo();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDoodle.redo(1);
            }
        });

        // Unlike cancel, this clears the strokes only after the user confirms, and the editor
        // stays open.
        ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog commonDialog = new CommonDialog(mContext, getResources().getString(R.string.str_brush_clear), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            mDoodle.clear();
                        }
                    }
                });
                commonDialog.setTitle(getResources().getString(R.string.str_common_dialog_tips));
                commonDialog.show();
            }
        });

        // The raw progress value is used directly as the pen size; onReady also reads it as the
        // starting size.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mDoodle.setSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ivPhotoCountTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBrushIsShow();
            }
        });

        // Any checked id other than rb_brush selects the eraser.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_brush) {
                    mDoodle.setPen(DoodlePen.BRUSH);
                } else {
                    mDoodle.setPen(DoodlePen.ERASER);
                }
            }
        });

        // The crop is saved under file name index 0 in the item's folder. That is the name
        // initCropImageTask checks, so reopening this item loads the saved crop. If crop() returns
        // null, a file left by an earlier crop can still pass the existence check and be uploaded.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBrushIsShow();

                VipManager.INSTANCE.setVipOperation(PhotoArticleActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        //剪切图片
                        Bitmap bitmap = ivCropView.crop();
                        String path = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
                        if (bitmap != null) {
                            FileCommonUtils.saveBitmapToGallery(path, bitmap);
                        }

                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            scanImageAnimationDialog = new ScanAnimationDialog(PhotoArticleActivity.this, path, fileType, true);
                            scanImageAnimationDialog.show();
                            onUploadImage(path);
                        }

                    }
                });
            }
        });
    }


    /**
     * Sends the image as a base64 string with countOCRType. Every callback dismisses the scan
     * animation dialog first.
     */
    private void onUploadImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        String fileBase64 = MD5ToolsUtil.imageToBase64(path);
        Cb_NetApi.imageClassify(okHttpApi, fileBase64, countOCRType, new NetWorkListener<BaseBean<ImageClassifyBean>>() {
            @Override
            public void onSucc(BaseBean<ImageClassifyBean> bean) {
                scanImageAnimationDialog.dismiss();
                // A null bean or a missing item gives the no-data toast. When the data has a null
                // result, the dialog closes and nothing else happens.
                if (bean == null || fileItemTableModel == null) {
                    ToastUtil.toast(getResources().getString(R.string.str_no_data));
                    return;
                } else if (bean.getData().getResult() != null) {
                    // The JSON file is named by the current time in milliseconds. Its path is kept
                    // on the item as its text string.
                    String paintPath = FileCommonUtils.getRootFilePath() + System.currentTimeMillis() + ".json";
                    FileCommonUtils.saveDataToFile(paintPath, JsonUtil.toJson(bean.getData().getResult()));
                    fileItemTableModel.getExtensionFieldBean().setTxtString(paintPath);

                    // A local model that shadows the field of the same name. Its file name is the
                    // child type label followed by the current milliseconds.
                    GeneralTableModel generalTableModel = new GeneralTableModel();
                    generalTableModel.setFileType(fileType);
                    generalTableModel.setFileChildType(fileChildType);
                    generalTableModel.setFileName(FileTypeManager.getFileNameType(fileChildType) + System.currentTimeMillis());
                    generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                    new SaveFileCommonUtils(PhotoArticleActivity.this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
                        @Override
                        public void onSaveFileSuccess(Object object) {
                            // The listener receives a Boolean. Only true opens the detail screen,
                            // and isFinish is set first so finish() skips its confirmation dialog.
                            if ((boolean) object) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("filePictureList", generalTableModel);
                                StartActivityUtil.startActivity(PhotoArticleActivity.this, PhotoArticleDetailActivity.class, bundle, fatherNode);
                                isFinish = true;
                                finish();
                            }
                        }
                    });
                }
            }

            // Network errors and failed responses both end in the same no-data toast.
            @Override
            public void onNetError(Throwable e) {
                scanImageAnimationDialog.dismiss();
                ToastUtil.toast(getResources().getString(R.string.str_no_data));
            }

            @Override
            public void onFail(BaseBean<ImageClassifyBean> bean) {
                scanImageAnimationDialog.dismiss();
                ToastUtil.toast(getResources().getString(R.string.str_no_data));
            }
        });
    }

    /**
     * Assigned in the next-button handler just before onUploadImage runs, so the upload callbacks
     * can dismiss it.
     */
    private ScanAnimationDialog scanImageAnimationDialog;

    /**
     * Removes the previous doodle view so only one exists in the container. It runs after the
     * image loads and after each rotation.
     */
    private void initBrushView() {
        flBrushContainer.removeAllViews();

        if (mDoodleParams == null) {
            mDoodleParams = new DoodleParams();
            mDoodleParams.mPaintUnitSize = 15;
        }

        if (mDoodleParams == null) {
            isFinish = true;
            finish();
            return;
        }

        if (mDoodleParams.mIsFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Built from the crop view's bitmap. onReady sets the size from the seek bar, the brush
        // pen and hand-write shape, and seeds mPenSizeMap. For example, with a unit size of 2,
        // mosaic is 40, copy 40, text 36 and bitmap 160.
        mDoodleView = new DoodleViewWrapper(this, ivCropView.getBitmap(), mDoodleParams.mOptimizeDrawing, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                mDoodle.setSize(seekBar.getProgress());
                mDoodle.setPen(DoodlePen.BRUSH);

                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);

                mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
                mPenSizeMap.put(DoodlePen.MOSAIC, DEFAULT_MOSAIC_SIZE * mDoodle.getUnitSize());
                mPenSizeMap.put(DoodlePen.COPY, DEFAULT_COPY_SIZE * mDoodle.getUnitSize());
                mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());
                mPenSizeMap.put(DoodlePen.TEXT, DEFAULT_TEXT_SIZE * mDoodle.getUnitSize());
                mPenSizeMap.put(DoodlePen.BITMAP, DEFAULT_BITMAP_SIZE * mDoodle.getUnitSize());
            }

            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable runnable) {

            }

            // Closes the screen without asking, since isFinish is set first.
            @Override
            public void onError(int what, String extra) {
                isFinish = true;
                finish();
            }
        });

        // 裁剪范围: (x1, y1) 为左上角, (x2, y2) 为右下角
        mDoodleView.setRect(getIntent().getIntExtra("x1", 0), getIntent().getIntExtra("y1", 0), getIntent().getIntExtra("x2", 0), getIntent().getIntExtra("y2", 0));

        // onReady and the selection listener dereference mDoodle and mTouchGestureListener, which
        // are both assigned only after the DoodleViewWrapper constructor returns.
        mDoodle = mDoodleView;
        // On the first selection it saves the current pen, color and size once, then applies the
        // selected item's values. When the last item is deselected, it restores the saved values
        // and resets them to null.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {

            IDoodlePen mLastPen = null;
            IDoodleColor mLastColor = null;
            Float mSize = null;

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                if (selected) {
                    if (mLastPen == null) {
                        mLastPen = mDoodle.getPen();
                    }
                    if (mLastColor == null) {
                        mLastColor = mDoodle.getColor();
                    }
                    if (mSize == null) {
                        mSize = mDoodle.getSize();
                    }
                    mDoodleView.setEditMode(true);

                    mDoodle.setPen(selectableItem.getPen());
                    mDoodle.setColor(selectableItem.getColor());
                    mDoodle.setSize(selectableItem.getSize());
                    selectableItem.addItemListener(mIDoodleItemListener);
                } else {
                    selectableItem.removeItemListener(mIDoodleItemListener);
                    if (mTouchGestureListener.getSelectedItem() == null) {
                        if (mLastPen != null) {
                            mDoodle.setPen(mLastPen);
                            mLastPen = null;
                        }
                        if (mLastColor != null) {
                            mDoodle.setColor(mLastColor);
                            mLastColor = null;
                        }
                        if (mSize != null) {
                            mDoodle.setSize(mSize);
                            mSize = null;
                        }
                    }
                }
            }

            // Attached to each selected item and removed on deselection; its callback only queries
            // the current selection.
            IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
                @Override
                public void onPropertyChanged(int property) {
                    mTouchGestureListener.getSelectedItem();
                }
            };

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {

            }
        }) {

            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        };

        //加入图片后的全图手势监听器（非可涂鸦区域手势监听）
        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);

        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);

        // Fills the container; zoom is then bounded by the min and max scale from mDoodleParams.
        flBrushContainer.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    /**
     * Flattens the corners into movePoint. For example, (0,0), (100,0), (100,50), (0,50) becomes
     * 0,0,100,0,100,50,0,50. fileItemTableModel must be set, which happens in initData.
     */
    private void getCropPoints() {
        Point[] cropPoints = ivCropView.getCropPoints();
        movePoint[0] = cropPoints[0].x;
        movePoint[1] = cropPoints[0].y;
        movePoint[2] = cropPoints[1].x;
        movePoint[3] = cropPoints[1].y;
        movePoint[4] = cropPoints[2].x;
        movePoint[5] = cropPoints[2].y;
        movePoint[6] = cropPoints[3].x;
        movePoint[7] = cropPoints[3].y;
        fileItemTableModel.getExtensionFieldBean().setPointStr(DateUtil.arrayListToString(movePoint));
        fileItemTableModel.setEdit(true);
    }


    /**
     * 动态设置 ivPhotoCountTips 的结束边距
     */
    private void setBottomView() {
        // Posted so the widths are read after layout rather than as zero. The end margin is 20dp +
        // root width + half the brush button width - 26dp. At density 3 with a root of 1080 and a
        // button of 200, that is 60 + 1080 + 100 - 78 = 1162 px.
        llRootLayout.post(new Runnable() {
            @Override
            public void run() {
                int layoutWidth = llRootLayout.getWidth();
                int btnWidth = tvBrush.getWidth() / 2;
                FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) ivPhotoCountTips.getLayoutParams();
                tvParams.setMarginEnd(UIUtils.dp2px(mContext, 20) + layoutWidth + btnWidth - UIUtils.dp2px(mContext, 26));
                ivPhotoCountTips.setLayoutParams(tvParams);

            }
        });
    }

    /**
     * The first call ever shows the tip and sets the preference; every later call hides it, so the
     * first button tap dismisses it.
     */
    private void setBrushIsShow() {
        if (!SpUtil.getBoolean(this, "isShowCountTips")) {
            //第一次进入，显示
            ivPhotoCountTips.setVisibility(View.VISIBLE);
            SpUtil.saveBoolean(this, "isShowCountTips", true);
        } else {
            ivPhotoCountTips.setVisibility(View.GONE);
        }
    }

    private void findBrushViewId() {
        View emptyView = switchLayout.getEmptyView();
        flBrushContainer = emptyView.findViewById(R.id.fl_container);
        seekBar = emptyView.findViewById(R.id.seekBar);
        radioGroup = emptyView.findViewById(R.id.rg_brush);
        ivLeft = emptyView.findViewById(R.id.iv_left);
        ivRight = emptyView.findViewById(R.id.iv_right);
        ivReset = emptyView.findViewById(R.id.iv_reset);
        ivCancel = emptyView.findViewById(R.id.iv_cancel);
        tvBrushTip = emptyView.findViewById(R.id.tv_brush_tips);
        ivSave = emptyView.findViewById(R.id.iv_save);
    }

    /**
     * Maps each pen to its radio button id so setPen keeps the button highlight in step with the
     * active pen.
     */
    private class DoodleViewWrapper extends DoodleView {
        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<>();

        public DoodleViewWrapper(Context context, Bitmap model, boolean optimizeDrawing,
                                 IDoodleListener listener) {
            super(context, model, optimizeDrawing, listener);
            mBtnPenIds.put(DoodlePen.BRUSH, R.id.rb_brush);
            mBtnPenIds.put(DoodlePen.ERASER, R.id.rb_eraser);
        }

        @Override
        public void setPen(IDoodlePen pen) {
            getPen();
            super.setPen(pen);
            // The pen must be BRUSH or ERASER, the only keys in mBtnPenIds, because the looked-up
            // id is unboxed to an int.
            setSingleSelected(mBtnPenIds.values(), mBtnPenIds.get(pen));
        }

        /**
         * The empty body means every setColor call on this view, including those in onReady and
         * the selection listener, changes nothing.
         */
        @Override
        public void setColor(IDoodleColor color) {
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float paintSize) {
            super.setSize(paintSize);
        }

        /**
         * Also empty, so the setEditMode(true) in the selection listener has no effect.
         */
        @Override
        public void setEditMode(boolean editMode) {
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        @Override
        public boolean undo() {
            return super.undo();
        }

        /**
         * Also drops the gesture listener's selection, so no removed item stays selected.
         */
        @Override
        public void clear() {
            super.clear();
            mTouchGestureListener.setSelectedItem(null);
        }

        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(item);
        }


        /**
         * Marks exactly the button whose id matches as selected and clears the rest.
         */
        private void setSingleSelected(Collection<Integer> btnIds, int selectedId) {
            for (int id : btnIds) {
                if (id == selectedId) {
                    switchLayout.getEmptyView().findViewById(id).setSelected(true);
                } else {
                    switchLayout.getEmptyView().findViewById(id).setSelected(false);
                }

            }
        }
    }

    /**
     * Unless isFinish is already set, this shows a confirmation dialog. Confirming sets the flag
     * and calls finish() again, which then really closes. The dialog is skipped when the activity
     * is already finishing.
     */
    @Override
    public void finish() {
        if (isFinish) {
            super.finish();
            return;
        }
        CommonDialog commonDialog = new CommonDialog(PhotoArticleActivity.this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    isFinish = true;
                    finish();
                }

            }
        });
        commonDialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
        if (!isFinishing()) {
            commonDialog.show();
        }
    }

    /**
     * Set by every path that should close without asking: a successful save, doodle errors, and a
     * confirmed dialog.
     */
    boolean isFinish = false;

    /**
     * 初始化剪切图片
     */
    class initCropImageTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // Built from the item's folder with file name index 0, the same name the next button
            // writes.
            String fileNameTemp = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
            // This is the same file name the crop step writes on VIP success. Once a crop has been
            // saved, later opens skip this whole step and mBitmap is read from that saved file.
            if (new File(fileNameTemp).exists()) {
                mBitmap = BitmapFactory.decodeFile(fileNameTemp);
            } else {
                publishProgress(1);
                // The rotation is read from the file before decoding, because BitmapFactory does
                // not apply it.
                int bitmapDegree = BitmapUtils.INSTANCE.getBitmapDegree(fileItemTableModel.getResultPath());
                mBitmap = BitmapFactory.decodeFile(fileItemTableModel.getResultPath());
                if (bitmapDegree != 0) {
                    //按原角度旋转图片
                    mBitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(mBitmap, bitmapDegree);
                }
                if (mBitmap != null) {
                    //对图片尺寸进行缩放
                    mBitmap = BitmapUtil.createNewBitmap(mBitmap, 1280);
                    if (mBitmap != null) {

                        // A new image folder; the scaled original is saved in it with file name
                        // index -1.
                        String path = FileCommonUtils.createImagePathGetFileName(true);
                        String originalPath = FileCommonUtils.getRootImagePath(true) + path + "/" + FileCommonUtils.getFileName(-1);
                        FileCommonUtils.saveBitmapToGallery(originalPath, mBitmap);

                        // When the model is not loaded, no corrected copy is made, and the item
                        // keeps its old point string and result path.
                        if (MyApplication.predictor.isLoaded()) {
                            MyApplication.predictor.setInputImage(mBitmap);
                            // The predictor's corner result drives the native perspective
                            // correction, and its string form becomes the item's point string when
                            // non-empty.
                            long[] result = MyApplication.predictor.process();
                            Bitmap mSrcBitmap = ImageNativeUtils.nativeGetPTimg(mBitmap, result, 0);
                            //保存矫正后的图片
                            String filePath = FileCommonUtils.getRootImagePath(true) + path + "/" + FileCommonUtils.getFileName(0);
                            if (!TextUtils.isEmpty(DateUtil.arrayListToString(result))) {
                                fileItemTableModel.getExtensionFieldBean().setPointStr(DateUtil.arrayListToString(result));
                            }
                            FileCommonUtils.saveBitmapToGallery(filePath, mSrcBitmap);
                            // Stores the folder name from createImagePathGetFileName, not a full
                            // file path.
                            fileItemTableModel.setResultPath(path);
                        }
                    }
                }
            }
            // Always null; onPostExecute ignores the value.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            proDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread once mBitmap is ready. The crop view must be filled first
            // because initBrushView reads its bitmap.
            proDialog.dismiss();
            setBitmapToCrop();
            initBrushView();
        }
    }
}
