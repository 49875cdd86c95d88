/*
 * Loads the first picture from a passed list, lets the user crop it and optionally paint over it,
 * then sends it to a counting service. initView reads the bundle and finds the brush-panel views,
 * and initData starts initCropImageTask. That task decodes, rotates, resizes and saves the
 * picture, then feeds the bitmap to the crop view and builds a doodle layer over it. A brush save
 * replaces mBitmap and originalPath, and the next button uploads originalPath with the crop
 * rectangle and count mode. A non-empty result is saved as an image plus JSON and
 * PhotoCountDetailActivity is opened; finish() asks for confirmation unless isFinish is already
 * set.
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

import com.google.gson.Gson;
import com.jk.camera.BitmapUtils;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.SteelTubeBean;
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
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.utils.AppKitUtil;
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
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.view.dialog.CountAnimationDialog;
import com.braredor.scan.scanningking.view.dialog.ScanAnimationDialog;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pqpo.smartcropperlib.view.CropImageView;

import okhttp3.RequestBody;

/**
 * Two views share the screen through switchLayout: its content side holds the crop view, and its
 * empty side holds the brush panel whose child views are looked up by findBrushViewId.
 */
public class PhotoCountActivity extends BaseCommonActivity {


    @BindView(R.id.iv_photo_count_tips)
    ImageView ivPhotoCountTips;
    @BindView(R.id.img_next)
    CustomTextView imgNext;
    @BindView(R.id.tv_brush)
    AppCompatTextView tvBrush;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlLopLayout;
    @BindView(R.id.ll_root_layout)
    LinearLayout llRootLayout;
    @BindView(R.id.tv_rotate)
    AppCompatTextView tvRotate;
    @BindView(R.id.tv_all_crop)
    AppCompatTextView tvAllCrop;
    @BindView(R.id.iv_crop_view)
    CropImageView ivCropView;
    @BindView(R.id.switchLayout)
    SwitchContentLayout switchLayout;
    @BindView(R.id.tv_title)
    CheckBox tvTitle;
    @BindView(R.id.back)
    ImageView ivBack;


    /**
     * These views live inside switchLayout's empty view and are not bound by annotation; initView
     * fills them on both of its paths, and the listeners in initListener dereference them.
     */
    private FrameLayout flBrushContainer;
    private SeekBar seekBar;
    private RadioGroup radioGroup;
    private ImageView ivLeft, ivRight, ivSave, ivReset, ivCancel;
    private AppCompatTextView tvBrushTip;

