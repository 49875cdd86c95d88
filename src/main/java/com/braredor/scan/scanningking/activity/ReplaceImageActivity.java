/*
 * Shows a camera preview, takes one snapshot or one gallery image, crops it, saves it as a JPEG
 * and returns it as a replacement for the entry at `position` in the shared AppHelper picture
 * list. Every fifth preview frame is turned into an OpenCV Mat, and `OpencvUtil.PageCanny` looks
 * for page corners on the background handler thread. The result is stored in `pointString` and
 * `currentMat` under the activity lock and drawn by `lineView`. When a picture is ready,
 * `cropPicture` warps `currentMat` with those corners, or cuts the mask view's frame rectangle
 * when none were found. `onSaveBitmap` then writes the file on a pool thread and
 * `setTakePictureSuccess` returns the result list with code 10010. `setUpCameraOutputs` must set
 * `selectPreviewSize` before `setLineView(false)` or `setTakePictureSuccess` read it, and
 * `mBackgroundHandler` exists only between `onResume` and `onPause`.
 */
package com.braredor.scan.scanningking.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.braredor.common.AppHelper;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.interfaces.ImageCompressCallBack;
import com.braredor.common.utils.AlphaAnimationUtils;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.ImageUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.Utils;
import com.braredor.common.view.CameraCardTypeParentView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.LineView;
import com.braredor.common.view.MaskView2;
import com.braredor.common.view.ScreenshotNotifyView;
import com.braredor.common.view.WheelView;
import com.braredor.common.view.camera.CameraThreadPool;
import com.braredor.common.view.dialog.CommomDialog;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.OpencvUtil;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.BitmapUtils;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.quickbirdstudios.yuv2mat.Yuv;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class ReplaceImageActivity extends BaseActivity {
    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.iv_focus)
    ImageView iv_focus;
    @BindView(R.id.flash_on_or_close)
    TextView flash_on_or_close;
    @BindView(R.id.rsv_ruler)
    WheelView rsv_ruler;
    @BindView(R.id.multiply_back)
    ImageView Multiply_back;
    @BindView(R.id.multiply_tips_text)
    TextView Multiply_tips_text;
    @BindView(R.id.ctv_item_selected_tips)
    CustomTextView Ctv_item_selected_tips;
    @BindView(R.id.cctpv_card_selected_type)
    CameraCardTypeParentView Cctpv_card_selected_type;
    @BindView(R.id.cropMaskView2)
    MaskView2 CropMaskView2;
    @BindView(R.id.fl_takePicture_layout)
    FrameLayout Fl_takePicture_layout;
    @BindView(R.id.tv_xiangce)
    LinearLayout Tv_xiangce;
    @BindView(R.id.camera)
    CameraView Camera;
    @BindView(R.id.fl_gesture_layout)
    FrameLayout fl_gesture_layout;
    @BindView(R.id.fl_translate_tips)
    FrameLayout flTranslateTips;
    @BindView(R.id.ll_bottom_root)
    LinearLayout llBottomRoot;
    @BindView(R.id.fl_finish_container)
    FrameLayout flFinishContainer;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_image_size)
    AppCompatTextView tvImageSize;
    @BindView(R.id.rl_photo_container)
    RelativeLayout rlPhotoContainer;
    @BindView(R.id.rl_top_container)
    RelativeLayout rlTopContainer;
    @BindView(R.id.screen_shot)
    ScreenshotNotifyView screenShot;
    @BindView(R.id.lineView)
    LineView lineView;
    /**
     * Log tag, used only by the preview-size selection logs.
     */
    private String TAG = "CameraActivity";
    private static final String[] mPermissionList = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    TakePictureSuccess takePictureSuccess;
    /**
     * Results handed back in toStartActivity; setTakePictureSuccess appends to it, while
     * changSelectView, a confirmed isMultiplyPhoto dialog and onDestroy empty it.
     */
    ArrayList<TakePictureSuccess> takePictureSuccessList = new ArrayList<>();
    /**
     * Pixel size of the last bitmap produced by cropPicture: the warped page in the corner path,
     * or the scaled mask rectangle in the fallback path.
     */
    int width, height;

    String fileName, folderName, TakePhotoPath;
    int fileType, certificatesType, add_certificates_type, add_image_type, maskType, wheelItemSelectedPosition, multiple, index, file_maskView;
    private HandlerThread mBackgroundThread;
    Handler mBackgroundHandler;
    /**
     * Filled from the AE target FPS ranges of the camera chosen in setUpCameraOutputs; static, so
     * it outlives this activity instance.
     */
    private static Range<Integer>[] fpsRanges;
    /**
     * selectPreviewSize is the camera output size chosen by chooseOptimalSize; mPreviewSize is the
     * same size, swapped to height-by-width when the sensor and display axes already match, and it
     * caps frame-processing size.
     */
    private Size mPreviewSize, selectPreviewSize;
    boolean imageText, isMoreModel, isCertificate = false;
    CountDownTimer time;
    /**
     * Extra value passed to OpencvUtil.GetPTimg; changSelectView resets it to 0, then sets -15 for
     * fileType 2 and 15 for the certificate layout.
     */
    private int nExpand = 0;
    private static final String multipleTips = "多张拍摄";
    private static final String pdfTips = "图片转PDF";
    GestureDetector detector;
    private boolean isCameraScroll = false;
    private boolean isPhoto = false;
    public static int MAX_PHOTO_NUMS = 2;
    public static int MAX_PHOTO_PDF_NUMS = 20;
    /**
     * Only every fifth preview frame reaches edge detection, which keeps the detection rate below
     * the preview frame rate.
     */
    private static final int EXECUTION_FREQUENCY = 5;
    /**
     * Counts frames since the last processed one; frameProcessor resets it to 0 each time it
     * reaches EXECUTION_FREQUENCY.
     */
    int PREVIEW_RETURN_IMAGE_COUNT;
    /**
     * True when the shutter button took the picture and false when the gallery was opened;
     * cropPicture trims the bottom of the bitmap only when it is true.
     */
    boolean cameraOrpictrue;
    /**
     * Latest PageCanny result: eight integers joined by '-', giving four x,y corners. Null, empty
     * or any other count means there is no quadrilateral, and cropPicture then falls back to the
     * mask rectangle. Written on the background thread and read on others, so access is paired
     * with currentMat under the activity lock.
     */
    String pointString = "";
    /**
     * The BGR frame that pointString was detected on; cropPicture warps this Mat, not the bitmap
     * it receives.
     */
    Mat currentMat = null;
    /**
     * Set when the user switches the torch off, so intiCameraHelpSetting and changSelectView do
     * not turn it back on; a mode that turns the flash off itself leaves it false.
     */
    private boolean isFlashClose = false;

    /**
     * Index into AppHelper's picture list of the entry being replaced; its autoScanIndex decides
     * which slot of MyApplication.mats and fliterMats is overwritten.
     */
    private int position;


    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isCameraActivity = true;
        Intent intent = getIntent();
        // With no intent, none of the camera setup, listeners or tip timer below are installed.
        if (intent == null) {
            return;
        }
        // Extras from the caller; missing ints default to 0, so fileType 0 selects the full-screen
        // layout in changSelectView.
        fileName = intent.getStringExtra("fileName_key");
        position = intent.getIntExtra("position", 0);
        folderName = intent.getStringExtra("folderName_key");
        file_maskView = intent.getIntExtra("file_maskView", 0);
        fileType = intent.getIntExtra("fileType_key", 0);
        add_certificates_type = intent.getIntExtra("file_certificates_type", 0);
        add_image_type = intent.getIntExtra("file_addimage_type", 0);
        isMoreModel = intent.getBooleanExtra("isSingleOrMore", false);

        // Mask value 19 is the add-file case: it needs a fileName, and without one the activity
        // finishes. finish() does not return, so setup below still runs.
        if (file_maskView == 19) {
            if (TextUtils.isEmpty(fileName)) {
                finish();
            } else {
                rsv_ruler.setVisibility(View.GONE);
                Multiply_tips_text.setVisibility(View.VISIBLE);
                Multiply_tips_text.setText(FileManager.setAddCamraFileTypeText(fileType));
                Tv_xiangce.setVisibility(View.VISIBLE);
                Multiply_back.setVisibility(View.GONE);
                CropMaskView2.setVisibility(View.INVISIBLE);
                // The mask type stored here is the value cropPicture and setTakePictureSuccess
                // read back through getMaskType.
                CropMaskView2.setMaskType(file_maskView);

            }
        }

        initParams();
        changTextGnoeOrVisible();

        // A one-finger touch moves the focus marker to the touch point and fades it out over 2000
        // ms. Touches with two or more pointers are ignored so pinch zoom shows no marker.
        // Returning false leaves the event unconsumed.
        fl_gesture_layout.setOnTouchListener((view, event) -> {
            if (event.getPointerCount() >= 2)
                return false;

            iv_focus.setX(event.getX());
            iv_focus.setY(event.getY());
            iv_focus.setVisibility(View.VISIBLE);
            AlphaAnimationUtils.setHideAnimation(iv_focus, 2000);
            return false;
        });
    }

    /**
     * 初始化参数Params
     */
    private void initParams() {
        intiCameraHelpSetting();
    }

    /**
     * 相机的辅助设置
     */
    private void intiCameraHelpSetting() {

        // Binding to the activity lifecycle lets CameraView open and close the camera itself on
        // resume and pause.
        Camera.setLifecycleOwner(this);//设置LifecycleOwner
        Camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM); // Pinch to zoom!
        //闪光灯常亮
        if (!isFlashClose) {
            // The torch is on by default; updateFlashMode syncs the button's icon and text with
            // the new flash state.
            Camera.setFlash(Flash.TORCH);
            updateFlashMode();
        }
        //选择预览尺寸
        setUpCameraOutputs();
        // Sounds
        Camera.setPlaySounds(false);
        Camera.setAudio(Audio.OFF);
        // Listeners
        Camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final PictureResult result) {
                super.onPictureTaken(result);
                Log.e("test", result.toString());
                // The snapshot is decoded to at most 1080 pixels wide and at most the screen
                // height minus the bottom bar.
                result.toBitmap(1080, UIUtils.getHeight(ReplaceImageActivity.this) - llBottomRoot.getHeight(), bitmap -> {
                    // Marks the result as a camera shot; onActivityResult sets this to true for
                    // gallery images, and the value is stored in the record.
                    isPhoto = false;
                    if (bitmap != null) {
                        // A landscape bitmap is turned -90 degrees first, so a 1920x1080 result
                        // becomes 1080x1920 before the portrait crop maths runs.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            Bitmap Bitmap = BitmapUtils.rotaingImageView(-90, bitmap);
                            //横拍时先旋转为竖图再裁剪
                            cropPicture(Bitmap, true, false);
                        } else {
                            cropPicture(bitmap, true, false);
                        }
                    } else {
                        ToastUtil.toast("拍照失败");
                    }
                });
            }
        });

    }


    @Override
    public void initData() {
        // The ruler shows one label chosen by fileType: 0 and 1 each get a fixed label, while 2
        // and 3 get a single-shot or multi-shot label from isMoreModel. Any other type leaves the
        // list empty, and setMultipleImage indexes this list by the ruler's selected position.
        textList = new ArrayList<>();
        switch (fileType) {
            case 0:
                textList.add("表格识别");
                break;
            case 2:
            case 3:
                if (isMoreModel) {
                    textList.add("多张模式");
                } else {
                    textList.add("单张模式");
                }
                break;
            case 1:
                textList.add("证件扫描");
                break;
            default:
                break;
        }
        rsv_ruler.setItems(textList);
        // The VIP badge appears only when the multi-shot VIP flag is on, the app is in pay mode
        // and the user is not a VIP.
        if (MyApplication.duozhang_vip) {
            if (MyApplication.isPay && !MyApplication.isVip) {
                rsv_ruler.isShowVip(true);
            } else {
                rsv_ruler.isShowVip(false);
            }
        } else {
            rsv_ruler.isShowVip(false);
        }
        // The first call lays out the screen for the current fileType. The second passes fileType
        // as the selected position: it resets the shared state again and then runs case 0 or 1
        // only when fileType is 0 or 1. For example, fileType 2 ends with nExpand back at 0 and
        // the photo container still visible.
        changSelectView(0);
        flFinishContainer.setVisibility(View.GONE);
        Multiply_back.setVisibility(View.GONE);
        changSelectView(fileType);
    }

    /**
     * Switches to another document type, shows the selection tip and rebuilds the camera layout
     * for it.
     */
    private void setOnItemSelected(int fileType) {
        this.fileType = fileType;
        Ctv_item_selected_tips.setVisibility(View.VISIBLE);
        changSelectView(fileType);
    }


    @Override
    public void initListener() {


    }

    @OnClick({R.id.cancel, R.id.fl_finish_container, R.id.flash_on_or_close, R.id.multiply_back, R.id.tv_cancel, R.id.tv_xiangce, R.id.takePhotoBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            // Snapshots come from the preview stream and are delivered to onPictureTaken above,
            // where cropPicture trims them because cameraOrpictrue is now true.
            case R.id.takePhotoBtn:
                cameraOrpictrue = true;
                Camera.takePictureSnapshot();
                break;
            case R.id.tv_xiangce:
                cameraOrpictrue = false;

                //证件类型选择可见且未标记isfirstview时不打开相册
                if ((Cctpv_card_selected_type.getVisibility() == View.VISIBLE)) {
                    // While the card-type picker is visible, the gallery opens only once the
                    // "isfirstview" preference is true.
                    if (!SpUtil.getBoolean(this, "isfirstview")) {
                        break;
                    }
                }

                Intent intentPhoto = new Intent(this, SelectedPictureActivity.class);
                // For types 10, 11, 13 and 14 the picker allows MAX_PHOTO_NUMS minus the pictures
                // already taken (2 − 0 = 2 on an empty list); every other type allows one. The
                // result returns to onActivityResult with request code 100.
                if (fileType == 10 || fileType == 11 || fileType == 14 || fileType == 13) {
                    intentPhoto.putExtra("MaxSlectedNum", MAX_PHOTO_NUMS - takePictureSuccessList.size());
                } else {
                    intentPhoto.putExtra("MaxSlectedNum", 1);
                }
                startActivityForResult(intentPhoto, 100);
                break;
            case R.id.tv_cancel:
                // With pictures pending, the user must confirm discarding them; otherwise the
                // screen closes at once.
                if (takePictureSuccessList != null && takePictureSuccessList.size() > 0) {
                    isMultiplyPhoto();
                } else {
                    finish();
                }
                break;
            case R.id.multiply_back:
                isMultiplyPhoto();
                break;
            case R.id.flash_on_or_close:
                // Cycles the flash: AUTO goes to TORCH, OFF goes to TORCH and clears isFlashClose,
                // TORCH goes to OFF and sets it. Any other mode is left unchanged.
                if (Camera.getFlash() == Flash.AUTO) {
                    Camera.setFlash(Flash.TORCH);
                    updateFlashMode();
                } else if (Camera.getFlash() == Flash.OFF) {
                    isFlashClose = false;
                    Camera.setFlash(Flash.TORCH);
                    updateFlashMode();
                } else if (Camera.getFlash() == Flash.TORCH) {
                    isFlashClose = true;
                    Camera.setFlash(Flash.OFF);
                    updateFlashMode();
                }
                break;
            case R.id.fl_finish_container:
                // Returns whatever is in takePictureSuccessList, possibly nothing, to the caller.
                toStartActivity();
                break;
        }
    }

    public void isMultiplyPhoto() {
        // No dialog is shown once the activity is finishing, because its window may already be
        // gone.
        if (!isFinishing()) {
            CommomDialog dialog = new CommomDialog(this, R.style.commdialog, takePictureSuccessList.size(), "退出扫描后，已拍摄的内容将会消失", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Only a confirm clears the pending pictures and restores the capture
                    // controls; dismiss is called only in this branch. The ruler stays hidden for
                    // add_image_type 1 or 2.
                    if (confirm) {
                        isCameraScroll = true;
                        if (takePictureSuccessList.size() > 0) {
                            takePictureSuccessList.clear();
                        }
                        if (add_image_type == 1 || add_image_type == 2) {
                            rsv_ruler.setVisibility(View.GONE);
                        } else {
                            rsv_ruler.setVisibility(View.VISIBLE);
                        }
                        Multiply_tips_text.setVisibility(View.GONE);
                        Tv_xiangce.setVisibility(View.VISIBLE);
                        Multiply_back.setVisibility(View.GONE);
                        flFinishContainer.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                }
            });
            dialog.setTitle("是否放弃已拍摄的2张图片？");
            dialog.show();
        }
    }

    private void updateFlashMode() {
        // TORCH and ON show the lit icon and OFF shows the closed one; any other mode, such as
        // AUTO, shows the closed icon and keeps the previous text.
        if (Camera.getFlash() == Flash.TORCH || Camera.getFlash() == Flash.ON) {
            Utils.setLeftImg(this, flash_on_or_close, R.mipmap.image_shanguangdeng_light);
            flash_on_or_close.setText("开启");
        } else if (Camera.getFlash() == Flash.OFF) {
            Utils.setLeftImg(this, flash_on_or_close, R.mipmap.image_shanguangdeng_close);
            flash_on_or_close.setText("关闭");
        } else {
            Utils.setLeftImg(this, flash_on_or_close, R.mipmap.image_shanguangdeng_close);
        }

    }

    /**
     * @param isAlbum 表示是否来自相册
     */

    private void cropPicture(Bitmap bitmap, boolean isAutoCrop, boolean isAlbum) {
        // Two paths: when pointString has eight values, currentMat is warped with those corners
        // via OpencvUtil.GetPTimg; otherwise the mask view's frame rectangle is scaled onto the
        // bitmap. Both paths end in onSaveBitmap, which recycles the bitmap it is given.
        int sizeScale = CropMaskView2.getMaskType();
        int mViewWidth = Fl_takePicture_layout.getWidth();
        int mViewHeight = Fl_takePicture_layout.getHeight();
        int mSurfaceHeight = rlTopContainer.getHeight();
        int mViewWidth2 = Fl_takePicture_layout.getWidth();
        int mBitmapWidth = bitmap.getWidth();
        int mBitmapHeight = bitmap.getHeight();
        int mSurfaceWidth = Camera.getHeight();
        // Height of the bitmap that matches the visible area at the bitmap's width. For example, a
        // 1080-wide layout 1600 high, a 200-high top bar and a 1080x2200 bitmap give (1600 + 200)
        // × 1080 / 1080 = 1800.
        int newBitmapHeight = (mViewHeight + mSurfaceHeight) * mBitmapWidth / mViewWidth2;
        Bitmap originBitmap = bitmap;
        // Only camera shots are trimmed, and only when taller than that height; the trim keeps
        // rows 0 to newBitmapHeight − 1 from the top.
        if (cameraOrpictrue && newBitmapHeight < mBitmapHeight) {
            originBitmap = Bitmap.createBitmap(bitmap, 0, 0, mBitmapWidth, newBitmapHeight);
        }

        List<TakePictureSuccess> takePictureList = AppHelper.getInstance().getTakePictureList();

        // The replaced entry must exist in the shared list; otherwise a toast is shown and nothing
        // is saved or returned.
        if (takePictureList == null || takePictureList.size() == 0 || position >= takePictureList.size() || position < 0) {
            ToastUtil.toast("相机发生异常");
            return;
        }
        String cornerString;
        Mat cornerMat;
        // Reads the corners and their frame as one pair under the same lock the detection thread
        // writes them with, so the points always belong to the Mat being warped.
        synchronized (this) {
            cornerString = pointString;
            cornerMat = currentMat;
        }
        if (!TextUtils.isEmpty(cornerString)) {
            // Expected format is x0-y0-x1-y1-x2-y2-x3-y3; any other count falls through to the
            // rectangle crop.
            String[] a = cornerString.split("-");
            if (a.length == 8) {
                Log.e("wwww", "自定义裁剪");
                int[] dots = new int[8];
                for (int i = 0; i < a.length; i++) {
                    dots[i] = Integer.parseInt(a[i]);
                }

                Mat mat = new Mat();
                // 0 for fileTypes 2 and 3 and 1 for everything else, passed to GetPTimg along with
                // isAutoCrop and nExpand.
                int heightArg = (fileType == 2 || fileType == 3) ? 0 : 1;
                // The warp reads cornerMat, the last detected preview frame or the gallery image
                // from onAutoSanCrop; `bitmap` and originBitmap are not used on this path.
                OpencvUtil.GetPTimg(cornerMat.getNativeObjAddr(), mat.getNativeObjAddr(), dots, isAutoCrop, nExpand, heightArg);
                Mat mat1 = new Mat();
                Bitmap bm = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
                // The warped Mat is in BGR order; it is swapped to RGB before being copied into
                // the ARGB_8888 bitmap.
                Imgproc.cvtColor(mat, mat1, Imgproc.COLOR_BGR2RGB);
                org.opencv.android.Utils.matToBitmap(mat1, bm);
                //如果是第一次拍摄的图片
                if (MyApplication.mats.size() == 0) {
                    // An empty cache gets the first entry appended. Otherwise the slot at the
                    // entry's autoScanIndex is replaced, so that index must already be valid in
                    // both lists.
                    MyApplication.mats.add(cornerMat);
                    MyApplication.fliterMats.add(mat);
                } else {
                    MyApplication.mats.set(takePictureList.get(position).getAutoScanIndex(), cornerMat);
                    MyApplication.fliterMats.set(takePictureList.get(position).getAutoScanIndex(), mat);
                }
                width = bm.getWidth();
                height = bm.getHeight();
                onSaveBitmap(bm, isAlbum);
                return;
            }
        }
        // The rectangle path stores null in the same slot, so no raw or warped Mat remains cached
        // for this entry.
        if (MyApplication.mats.size() == 0) {
            MyApplication.mats.add(null);
            MyApplication.fliterMats.add(null);
        } else {
            MyApplication.mats.set(takePictureList.get(position).getAutoScanIndex(), null);
            MyApplication.fliterMats.set(takePictureList.get(position).getAutoScanIndex(), null);
        }
        Log.e("wwww", "自动裁剪");
        // Maps the frame rectangle from view to bitmap coordinates in proportion. For example, a
        // 1080x1440 view, a 2160x2880 bitmap and rect (100, 200, 980, 1200) give dx 200, dy 400,
        // width 1760 and height 2000, with integer division truncating.
        Rect rect = CropMaskView2.getFrameRect();
        int originWidth = originBitmap.getWidth();
        int originHeight = originBitmap.getHeight();
        int viewWidth = CropMaskView2.getWidth();
        int viewHeight = CropMaskView2.getHeight();
        int left = rect.left;
        int top = rect.top;
        int cropWidth = rect.right - rect.left;
        int cropHeight = rect.bottom - rect.top;
        int dx = left * originWidth / viewWidth;
        int dy = top * originHeight / viewHeight;
        width = cropWidth * originWidth / viewWidth;
        height = cropHeight * originHeight / viewHeight;
        // Only the origin is clamped at zero; Bitmap.createBitmap requires dx + width and dy +
        // height to stay within the source bitmap.
        if (dx < 0)
            dx = 0;
        if (dy < 0)
            dy = 0;
        Bitmap resultBitmap = originBitmap;
        // Each listed mask type cuts the same rectangle. Any other mask type, such as 0, saves
        // originBitmap uncropped.
        if (sizeScale == 10) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 1) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 11) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 2) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 12) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 16) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 17) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 14) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 4) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 13) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 5) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        } else if (sizeScale == 15) {
            resultBitmap = Bitmap.createBitmap(resultBitmap, dx, dy, width, height);
        }

        onSaveBitmap(resultBitmap, isAlbum);
    }

    /**
     * 保存裁剪后的图片
     *
     * @param bitmapCrop
     */
    private void onSaveBitmap(final Bitmap bitmapCrop, boolean isFromPhotoBack) {
        // Encoding and writing run on CameraThreadPool. On success the record is built and the
        // activity finishes from that thread; on a file error a toast is shown on the UI thread
        // and the screen stays open with nothing recorded.
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file path comes from FileUtilJk for the `index` field, so every save in
                    // this activity targets the path for that one value.
                    TakePhotoPath = FileUtilJk.getSavePhotoImgPath(index);
                    FileOutputStream outputStream = new FileOutputStream(new File(TakePhotoPath));
                    bitmapCrop.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // The bitmap is recycled as soon as it is encoded; callers must not use it
                    // after passing it here.
                    bitmapCrop.recycle();
                    outputStream.close();
                    setTakePictureSuccess(TakePhotoPath, isFromPhotoBack);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtil.toast("保存失败"));
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtil.toast("保存失败"));
                }
            }
        });
    }

    /**
     * 单独压缩图片
     *
     * @param TakePhotoPath
     */

    private void setImageCompression(String TakePhotoPath) {
        // Compresses the file through ImageUtil's Luban wrapper and records the compressed path as
        // a camera result; a failure records nothing.
        ImageUtil.luBanCompress(this, TakePhotoPath, new ImageCompressCallBack() {
            @Override
            public void onSucceed(String filePath) {

                setTakePictureSuccess(filePath, false);
            }

            @Override
            public void onFailure(String filePath) {
            }
        });
    }

    /**
     * 单张断点缓存
     */

    private void setTakePictureSuccess(String filePath, boolean isFromPhotoBack) {
        // The new record reuses the autoScanIndex of the entry at `position`, so the caller can
        // put it in the same slot it replaces.
        int index = AppHelper.getInstance().getTakePictureList().get(position).getAutoScanIndex();
        TakePictureSuccess takePictureSuccess = new TakePictureSuccess();
        takePictureSuccess.setFilePath(filePath);
        takePictureSuccess.setContentType(fileType);
        takePictureSuccess.setAutoScanIndex(index);
        // Stores the chosen preview height and the current corner string, which may be null or
        // empty when the rectangle path was used.
        takePictureSuccess.setSelectSizeHeight(selectPreviewSize.getHeight());
        takePictureSuccess.setPointStirngs(pointString);
        takePictureSuccess.setPhoto(isPhoto);
        takePictureSuccess.setGetElectorate(isFromPhotoBack);
        takePictureSuccess.setCardType(CropMaskView2.getMaskType());
        // Mask types 10, 11, 13 and 14 mark the image as 1, and types 1, 2, 4 and 5 mark it as 2;
        // any other mask type leaves the field unset.
        if (CropMaskView2.getMaskType() == 10 || CropMaskView2.getMaskType() == 11 || CropMaskView2.getMaskType() == 13 || CropMaskView2.getMaskType() == 14) {
            takePictureSuccess.setImageFontOrBack(1);
        } else if (CropMaskView2.getMaskType() == 1 || CropMaskView2.getMaskType() == 2 || CropMaskView2.getMaskType() == 4 || CropMaskView2.getMaskType() == 5) {
            takePictureSuccess.setImageFontOrBack(2);
        }
        takePictureSuccessList.add(takePictureSuccess);
        // Each recorded picture immediately returns the list and finishes the activity.
        jumpToCropImageView();
    }

    private void jumpToCropImageView() {
        toStartActivity();
    }


    /**
     * 多张图片添加
     */
    ArrayList<String> textList;

    private void setMultipleImage() {
        // With pictures pending, the ruler gives way to the tip text, the count badge and a Glide
        // thumbnail of the last file. With none, the capture controls return.
        if (takePictureSuccessList.size() > 0) {
            isCameraScroll = false;
            cancel.setVisibility(View.GONE);
            rsv_ruler.setVisibility(View.GONE);
            Multiply_tips_text.setVisibility(View.VISIBLE);
            Multiply_tips_text.setText(textList.get(rsv_ruler.getSelectedPosition()));
            Multiply_back.setVisibility(View.VISIBLE);
            flFinishContainer.setVisibility(View.VISIBLE);
            tvImageSize.setText(takePictureSuccessList.size() + "");
            Glide.with(this).load(takePictureSuccessList.get(takePictureSuccessList.size() - 1).getFilePath()).into(ivImage);
        } else {
            isCameraScroll = true;
            cancel.setVisibility(View.GONE);
            rsv_ruler.setVisibility(View.VISIBLE);
            Multiply_tips_text.setVisibility(View.GONE);
            Tv_xiangce.setVisibility(View.VISIBLE);
            Multiply_back.setVisibility(View.GONE);
            flFinishContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 两秒后隐藏提示文字
     */


    private void changTextGnoeOrVisible() {
        // Hides the selection tip after 2000 ms; onTick does nothing. Each call starts a new timer
        // and stores it in `time`, which onDestroy cancels.
        time = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skipped when the activity is already finishing, so a late timer does not touch
                // the view.
                if (!isFinishing()) {
                    Ctv_item_selected_tips.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * 根据选中项和当前fileType切换相机界面
     */
    private void changSelectView(int selectedPosition) {
        // Every call first resets what the per-type cases may have changed: the picker, mask,
        // gallery button, tips, pending pictures, certificate flag and nExpand.
        Cctpv_card_selected_type.setVisibility(View.GONE);
        CropMaskView2.setVisibility(View.INVISIBLE);
        Tv_xiangce.setVisibility(View.VISIBLE);
        flTranslateTips.setVisibility(View.GONE);
        if (takePictureSuccessList.size() > 0) {
            takePictureSuccessList.clear();
        }
        isCertificate = false;
        nExpand = 0;
        // Restores the torch after a mode turned the flash off, unless the user turned it off.
        if (!isFlashClose && Camera.getFlash() == Flash.OFF) {
            Camera.setFlash(Flash.TORCH);
            updateFlashMode();
        }

        switch (selectedPosition) {
            case 0:
                if (fileType == 2) {
                    nExpand = -15;
                    setLineView(false);
                    rlPhotoContainer.setVisibility(View.VISIBLE);
                    CropMaskView2.setMaskType(0);
                } else if (fileType == 3) {
                    setLineView(false);
                    fileType = 3;
                    CropMaskView2.setMaskType(0);
                } else if (fileType == 1) {
                    // Certificate layout: it hides the gallery, turns the flash off without
                    // setting isFlashClose and sets nExpand to 15. isCertificate makes the
                    // detection overlay stay cleared. The card picker is preselected from
                    // add_certificates_type.
                    Tv_xiangce.setVisibility(View.GONE);
                    Camera.setFlash(Flash.OFF);
                    updateFlashMode();
                    nExpand = 15;
                    isCertificate = true;
                    setLineView(false);
                    Ctv_item_selected_tips.setVisibility(View.GONE);
                    Cctpv_card_selected_type.setVisibility(View.VISIBLE);
                    CropMaskView2.setVisibility(View.INVISIBLE);

                    rlPhotoContainer.setVisibility(View.INVISIBLE);

                    Cctpv_card_selected_type.setDefaultList(fileType);
                    Cctpv_card_selected_type.setOnItemSelected(FileManager.changePositon(add_certificates_type));
                } else if (fileType == 0) {
                    // fileType 0 uses the full-screen preview with no detection overlay;
                    // setLineView(true) also clears pointString, so cropPicture cuts the mask
                    // rectangle.
                    setLineView(true);
                    rlPhotoContainer.setVisibility(View.VISIBLE);
                    // With add_image_type 2 the picker is INVISIBLE, not GONE, so it still takes
                    // layout space but gets no list.
                    if (add_image_type != 2) {
                        Cctpv_card_selected_type.setVisibility(View.GONE);
                        CropMaskView2.setVisibility(View.INVISIBLE);
                        Cctpv_card_selected_type.setList(fileType, R.array.camera_card_excel, R.array.camera_card_type_excel, R.array.camera_card_type_excel_small);
                        CropMaskView2.setMaskType(0);
                    } else {
                        Cctpv_card_selected_type.setVisibility(View.INVISIBLE);
                        CropMaskView2.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 1:
                if (fileType == 2) {
                    nExpand = -15;
                    setLineView(false);
                    Cctpv_card_selected_type.setVisibility(View.INVISIBLE);
                    rlPhotoContainer.setVisibility(View.VISIBLE);
                    CropMaskView2.setVisibility(View.INVISIBLE);
                    CropMaskView2.setMaskType(0);
                    Tv_xiangce.setVisibility(View.VISIBLE);
                } else if (fileType == 3) {
                    setLineView(false);
                    CropMaskView2.setMaskType(0);
                }
                break;
        }
        changTextGnoeOrVisible();
    }

    /**
     * 改变相机尺寸
     *
     * @param isPicture 是否铺满父布局
     */
    private void setLineView(boolean isPicture) {
        // true: preview and mask fill their parent (-1 is MATCH_PARENT), the overlay is hidden and
        // the corners are dropped. false: both views get the preview's aspect ratio at screen
        // width, and the frame processor is attached.
        if (isPicture) {
            ViewGroup.LayoutParams layoutParams = Camera.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            Camera.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = CropMaskView2.getLayoutParams();
            layoutParams2.width = -1;
            layoutParams2.height = -1;
            CropMaskView2.setLayoutParams(layoutParams2);
            lineView.clearLine();
            lineView.setVisibility(View.GONE);
            pointString = null;
        } else {
            lineView.setVisibility(View.VISIBLE);
            Camera.addFrameProcessor(frameProcessor);
            int x = UIUtils.getScreenWidth(this);
            ViewGroup.LayoutParams layoutParams = Camera.getLayoutParams();
            layoutParams.width = x;
            // Height follows the preview ratio; for example, a 1920x1080 preview on a 1080-wide
            // screen gives 1080 × 1920 / 1080 = 1920.
            layoutParams.height = (int) ((float) x * ((float) selectPreviewSize.getWidth() / selectPreviewSize.getHeight()));
            Camera.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = CropMaskView2.getLayoutParams();
            layoutParams2.width = x;
            layoutParams2.height = (int) ((float) x * ((float) selectPreviewSize.getWidth() / selectPreviewSize.getHeight()));
            CropMaskView2.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Turns sampled preview frames into BGR Mats and hands page detection to the background
     * handler. The detected corners are stored for cropPicture and drawn on the UI thread.
     */
    FrameProcessor frameProcessor = new FrameProcessor() {
        @Override
        public void process(Frame frame) {
            // Frames are dropped while the activity is not resumed, including while
            // onActivityResult handles gallery images.
            if (!isResume) {
                return;
            }
            // With a frequency of 5, frames 5, 10, 15 and so on pass this check; the counter then
            // restarts at 0.
            PREVIEW_RETURN_IMAGE_COUNT++;
            //每隔EXECUTION_FREQUENCY帧处理一次图片，以保证检边的速度
            if (PREVIEW_RETURN_IMAGE_COUNT % EXECUTION_FREQUENCY != 0) {
                //如果不处理该帧，则直接return
                return;
            }
            //每处理一次图片后重置，计数值
            PREVIEW_RETURN_IMAGE_COUNT = 0;
            Log.e("opencv", "回调了");
            frame.getTime();
            frame.getSize();
            frame.getFormat();
            frame.getRotationToUser();
            frame.getRotationToView();
            // Only frames carrying an android.media.Image are handled; any other frame data class
            // is ignored.
            if (frame.getDataClass() == Image.class) {
                Image image = frame.getData();
                Mat mat;
                if (image == null) {
                    return;
                }
                switch (image.getFormat()) {
                    case ImageFormat.YUV_420_888:
                        try {
                            if (!isResume) {
                                return;
                            }
                            // Converts the YUV_420_888 image to an RGB Mat and closes the image. A
                            // conversion failure drops the frame.
                            mat = Yuv.rgb(image);
                            image.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mat = null;
                        }
                        if (mat == null) {
                            return;
                        }
                        break;
                    default:
                        // Any other format is dropped; setUpCameraOutputs requests YUV_420_888
                        // frames.
                        Log.e("wqx", "图像不是YUV_420_888格式");
                        return;
                }

                Mat finalMat = new Mat();
                // Stored in BGR order; cropPicture converts the warped result back with
                // COLOR_BGR2RGB.
                Imgproc.cvtColor(mat, finalMat, Imgproc.COLOR_RGB2BGR);
                // A local copy is taken because stopBackgroundThread can null the field at any
                // moment; without a handler the frame is discarded.
                Handler handler = mBackgroundHandler;
                if (handler == null) {
                    return;
                }
                handler.post(() -> {
                    Mat currentMatDetect = new Mat();

                    String detected = OpencvUtil.PageCanny(finalMat.getNativeObjAddr());
                    // Publishes the frame and its corners together so cropPicture never pairs
                    // corners with a different frame.
                    synchronized (ReplaceImageActivity.this) {
                        currentMat = finalMat;
                        pointString = detected;
                    }
                    String[] a = detected.split("-");
                    Log.e("opencv", "识别" + a.length);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any result without eight values clears the overlay, and the
                            // certificate layout always clears it. Otherwise the second corner
                            // pair is passed first and the first pair third.
                            if (a.length != 8) {
                                lineView.clearLine();
                            } else {
                                if (isCertificate) {
                                    lineView.clearLine();
                                    return;
                                }
                                lineView.setPoint(new Point(Integer.parseInt(a[2]), Integer.parseInt(a[3])), new Point(Integer.parseInt(a[4]), Integer.parseInt(a[5])), new Point(Integer.parseInt(a[0]), Integer.parseInt(a[1])), new Point(Integer.parseInt(a[6]), Integer.parseInt(a[7])));
                            }

                        }
                    });

                });
            }

        }
    };

    /**
     * 返回拍摄结果并结束相机界面
     */
    private void toStartActivity() {
        // The intent only carries the result under "file_pictrueList"; setResult does not start
        // EditImageActivity. The caller receives result code 10010.
        updateUMeng();
        Intent intent = new Intent(this, EditImageActivity.class);
        intent.putExtra("file_pictrueList", takePictureSuccessList);
        setResult(10010, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the gallery picker. Frame processing is stopped and the preview corners
        // are dropped, so live detection cannot replace the corners found on the gallery image.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            isResume = false;
            pointString = null;
            currentMat = null;
            //相册选中的高清图
            ArrayList<String> arrayList = data.getStringArrayListExtra("pictrueList");
            // Each selected path gets its own record and crop; paths that fail to decode are
            // skipped.
            for (String path : arrayList) {
                TakePictureSuccess takePictureSuccess = new TakePictureSuccess();
                takePictureSuccess.setFilePath(path);
                takePictureSuccess.setContentType(fileType);
                takePictureSuccess.setCardType(CropMaskView2.getMaskType());
                if (CropMaskView2.getMaskType() == 10 || CropMaskView2.getMaskType() == 11 || CropMaskView2.getMaskType() == 13 || CropMaskView2.getMaskType() == 14) {
                    takePictureSuccess.setImageFontOrBack(1);
                } else if (CropMaskView2.getMaskType() == 1 || CropMaskView2.getMaskType() == 2 || CropMaskView2.getMaskType() == 4 || CropMaskView2.getMaskType() == 5) {
                    takePictureSuccess.setImageFontOrBack(2);
                }
                Bitmap photoBitmap = BitmapFactory.decodeFile(takePictureSuccess.getFilePath());
                if (photoBitmap != null) {
                    isPhoto = true;
                    // Types 2 and 3 and the certificate layout detect corners on the image itself;
                    // other types keep pointString null and use the rectangle crop.
                    if (fileType == 2 || isCertificate || fileType == 3) {
                        //表格和证书自动裁剪需要获取四点坐标和解析坐标
                        onAutoSanCrop(photoBitmap);
                    }

                    // Not trimmed, because cameraOrpictrue is false after the gallery button. The
                    // record is flagged as coming from the gallery.
                    cropPicture(photoBitmap, false, true);
                }
            }
            // Detection resumes only after every selected image has been passed to cropPicture.
            isResume = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh handler thread is started on every resume and stopped on every pause, so
        // mBackgroundHandler is non-null only between the two.
        startBackgroundThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopBackgroundThread();
    }


    @Override
    protected void onDestroy() {
        // Releases the camera, stops the tip timer and drops pending results. Any exception is
        // ignored so super.onDestroy still runs.
        try {
            if (Camera != null) {
                Camera.destroy();
            }

            if (time != null) {
                time.cancel();
                time = null;
            }

            if (takePictureSuccessList != null) {
                takePictureSuccessList.clear();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }


    /**
     * Synchronously detects page corners on a gallery bitmap and stores them as currentMat and
     * pointString. A result without eight values sets pointString to null, so cropPicture falls
     * back to the rectangle.
     */
    public void onAutoSanCrop(Bitmap photoBitmap) {
        Mat mat = new Mat();
        org.opencv.android.Utils.bitmapToMat(photoBitmap, mat);
        Mat finalMat = new Mat();
        Imgproc.cvtColor(mat, finalMat, Imgproc.COLOR_RGB2BGR);
        Mat currentMatDetect = new Mat();
        currentMat = finalMat;
        pointString = OpencvUtil.PageCanny(finalMat.getNativeObjAddr());
        String[] a = pointString.split("-");
        Log.e("onAutoSanCrop", a.length + "");
        if (a.length != 8) {
            pointString = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base handler is always called first; the return value below is decided here alone.
        super.onKeyDown(keyCode, event);
        // With pictures pending, a back key press asks for confirmation and returns false;
        // otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (takePictureSuccessList != null && takePictureSuccessList.size() > 0) {
                isMultiplyPhoto();
                return false;
            } else {
                finish();
            }
            return true;
        }
        return false;
    }


    /**
     * 启动后台线程和后台处理程序
     */
    private void startBackgroundThread() {
        // The thread is named "CameraBackground"; the frame processor posts each edge-detection
        // task to its looper.
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * 停止背景线程及其处理程序
     */

    private void stopBackgroundThread() {
        // quitSafely lets tasks already due run before the looper stops, and join waits for that.
        // The fields are cleared only if join completes; after an interruption they keep their old
        // values.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过屏幕宽度和屏幕的高度选择一个更加适合的尺寸
     */
    private void setUpCameraOutputs() {
        // Configures the first camera that is not front-facing and has a stream map, then stops.
        // It sets the preview size, overlay scale, preview view height and frame-processing
        // limits. A CameraAccessException or NullPointerException leaves selectPreviewSize as it
        // was.
        CameraManager manager = (CameraManager) this.getSystemService(this.CAMERA_SERVICE);
        try {
            String[] cameraId = manager.getCameraIdList();
            boolean swappedDimensions = false;

            for (String eachCameraId : cameraId) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(eachCameraId);

                // 跳过前置摄像头
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // A camera without a LENS_FACING value is not skipped here.
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue;
                }

                // 获取StreamConfigurationMap，它是管理摄像头支持的所有输出格式和尺寸
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null) {
                    continue;
                }
                fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                Log.d(TAG, "setUpCameraOutputs: fpsRanges = " + Arrays.toString(fpsRanges));

                // 屏幕旋转方向
                int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
                //获取 sensor 坐标系到 屏幕 坐标系的方向
                int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                Log.d(TAG, "displayRotation: " + displayRotation);
                Log.d(TAG, "sensorOritentation: " + sensorOrientation);
                // Dimensions are swapped when the sensor axis is perpendicular to the display. For
                // example, a portrait display (ROTATION_0) with a 90-degree sensor sets
                // swappedDimensions to true.
                switch (displayRotation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        if (sensorOrientation == 90 || sensorOrientation == 270) {
                            swappedDimensions = true;
                            Log.d(TAG, "swappedDimensions set true !");
                        }
                        break;
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:
                        if (sensorOrientation == 0 || sensorOrientation == 180) {
                            swappedDimensions = true;
                        }
                        break;
                    default:
                        Log.e(TAG, "Display rotation is invalid: " + displayRotation);
                }
                Point mDisplaySize = new Point();
                WindowManager wm = this.getWindowManager();
                wm.getDefaultDisplay().getSize(mDisplaySize);
                // The display size is read as y-by-x and swapped back when needed. For example, a
                // 1080x2340 portrait display with swapped dimensions ends as width 1080 and height
                // 2340.
                int screenWidth = mDisplaySize.y;
                int screenHeight = mDisplaySize.x;
                Log.d(TAG, "screenWidth = " + screenWidth + ", screenHeight = " + screenHeight);
                if (swappedDimensions) {
                    screenWidth = mDisplaySize.x;
                    screenHeight = mDisplaySize.y;
                }
                Log.d(TAG, "after adjust, screenWidth = " + screenWidth + ", screenHeight = " + screenHeight);
                int finalScreenWidth = screenWidth;
                int finalScreenHeight = screenHeight;
                // 选择比屏幕大且高宽比在0.5~1之间的最大尺寸
                selectPreviewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                        finalScreenWidth, finalScreenHeight, swappedDimensions);
                Log.d(TAG, "selectPreviewSize.getWidth: " + selectPreviewSize.getWidth());
                Log.d(TAG, "selectPreviewSize.getHeight: " + selectPreviewSize.getHeight());
                // When the dimensions are swapped the size is kept; otherwise its width and height
                // are exchanged.
                if (swappedDimensions) {
                    mPreviewSize = selectPreviewSize;
                } else {
                    mPreviewSize = new Size(selectPreviewSize.getHeight(), selectPreviewSize.getWidth());//旋转九十度
                }

                Log.d(TAG, "mPreviewSize.getWidth: " + mPreviewSize.getWidth());
                Log.d(TAG, "mPreviewSize.getHeight: " + mPreviewSize.getHeight());
                // The overlay gets the screen width and a scale of screen width over preview
                // height; for a 2560x1440 preview on a 1080-wide screen that is 0.75, and the
                // preview view becomes 1920 high.
                int x = UIUtils.getScreenWidth(this);
                lineView.setPhotoW(x);
                lineView.setScale(x / (float) selectPreviewSize.getHeight());
                ViewGroup.LayoutParams layoutParams = Camera.getLayoutParams();
                layoutParams.width = x;
                layoutParams.height = (int) ((float) x * ((float) selectPreviewSize.getWidth() / selectPreviewSize.getHeight()));
                Camera.setLayoutParams(layoutParams);
                // Frames reaching the processor are capped at mPreviewSize and requested in
                // YUV_420_888, the only format frameProcessor converts.
                Camera.setFrameProcessingMaxWidth(mPreviewSize.getWidth());
                Camera.setFrameProcessingMaxHeight(mPreviewSize.getHeight());
                Camera.setFrameProcessingFormat(ImageFormat.YUV_420_888);
                break;
            }
        } catch (CameraAccessException e) {
            // On an access error or a missing characteristic, the first failure ends the whole
            // loop.
            e.printStackTrace();
        } catch (NullPointerException e) {
        }


    }

    /**
     * 通过屏幕的尺寸选择一个最佳的摄像头尺寸
     *
     * @param choices           the list of sizes that the camera supports for the intended
     *                          output class
     * @param screenWidth       屏幕的宽
     * @param screenHeight      屏幕的高
     * @param swappedDimensions 如果需要交换宽和高
     * @return 最佳的尺寸 or an arbitrary one if none were big enough
     */


    private Size chooseOptimalSize(Size[] choices, int screenWidth, int screenHeight, boolean swappedDimensions) {
        // 收集支持的分辨率中比屏幕分辨率大的那些
        List<Size> bigEnough = new ArrayList<>();
        StringBuilder sizeSb = new StringBuilder();
        // Keeps sizes larger than the screen along the relevant axis whose height-to-width ratio
        // lies strictly between 0.5 and 1, then returns the one with the largest area. For
        // example, with a 1080 bound, 1920x1080 fails (1080 is not greater than 1080) while
        // 2560x1440 passes at a ratio of 0.5625. With nothing kept, the middle entry of `choices`
        // is returned.
        if (swappedDimensions) {
            for (Size option : choices) {
                float aspectRatio = (float) option.getHeight() / (float) option.getWidth();
                if (option.getHeight() > screenWidth && aspectRatio > 0.5 && aspectRatio < 1.0) {
                    bigEnough.add(option);
                }
            }
        } else {
            for (Size option : choices) {
                float aspectRatio = (float) option.getHeight() / (float) option.getWidth();
                if (option.getWidth() > screenHeight && aspectRatio > 0.5 && aspectRatio < 1.0) {
                    bigEnough.add(option);
                }
            }
        }
        Log.d(TAG, "chooseOptimalSize: " + sizeSb);
        if (bigEnough.size() > 0) {
            return Collections.max(bigEnough, new CompareSizesByArea());
        } else {
            Log.e(TAG, "Couldn't find any suitable preview size");
            return choices[choices.length / 2];
        }
    }

    /**
     * Compares two {@code Size}s based on their areas.
     */
    public class CompareSizesByArea implements Comparator<Size> {
        /**
         * Products are computed as long so large sizes cannot overflow int, and signum reduces the
         * difference to -1, 0 or 1.
         */
        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    private void updateUMeng() {
    }

}