    /**
     * Only element 0 is loaded and edited, but the whole list is passed on to the detail screen.
     */
    List<FileItemTableModel> fileItemTableModelList;
    int fileType;
    int fileChildType;
    private DoodleOnTouchGestureListener mTouchGestureListener;
    private DoodleView mDoodleView;
    private IDoodle mDoodle;
    private DoodleParams mDoodleParams;
    /**
     * Filled in onReady: brush and eraser get the current size, and the other pens get the doodle
     * unit size times the DEFAULT_* multipliers below.
     */
    private Map<IDoodlePen, Float> mPenSizeMap = new HashMap<>();
    /**
     * Multipliers of the doodle unit size used in onReady; with a unit size of 2, for example,
     * mosaic and copy become 40, text 36 and bitmap 160.
     */
    public static final int DEFAULT_COPY_SIZE = 20;
    public static final int DEFAULT_MOSAIC_SIZE = 20;
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int DEFAULT_BITMAP_SIZE = 80;
    CountAnimationDialog countAnimationDialog;
    /**
     * The working image: written by initCropImageTask off the main thread and replaced by the
     * brush panel's save.
     */
    Bitmap mBitmap;
    FileItemTableModel fileItemTableModel;
    String TAG = "PhotoCountActivity";
    private ScanAnimationDialog scanImageAnimationDialog;
    /**
     * Path of the latest saved working image; the next button uploads only when this is non-empty.
     */
    String originalPath;
    ProgressDialog proDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_count;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With no bundle, only the brush views are found; the dialogs and list stay null and
        // initData just shows the no-data toast.
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            findBrushViewId();
            return;
        }
        // Unchecked cast of the serialized list; a wrong type would surface only when elements are
        // used.
        fileItemTableModelList = (List<FileItemTableModel>) bundle.getSerializable("filePictureList");
        fileType = bundle.getInt("file_Type");
        fileChildType = bundle.getInt("fileType_child");
        // Count mode sent to the server as mode_type; the title chooser can change it later.
        countOCRType = bundle.getInt("fileScanCountPosition");
        countAnimationDialog = new CountAnimationDialog(PhotoCountActivity.this);
        proDialog = new ProgressDialog(this, 5);
        // Horizontal style so the max and progress set in initData are shown as a bar.
        proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        proDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));
        // The margin math needs measured widths, so setBottomView posts its work to run after
        // layout.
        setBottomView();
        setBrushIsShow();
        findBrushViewId();
    }

    @Override
    public void initData() {
        // A null or empty list shows the no-data toast and nothing is loaded.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            tvTitle.setText(FileTypeManager.getFileNameType(fileChildType) + "");
            fileItemTableModel = fileItemTableModelList.get(0);
            if (fileItemTableModel != null) {
                proDialog.setTitle(getResources().getString(R.string.str_loading));
                proDialog.setMax(fileItemTableModelList.size());
                proDialog.setProgress(0);
                proDialog.show();
                // The task sets mBitmap in the background; the crop view and doodle view are built
                // only in its onPostExecute.
                new initCropImageTask().execute();
            }
        } else {
            ToastUtil.toast(getResources().getString(R.string.str_no_data));
        }

    }

    /**
     * Hands mBitmap to the crop view with a full-image selection, so the first crop points span
     * the whole bitmap and can be dragged without limits.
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

        // The chosen position maps to a child type, and that child type maps to the count mode;
        // the two must change together because the upload uses one and the detail screen uses the
        // other.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogUtil.getInstance().chooseSteelTubeTypeDialog(PhotoCountActivity.this, tvTitle, fileChildType, new CommonDialogUtil.OnChooseCountTypeListener() {
                    @Override
                    public void onSelected(String typeName, int position) {
                        tvTitle.setText(typeName);
                        fileChildType = DateUtil.getScanCountChildType(position);
                        countOCRType = DateUtil.getScanCountType(fileChildType);
                    }
                });
            }
        });

        // Resets the selection to the whole image, then getCropPoints writes the eight corner
        // coordinates into the model and marks it edited.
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
        // After rotating, the doodle layer is rebuilt from the crop view's new bitmap so the
        // strokes line up with the rotated image.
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
        tvBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBrushIsShow();
                // Corners are read as 0 top-left, 1 top-right and 3 bottom-left; for example,
                // (100,50),(500,50),(500,400),(100,400) yields the rect 100,50,500,400.
                Point[] cropPoints = ivCropView.getCropPoints();
                mDoodleView.setRect(cropPoints[0].x, cropPoints[0].y, cropPoints[1].x, cropPoints[3].y);
                // Shows switchLayout's empty side, which is the brush panel.
                switchLayout.showEmpty();
            }
        });


        tvBrushTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAnimationView();
            }
        });

        // Cancel drops every stroke and returns to the crop view; mBitmap and originalPath stay
        // unchanged.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDoodle.clear();
                switchLayout.showContent();
            }
        });

        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flattens the picture and strokes into one bitmap and saves it under a new
                // folder; originalPath then points at the painted image, so the upload sends what
                // the user painted.
                mBitmap = mDoodle.getDoodleBitmap();
                String imagePathGetFileName = FileCommonUtils.createImagePathGetFileName(true);
                originalPath = FileCommonUtils.getRootImagePath(true) + imagePathGetFileName + "/" + FileCommonUtils.getFileName(-1);
                FileCommonUtils.saveBitmapToGallery(originalPath, mBitmap);
                ivCropView.setImageBitmap(mBitmap);
                switchLayout.showContent();
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDoodle.undo();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redo steps forward by exactly one stroke per tap.
                mDoodle.redo(1);
            }
        });

        ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all strokes needs confirmation; declining leaves them intact.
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

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar value is used as the pen size directly, with no scaling.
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
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_brush) {
                    mDoodle.setPen(DoodlePen.BRUSH);
                } else {
                    mDoodle.setPen(DoodlePen.ERASER);
                }
            }
        });


        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBrushIsShow();
                // The upload starts only from the onVip callback; fatherNode and the gate come
                // from the base class and VipManager.
                VipManager.INSTANCE.setVipOperation(PhotoCountActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        // originalPath stays empty when loading saved nothing, for example when
                        // the task found the target file already present, so nothing is uploaded
                        // then.
                        if (!TextUtils.isEmpty(originalPath)) {
                            scanImageAnimationDialog = new ScanAnimationDialog(PhotoCountActivity.this, originalPath, fileType, true);
                            scanImageAnimationDialog.show();
                            onUploadImage(originalPath);
                        }
                    }
                });
            }
        });
    }


    /**
     * Starts at 0 and is overwritten from the bundle in initView and by the title chooser.
     */
    int countOCRType = 0;
    /**
     * When true, finish() closes at once; set just before a deliberate finish so the leave-page
     * dialog is skipped.
     */
    boolean isFinish = false;

    /**
     * Builds a multipart request from the crop rectangle, a file signature, the app id and the
     * count mode, and sends it with the image file; each callback dismisses the scan dialog.
     */
    private void onUploadImage(String originalPath) {
        if (TextUtils.isEmpty(originalPath)) {
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        // The rectangle is x,y from corner 0, width from corner 1 minus corner 0, and height from
        // corner 3 minus corner 0; the example corners give x 100, y 50, w 400, h 350.
        Point[] cropPoints = ivCropView.getCropPoints();
        SteelTubeBean bean = new SteelTubeBean();
        bean.setX(cropPoints[0].x);
        bean.setY(cropPoints[0].y);
        bean.setW(cropPoints[1].x - cropPoints[0].x);
        bean.setH(cropPoints[3].y - cropPoints[0].y);
        // The sign is the MD5 of the file's MD5 joined with a fixed suffix, so the file must exist
        // at originalPath when this runs.
        String md5 = MD5ToolsUtil.getMD5(MD5ToolsUtil.getFileMD5(new File(originalPath)) + "YOUR_SIGN_SALT");
        // The soft value is read from the manifest meta-data key SOFT.
        String soft = AppKitUtil.getAppMetaData(mContext, "SOFT");
        // A null media type sends each text field as a plain part.
        map.put("sign", RequestBody.create(null, md5));
        map.put("soft", RequestBody.create(null, soft));
        map.put("mode_type", RequestBody.create(null, countOCRType + ""));
        map.put("main_body", RequestBody.create(null, new Gson().toJson(bean)));
        Cb_NetApi.distinguish(okHttpApi, map, new File(originalPath), new NetWorkListener<BaseBean<List<SteelTubeBean>>>() {

            @Override
            public void onSucc(BaseBean<List<SteelTubeBean>> result) {
                scanImageAnimationDialog.dismiss();
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    // Builds "x0,y0,x1,y3", for example "100,50,500,400"; this overwrites the
                    // eight-value string that getCropPoints may have stored earlier.
                    StringBuffer saveCoordinate = new StringBuffer();
                    saveCoordinate.append(cropPoints[0].x).append(",");
                    saveCoordinate.append(cropPoints[0].y).append(",");
                    saveCoordinate.append(cropPoints[1].x).append(",");
                    saveCoordinate.append(cropPoints[3].y);

                    if (fileItemTableModel != null) {
                        // One new folder name keys both outputs: the image goes under the root
                        // image path in that folder, and the JSON goes under the root file path
                        // named with that folder name plus "1.json".
                        String imagePathGetFileName = FileCommonUtils.createImagePathGetFileName(true);
                        ///保存修改过的最新图片
                        Bitmap bitmap = ivCropView.getBitmap();
                        // This local originalPath shadows the field, so the field still points at
                        // the uploaded image.
                        String originalPath = FileCommonUtils.getRootImagePath(true) + imagePathGetFileName + "/" + FileCommonUtils.getFileName(-1);
                        FileCommonUtils.saveBitmapToGallery(originalPath, bitmap);
                        //保存第一次扫描到的Json数据
                        String resultPath = FileCommonUtils.getRootFilePath() + imagePathGetFileName + 1 + ".json";
                        FileCommonUtils.saveDataToFile(resultPath, JsonUtil.toJson(result.getData()));

                        // getExtensionFieldBean is assumed non-null here and in getCropPoints.
                        ExtensionFieldBean extensionFieldBean = fileItemTableModel.getExtensionFieldBean();
                        extensionFieldBean.setPointStr(saveCoordinate.toString());
                        extensionFieldBean.setOriginalStr(resultPath);
                        // resultPath holds the folder name rather than a full path, matching what
                        // initCropImageTask stores.
                        fileItemTableModel.setResultPath(imagePathGetFileName);
                    }
                    GeneralTableModel generalTableModel = new GeneralTableModel();
                    generalTableModel.setFileType(fileType);
                    generalTableModel.setFileChildType(fileChildType);
                    // The file name is the type name followed by the current time in milliseconds,
                    // so repeated scans of the same type get distinct names.
                    generalTableModel.setFileName(FileTypeManager.getFileNameType(fileChildType) + System.currentTimeMillis());
                    generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filePictureList", generalTableModel);
                    StartActivityUtil.startActivity(PhotoCountActivity.this, PhotoCountDetailActivity.class, bundle, fatherNode);
                    // Setting isFinish before finish() closes the page without the leave-page
                    // confirmation.
                    isFinish = true;
                    finish();


                } else {
                    // A result with no items keeps the user on this page with the no-data toast.
                    ToastUtil.toast(getResources().getString(R.string.str_no_data));
                }
            }

            @Override
            public void onNetError(Throwable throwable) {
                scanImageAnimationDialog.dismiss();
                ToastUtil.toast(getResources().getString(R.string.str_no_data));
            }

            @Override
            public void onFail(BaseBean<List<SteelTubeBean>> result) {
                scanImageAnimationDialog.dismiss();
                ToastUtil.toast(getResources().getString(R.string.str_no_data));
            }
        });
    }


    /**
     * Rebuilds the doodle layer from the crop view's current bitmap; it is called after loading
     * and after every rotate. Params are created only once with a unit size of 15, so size changes
     * persist across rebuilds.
     */
    private void initBrushView() {
        flBrushContainer.removeAllViews();
        if (mDoodleParams == null) {
            mDoodleParams = new DoodleParams();
            mDoodleParams.mPaintUnitSize = 15;
        }
        if (mDoodleParams == null) {
            finish();
            return;
        }
        // Full screen applies only if the params ask for it; freshly created params keep their
        // defaults.
        if (mDoodleParams.mIsFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mDoodleView = new DoodleViewWrapper(PhotoCountActivity.this, ivCropView.getBitmap(), mDoodleParams.mOptimizeDrawing, new IDoodleListener() {

            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
            }

            // Runs once the doodle view is ready: it applies the seek bar size, the brush pen,
            // freehand shape, color and zoom, then records the starting pen sizes.
            @Override
            public void onReady(IDoodle doodle) {
                mDoodle.setSize(seekBar.getProgress());
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
                mPenSizeMap.put(DoodlePen.MOSAIC, mDoodle.getUnitSize() * DEFAULT_MOSAIC_SIZE);
                mPenSizeMap.put(DoodlePen.COPY, mDoodle.getUnitSize() * DEFAULT_COPY_SIZE);
                mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());
                mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE);
                mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE);
            }

            // A doodle error closes the page through finish(), so the leave-page dialog still
            // appears first.
            public void onError(int what, String message) {
                finish();
            }
        });
        mDoodle = mDoodleView;
        // The starting rect comes from intent extras that default to 0; the brush button later
        // replaces it with the crop rectangle.
        mDoodleView.setRect(getIntent().getIntExtra("x1", 0), getIntent().getIntExtra("y1", 0), getIntent().getIntExtra("x2", 0), getIntent().getIntExtra("y2", 0));

        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView,
                new DoodleOnTouchGestureListener.ISelectionListener() {

                    // Pen, color and size saved when an item is first selected, and restored and
                    // cleared once no item remains selected.
                    private IDoodlePen mLastPen = null;
                    private IDoodleColor mLastColor = null;
                    private Float mSize = null;

                    @Override
                    public void onCreateSelectableItem(IDoodle doodle, float x,
                                                       float y) {
                    }

                    @Override
                    public void onSelectedItem(IDoodle doodle,
                                               IDoodleSelectableItem selectableItem, boolean selected) {
                        if (selected) {
                            // The values are captured only on the first selection, so switching
                            // between items keeps the user's original settings.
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
                            // The settings are restored only when the gesture listener has no
                            // other selected item.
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

                    IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {

                        @Override
                        public void onPropertyChanged(int property) {
                            mTouchGestureListener.getSelectedItem();
                        }
                    };
                }) {

            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        };
        // The detector routes touches on the doodle view into the gesture listener built above.
        DoodleTouchDetector detector = new DoodleTouchDetector(
                getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);

        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        // The doodle view fills the brush container; earlier copies were removed at the top of
        // this method.
        flBrushContainer.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    /**
     * Loads the first picture off the main thread. The result value is always null; onPostExecute
     * decides by whether mBitmap was set.
     */
    class initCropImageTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The picture is processed only when file 0 under the model's absolute path is
            // missing; if that file exists, nothing is loaded and mBitmap stays null.
            String absolutePath = FileCommonUtils.getAbsolutePath(fileItemTableModel);
            absolutePath += FileCommonUtils.getFileName(0);
            File file = new File(absolutePath);
            if (!file.exists()) {
                publishProgress(1);
                // The rotation degree is read for the source file and applied, so the bitmap is
                // shown upright before cropping.
                int bitmapDegree = BitmapUtils.INSTANCE.getBitmapDegree(fileItemTableModel.getResultPath());
                mBitmap = BitmapFactory.decodeFile(fileItemTableModel.getResultPath());
                if (bitmapDegree != 0) {
                    mBitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(mBitmap, bitmapDegree);
                }
                if (mBitmap != null) {
                    // The decoded bitmap is passed through createNewBitmap with 1280; a null
                    // result skips saving and leaves originalPath empty.
                    mBitmap = BitmapUtil.createNewBitmap(mBitmap, 1280);
                    if (mBitmap != null) {
                        String imagePathGetFileName = FileCommonUtils.createImagePathGetFileName(true);
                        originalPath = FileCommonUtils.getRootImagePath(true) + imagePathGetFileName + "/" + FileCommonUtils.getFileName(-1);
                        FileCommonUtils.saveBitmapToGallery(originalPath, mBitmap);
                        // From here on resultPath names the new folder rather than the source
                        // file.
                        fileItemTableModel.setResultPath(imagePathGetFileName);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Only one progress value, 1, is ever published.
            proDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // With no bitmap, the dialog is dismissed and the crop and brush views stay empty.
            if (mBitmap == null) {
                proDialog.dismiss();
                return;
            }
            setBitmapToCrop();
            initBrushView();
            proDialog.dismiss();
        }
    }

    /**
     * Keeps the brush and eraser buttons in step with the active pen. Color and edit-mode changes
     * are ignored here, so the color set in onReady and on item selection has no effect.
     */
    private class DoodleViewWrapper extends DoodleView {

        /**
         * Maps each pen to its radio button; only the brush and the eraser have entries.
         */
        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<>();

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
            super(context, bitmap, optimizeDrawing, listener);
            mBtnPenIds.put(DoodlePen.BRUSH, R.id.rb_brush);
            mBtnPenIds.put(DoodlePen.ERASER, R.id.rb_eraser);
        }

        /**
         * Marks only selectedBtnId as selected and clears the others, so exactly one button shows
         * as active.
         */
        private void setSingleSelected(Collection<Integer> btnIds, int selectedBtnId) {
            for (int btnId : btnIds) {
                if (btnId == selectedBtnId) {
                    switchLayout.getEmptyView().findViewById(btnId).setSelected(true);
                } else {
                    switchLayout.getEmptyView().findViewById(btnId).setSelected(false);
                }
            }
        }

        @Override
        public void setPen(IDoodlePen pen) {
            getPen();
            super.setPen(pen);
            // The pen must be BRUSH or ERASER, because any other pen has no entry and unboxing the
            // null lookup throws.
            setSingleSelected(mBtnPenIds.values(), mBtnPenIds.get(pen));
        }

        @Override
        public void setColor(IDoodleColor color) {
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);
        }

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

        @Override
        public void clear() {
            super.clear();
            // Clearing also drops the gesture listener's selection, so no removed item stays
            // selected.
            mTouchGestureListener.setSelectedItem(null);
        }

        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(item);
        }
    }

    Point point[] = new Point[4];
    /**
     * Holds x,y for corners 0 to 3 in order, eight values in all, before they are turned into a
     * string.
     */
    long[] movePoint = new long[8];

    /**
     * Copies all four crop corners into movePoint, stores them on the model as one string and
     * marks the model edited; fileItemTableModel must be non-null.
     */
    private void getCropPoints() {
        Point[] point = ivCropView.getCropPoints();
        movePoint[0] = point[0].x;
        movePoint[1] = point[0].y;
        movePoint[2] = point[1].x;
        movePoint[3] = point[1].y;
        movePoint[4] = point[2].x;
        movePoint[5] = point[2].y;
        movePoint[6] = point[3].x;
        movePoint[7] = point[3].y;
        fileItemTableModel.getExtensionFieldBean().setPointStr(DateUtil.arrayListToString(movePoint));
        fileItemTableModel.setEdit(true);
    }

    /**
     * Places the tip image so its end margin is 20dp plus the root width plus half the brush
     * button width minus 26dp; at a density of 2, with a 1080 px root and a 120 px button, that
     * gives 40+1080+60-52 = 1128 px.
     */
    private void setBottomView() {
        llRootLayout.post(new Runnable() {
            @Override
            public void run() {
                int canvasLayoutWidth = llRootLayout.getWidth();
                int brushLayoutWidth = tvBrush.getWidth();
                FrameLayout.LayoutParams tvTipsParams = (FrameLayout.LayoutParams) ivPhotoCountTips.getLayoutParams();
                tvTipsParams.setMarginEnd(UIUtils.dp2px(mContext, 20) + canvasLayoutWidth + brushLayoutWidth / 2 - UIUtils.dp2px(mContext, 26));
                ivPhotoCountTips.setLayoutParams(tvTipsParams);
            }
        });

    }


    /**
     * 收集钢管扫描用户引导
     */
    private void setBrushIsShow() {
        // The first call ever shows the tip and saves the flag; every later call hides it, so any
        // later tap dismisses the tip.
        if (!SpUtil.getBoolean(this, "isShowCountTips")) {
            ivPhotoCountTips.setVisibility(View.VISIBLE);
            SpUtil.saveBoolean(this, "isShowCountTips", true);
        } else {
            ivPhotoCountTips.setVisibility(View.GONE);
        }
    }

    /**
     * 动画展示视图
     */
    private void setAnimationView() {
        countAnimationDialog.show();
    }

    /**
     * 画笔相关View
     */
    private void findBrushViewId() {
        // All brush controls are children of switchLayout's empty view, not of the activity
        // layout.
        View countLayoutView = switchLayout.getEmptyView();
        flBrushContainer = countLayoutView.findViewById(R.id.fl_container);
        seekBar = countLayoutView.findViewById(R.id.seekBar);
        radioGroup = countLayoutView.findViewById(R.id.rg_brush);
        ivLeft = countLayoutView.findViewById(R.id.iv_left);
        ivRight = countLayoutView.findViewById(R.id.iv_right);
        ivReset = countLayoutView.findViewById(R.id.iv_reset);
        ivCancel = countLayoutView.findViewById(R.id.iv_cancel);
        tvBrushTip = countLayoutView.findViewById(R.id.tv_brush_tips);
        ivSave = countLayoutView.findViewById(R.id.iv_save);
    }

    @Override
    public void finish() {
        // Without isFinish, leaving asks for confirmation; confirming sets the flag and calls
        // finish() again, which then closes the page.
        if (isFinish) {
            super.finish();
        } else {
            CommonDialog commonDialog = new CommonDialog(PhotoCountActivity.this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        isFinish = true;
                        finish();
                    }
                }
            });
            commonDialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
            // The dialog is not shown while the activity is already finishing, since it would have
            // no window to attach to.
            if (!isFinishing()) {
                commonDialog.show();
            }
        }
    }
}
