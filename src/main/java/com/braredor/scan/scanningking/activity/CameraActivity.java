/*
 * Runs the capture screen, which collects images into fileItemTableModelList and hands the whole
 * list to a follow-up screen chosen by fileType. Images come from three sources: camera shots, the
 * album picker (onActivityResult) and the recent-photo popup (getPicture). initView reads the type
 * and the pick limits from the Intent and its "bundle". initData builds the views and creates
 * imgAnimation, which initListener wires up, so initData must run first. A shot goes from the
 * CameraView callback to onSavePhoto on MyExecutor; the list itself is only changed on the UI
 * thread. maxSelectedNum (picks left) and defaultNum (total cap) are shared by every path and
 * recomputed before each capture; when maxSelectedNum is 1, a saved shot goes straight to
 * gotoCropActivity.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jk.camera.BitmapUtils;
import com.jk.camera.CameraView;
import com.jk.camera.GetImgUtils;
import com.jk.camera.MyExecutor;
import com.jk.camera.NewestPhotoPopupwindow;
import com.jk.camera.Utils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.utils.FufeiCommonLogUtil;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.UpLoadFileBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.MD5ToolsUtil;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.CertificatesTypeFrameView;
import com.braredor.common.view.CustomCameraPermissionView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.FileScanAnimationView;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.OnMigrateAndUpGradleDataManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.bean.ToolBean;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.FileManageUtil;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.view.CertificatesView;
import com.braredor.scan.scanningking.view.CountCameraView;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseCommonActivity {
    private static String TAG = CameraActivity.class.getSimpleName();

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_crop_text)
    TextView tvCropText;
    @BindView(R.id.camera_view)
    CameraView cameraView;  //相机预览View
    @BindView(R.id.tv_file_type_text)
    TextView tvFileTypeText;    //文件类型
    @BindView(R.id.iv_camera)
    ImageView ivCamera;          //拍照拍摄
    @BindView(R.id.tv_finish)
    CustomTextView tvFinish;              //完成
    @BindView(R.id.tv_picture)
    TextView tvPicture;        //传图片

    //批量拍摄功能
    @BindView(R.id.ll_file_type_layout)
    LinearLayout llFileTypeLayout;
    @BindView(R.id.ll_single_or_multiple_layout)
    LinearLayout llSingleOrMultipleLayout;
    @BindView(R.id.tv_single_model)
    TextView tvSingleModel;
    @BindView(R.id.tv_multiple_model)
    TextView tvMultipleModel;

    @BindView(R.id.iv_multiple_animation)
    ImageView ivMultipleAnimation;

    /**
     * Overwritten in initView by the plain "file_Type" extra (default 0), and again by the
     * "bundle" value when a bundle is present. It chooses the limits, layouts, filter preset and
     * destination screen.
     */
    @Autowired(name = "file_Type")
    int fileType;
    /**
     * Set from the bundle, replaced by EVENT_COUNT_TYPE_SELECT events, and used by onClickItem to
     * pick per-subtype limits.
     */
    @Autowired(name = "fileType_child")
    int fileChildType;    //证件类型 统一文件类型

    @BindView(R.id.camera_text_tips)
    TextView cameraTextTips;
    @BindView(R.id.certificates_type_layout)
    CertificatesTypeFrameView certificatesTypeLayout;

    @BindView(R.id.certificatesView)
    CertificatesView certificatesView;
    @BindView(R.id.countCameraView)
    CountCameraView countCameraView;

    @BindView(R.id.fileScanView)
    FileScanAnimationView fileScanAnimationView;

    @BindView(R.id.custom_camera_permission)
    CustomCameraPermissionView customCameraPermission;

    //批量或选中图片状态裁剪
    boolean addPictureState;        //是否添加图片进入
    /**
     * Number of pictures the destination already holds in add mode. It is -1 when the bundle lacks
     * the key, and it is subtracted from the cap of 40.
     */
    int addPictureSize;             //添加图片已选中的数量
    /**
     * -1 means a fresh capture session. Any other value means the screen was opened to add to, or
     * replace at, this position, and it is passed back in the hand-off.
     */
    int selectPosition = -1;        //选中文件夹列表位置
    /**
     * When true, gotoCropActivity posts the first item over EventBus instead of starting an
     * editing screen.
     */
    boolean cropReplaceState = false;       //是否是替换裁剪
    List<String> selectPictureList; //选中图片的列表
    /**
     * The latest decoded shot, shown in the batch zoom preview; each new shot overwrites it.
     */
    Bitmap mBitmap;
    /**
     * Total number of items the list may hold. The shutter and the album button refuse once the
     * list size equals it, and maxSelectedNum is derived from it.
     */
    int defaultNum;
    /**
     * Picks still allowed in this session. A value of 1 sends each saved shot straight to
     * gotoCropActivity, and only values above 1 play the batch preview animation.
     */
    int maxSelectedNum;             //选择图片的数量
    /**
     * Added to the timestamp when naming each saved shot's folder, so two saves in the same
     * millisecond still differ.
     */
    int index;                      //已保存照片的计数
    int initCameraFailNum;


    /**
     * true means the flash is off (setFlash(0)). It is persisted as "isFlashClose".
     */
    boolean lampFlag = true;                //闪关灯状态
    /**
     * true selects single-shot mode in setShotView, false selects batch mode. It is persisted as
     * "select_single_or_more_flag".
     */
    boolean shotFlag;                       //单拍还是批量状态
    Animation imgAnimation;                 //缩放拍摄图片动画状态
    int selectCountNum = 0;
    NewestPhotoPopupwindow newestPhotoPopupwindow;
    ProgressDialog proDialog;

    /**
     * Items added in this session while addPictureState is set. It is sent as ADD_PICTURE_COUNT.
     */
    int addPictureCount = 0;
    /**
     * true while the last capture came from the album. setShotView forces maxSelectedNum to 1 in
     * single mode only when this is false.
     */
    boolean isPicture = true;
    /**
     * Set before the album picker opens so that onPause leaves the camera running.
     * onActivityResult clears it.
     */
    boolean isCameraClose = false;
    /**
     * Title of the chosen count subtype, filled by onEventMsg. While it is empty and fileType is
     * 9, the shutter and album buttons open CountTypeActivity instead, and finish() clears it
     * instead of closing the screen.
     */
    private String isDefaultCountTitle = "";
    /**
     * When true, finish() closes without the confirm dialog.
     */
    boolean isFinish = false;//false:不是点击取消/系统返回退回

    //手机宽
    int screenWidth = 0;
    /**
     * Items captured or picked that have not been handed off yet. gotoCropActivity clears it after
     * starting the next screen.
     */
    List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injects fileType and fileChildType through ARouter before the plain extras below replace
        // them.
        ARouter.getInstance().inject(this);
        screenWidth = DisplayUtil.getScreenWidth(this);

        // Example: file_Type 1 gives a cap of 40 picks, and any other value, including the
        // missing-extra default 0, gives 10.
        fileType = getIntent().getIntExtra("file_Type", 0);
        if (fileType == 1) {
            maxSelectedNum = 40;
        } else {
            maxSelectedNum = 10;
        }
        defaultNum = maxSelectedNum;

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without a bundle, the method returns before the flash and shot-mode preferences are
        // restored. lampFlag therefore stays true (flash off), shotFlag stays false (batch), and
        // fileScanAnimationView.setType(1) is skipped.
        if (bundle == null) {
            setFileTypeStatistics();
            return;
        }
        fileType = bundle.getInt("file_Type");
        fileChildType = bundle.getInt("fileType_child");
        // Bundle.getInt returns 0 for a missing "maxSelectPictureNum", so the bundle must carry it
        // or the cap becomes 0.
        maxSelectedNum = bundle.getInt("maxSelectPictureNum");
        defaultNum = maxSelectedNum;
        selectPosition = bundle.getInt(Constant.SELECTED_PICTURE_POSITION, -1);
        addPictureState = bundle.getBoolean(Constant.ADD_PICTURE_STATE, false);
        addPictureSize = bundle.getInt(Constant.ADD_PICTURE_SIZE, -1);
        cropReplaceState = bundle.getBoolean(Constant.CROP_PICTURE_REPLACE_STATE, false);
        // Edit mode. In add mode the picks left are 40 minus the items already held:
        // addPictureSize 15 gives maxSelectedNum 25 with defaultNum 40. In replace mode exactly
        // one picture is allowed.
        if (selectPosition != -1) {
            if (addPictureState) {
                //修改添加图片的可选择数量
                maxSelectedNum = 40 - addPictureSize;
                defaultNum = 40;
            } else {
                //选中裁剪图片默认只能选中一个图片
                maxSelectedNum = 1;
                defaultNum = 1;
            }
        }

        lampFlag = SpUtil.getBooleanNormalTrue(this, "isFlashClose");
        shotFlag = SpUtil.getBooleanNormalTrue(this, "select_single_or_more_flag");
        fileScanAnimationView.setType(1);

        OnMigrateAndUpGradleDataManager.getInstance().start(null);
        setFileTypeStatistics();
    }

    /**
     * Reports the mapped statistics label with the current fatherNode as its parent. The label
     * then becomes fatherNode, which is passed on to every screen this activity starts.
     */
    private void setFileTypeStatistics() {
        String statisticsType = FileManageUtil.setFileTypeStatistics(fileType);
        StatisticsManager.INSTANCE.statistics(fatherNode, statisticsType);
        fatherNode = statisticsType;
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Re-applied on every resume, so types 100008 and 14 stay limited to a single shot even
        // after initView or onClickItem set other limits. They also lose the album button.
        if (fileType == 100008 || fileType == 14) {
            maxSelectedNum = 1;
            defaultNum = 1;
            tvPicture.setVisibility(View.GONE);
        }
        if (cameraView == null) {
            return;
        }
        // Paired with stop() in onPause. The preview is restarted on each return to the screen.
        cameraView.start();
        setLampState();
        setCropState();
        //证件类型
        if (fileType == 3 && fileItemTableModelList.size() == 0) {
            //设置证件控件的回显
            onClickItem(fileChildType);
        }
        tvFinish.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

        // Posted so the popup is created after tvPicture is laid out and can anchor to it. The
        // popup is sized from one sixth of the screen width, and its picks go to getPicture.
        tvPicture.post(new Runnable() {
            @Override
            public void run() {
                NewestPhotoPopupwindow popupwindow = new NewestPhotoPopupwindow(CameraActivity.this, DisplayUtil.getScreenWidth(CameraActivity.this) / 6);
                popupwindow.setOnNewestPhotoClickListener(new NewestPhotoPopupwindow.NewestPhotoClickListener() {
                    @Override
                    public void onClick(List<? extends GetImgUtils.ImgBean> list) {
                        getPicture(list);
                    }
                });
                popupwindow.show(tvPicture);
            }
        });

        FileCommonUtils.addIgnore(FileCommonUtils.rootFilePath);

        //设置顶部view
        setTitleBarView();

        //设置单拍批量布局展示状态
        setSingleOrMultipleView();

        //相机布局设置
        initCameraView();

        //拍照后动画消失展示状态及证件类型
        initFileTypeAnimation();

        //根据类型设置底部图标展示
        setBottomView();

        // Shot mode applies only to fresh sessions. Edit mode keeps the limits that initView set.
        if (selectPosition == -1) {
            //设置拍摄状态
            setShotView();
        }
        //初始化批量拍摄动画
        initMultipleAnimation();
    }

    @Override
    public void initListener() {
        tvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no count title chosen, cancel closes without asking. With a title set,
                // finish() only clears the title and shows countCameraView again.
                if (TextUtils.isEmpty(isDefaultCountTitle)) {
                    isFinish = true;
                }
                finish();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置闪光灯状态
                lampFlag = !lampFlag;
                setLampState();
                certificatesView.setVisibility(View.GONE);
                setGoneFileScanAnimationView();
            }
        });
        tvCropText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored auto-crop flag and refreshes the crop icon to match.
                boolean isAutoCrop = FufeiCommonDataUtil.isAutoCrop(CameraActivity.this);
                FufeiCommonDataUtil.setIsAutoCrop(CameraActivity.this, !isAutoCrop);
                setCropState();
                certificatesView.setVisibility(View.GONE);
                setGoneFileScanAnimationView();
            }
        });
        imgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after each batch shot's zoom preview ends: it hides the preview and updates
                // the finish button.
                loadMultipleImage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvSingleModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switching to single mode discards any batch already captured, and hides the
                // finish button that counted them.
                if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                    //在设置拍摄类型的时候清空之前的缓存数据
                    fileItemTableModelList.clear();
                    tvFinish.setVisibility(View.GONE);
                }
                shotFlag = true;
                setShotView();

                certificatesView.setVisibility(View.GONE);
            }
        });
        tvMultipleModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Batch mode keeps the items already captured; setShotView recomputes the picks
                // left from them.
                shotFlag = false;
                setShotView();
                certificatesView.setVisibility(View.GONE);
            }
        });
        tvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album opens only after storage permission is granted.
                RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(CameraActivity.this, new RequestPermissionDialogUtils.OnResultListener() {
                    @Override
                    public void onSuccess() {
                        // Refuses once the list holds defaultNum items, e.g. 10 items with a cap
                        // of 10.
                        if (fileItemTableModelList.size() == defaultNum) {
                            ToastUtil.toast(getResources().getString(R.string.str_max_tips));
                            return;
                        }

                        // For fileType 9 a count subtype must be chosen first. Nothing happens
                        // while countCameraView is already showing, since it offers the same
                        // choice.
                        if (fileType == 9 && TextUtils.isEmpty(isDefaultCountTitle)) {
                            if (countCameraView.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            StartActivityUtil.startActivity(CameraActivity.this, CountTypeActivity.class, fatherNode);
                        } else {
                            setGoneFileScanAnimationView();
                            // In single mode for a fresh session, the cap is reset to 40 for type
                            // 1 or 10 for type 2, and setPictureNum then subtracts what is already
                            // held.
                            if (shotFlag && selectPosition == -1) {
                                if (fileType == 1) {
                                    maxSelectedNum = 40;
                                } else if (fileType == 2) {
                                    //单拍模式下重置可选择的数量
                                    maxSelectedNum = 10;
                                }
                            }
                            certificatesView.setVisibility(View.GONE);
                            // Keeps the camera running across the picker (see onPause), and marks
                            // this capture as an album pick so setShotView does not force a single
                            // pick.
                            isCameraClose = true;
                            isPicture = true;
                            setShotView();
                            //从相册选择图片
                            setPictureNum();
                            Intent intent = new Intent(CameraActivity.this, SelectedPictureActivity.class);
                            intent.putExtra("maxSelectedCount", maxSelectedNum);//最大可选择图片数量
                            // fileType 3 asks the picker for 2, or 1 for subtype 304; every other
                            // type sends 0.
                            int forceSelectedCount = 2;
                            if (fileType == 3) {
                                if (fileChildType == 304) {
                                    forceSelectedCount = 1;
                                }
                            } else {
                                forceSelectedCount = 0;
                            }
                            intent.putExtra("forceSelectedCount", forceSelectedCount);
                            // The chosen paths come back through onActivityResult.
                            CameraActivity.this.startActivityForResult(intent, 888);

                        }
                    }
                });
            }
        });
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraView == null) {
                    return;
                }

                // If the camera is not open yet, this tap only restarts it, and the user must tap
                // again to shoot.
                if (cameraView != null && !cameraView.isCameraOpened()) {
                    //相机如果未出来，点击拍照重新连接相机

                    cameraView.start();//重新开启相机

                    return;
                }
                if (fileItemTableModelList.size() == defaultNum) {
                    ToastUtil.toast(getResources().getString(R.string.str_max_tips));
                    return;
                }


                // Same count-subtype gate as the album button.
                if (fileType == 9 && TextUtils.isEmpty(isDefaultCountTitle)) {
                    if (countCameraView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    StartActivityUtil.startActivity(CameraActivity.this, CountTypeActivity.class, fatherNode);
                } else {
                    setGoneFileScanAnimationView();
                    // Marks this as a camera capture. In single mode setShotView then sets
                    // maxSelectedNum to 1, so the shot goes straight to cropping.
                    isPicture = false;
                    certificatesView.setVisibility(View.GONE);
                    setShotView();
                    setPictureNum();
                    //拍摄照片并进行裁剪
                    cameraView.takePicture();
                }
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands off every item captured so far in batch mode.
                gotoCropActivity();
            }
        });
        certificatesView.setClickListener(new CertificatesView.ClickListener() {
            @Override
            public void onClickOK() {
                certificatesView.setVisibility(View.GONE);
            }
        });
        countCameraView.setListener(new CountCameraView.PositionClickListener() {
            @Override
            public void onClickBt() {
                StartActivityUtil.startActivity(CameraActivity.this, CountTypeActivity.class, fatherNode);
                countCameraView.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                countCameraView.setVisibility(View.GONE);
            }
        });
        fileScanAnimationView.setListener(new FileScanAnimationView.ClickListener() {
            @Override
            public void onClickDemo(Bitmap bitmap) {
                setGoneFileScanAnimationView();
                // A limit of 1 makes onSavePhoto open cropping as soon as the sample bitmap is
                // saved. Here onSavePhoto runs on the UI thread, not on MyExecutor.
                maxSelectedNum = 1;
                onSavePhoto(bitmap);
            }
        });
    }

    private void setGoneFileScanAnimationView() {
        fileScanAnimationView.setVisibility(View.GONE);
    }


    /**
     * Recomputes the picks left from the cap minus the items held. Example: defaultNum 40 with 12
     * held gives 28. In add mode, addPictureSize 15 plus 5 held gives 40 - 20 = 20. With an empty
     * list the current value is kept, and replace mode always allows 1.
     */
    private void setPictureNum() {
        if (selectPosition == -1) {
            if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                // 以前录制的个数
                maxSelectedNum = defaultNum - (fileItemTableModelList.size());
            }
        } else {
            if (addPictureState) {
                if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                    maxSelectedNum = defaultNum - (addPictureSize + fileItemTableModelList.size());
                }
            } else {
                maxSelectedNum = 1;
            }
        }
    }

    /**
     * 设置顶部View
     */
    private void setTitleBarView() {
        tvLeftText.setText(getResources().getString(R.string.str_cancel));
        tvLeftText.setTextColor(getResources().getColor(R.color.white));

        tvRightText.setText(getResources().getString(R.string.str_close));
        tvRightText.setTextColor(getResources().getColor(R.color.white));
        UiUtils.setLeftImg(this, tvRightText, R.mipmap.ic_camera_lamp_close);

        tvCropText.setText(getResources().getString(R.string.str_crop));
        tvCropText.setTextColor(getResources().getColor(R.color.white));
        UiUtils.setLeftImg(this, tvCropText, R.mipmap.ic_camera_crop_open);
    }

    /**
     * 设置单拍批量View状态
     */
    private void setSingleOrMultipleView() {

        // Edit sessions show only the type label. Only types 1 and 2 offer the single/batch
        // switch.
        if (selectPosition != -1) {
            //裁剪替换设置图片替换
            llFileTypeLayout.setVisibility(View.VISIBLE);
            llSingleOrMultipleLayout.setVisibility(View.GONE);
        } else {

            //设置拍摄类型状态
            if (fileType == 1 || fileType == 2) {
                //如果是文件或者图片
                llSingleOrMultipleLayout.setVisibility(View.VISIBLE);
                llFileTypeLayout.setVisibility(View.GONE);
            } else {
                llSingleOrMultipleLayout.setVisibility(View.GONE);
                llFileTypeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化相机
     */
    private void initCameraView() {
        cameraView.setActivity(this,this);
        // The permission view is bound to the camera view so it can manage the camera through it.
        customCameraPermission.initView(cameraView);
        cameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(final CameraView cameraView, final byte[] data) {
                super.onPictureTaken(cameraView, data);
                // Decodes the full capture, then rotates it by the orientation read from the same
                // bytes.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                int orientation = Utils.getNaturalOrientation(data);

                final Bitmap shot = BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, orientation);
                // Kept in the field for the preview animation, while the local shot is what gets
                // saved.
                mBitmap = shot;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The zoom preview plays only when more than one pick remains; a single
                        // pick goes straight to cropping after the save.
                        if (maxSelectedNum>1) {
                            ivMultipleAnimation.setVisibility(View.VISIBLE);
                            ivMultipleAnimation.setImageBitmap(mBitmap);
                            ivMultipleAnimation.clearAnimation();
                            ivMultipleAnimation.startAnimation(imgAnimation);
                        }
                        cameraView.startRepeating();
                    }
                });
                MyExecutor.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        // this shot, not mBitmap: a quicker next shot replaces the field before this runs
                        onSavePhoto(shot);
                    }
                });
            }
        });
    }

    /**
     * Called on MyExecutor for camera shots and on the UI thread for the demo bitmap, so every
     * change to the list and the views is posted to the UI thread.
     */
    private void onSavePhoto(Bitmap mBitmap) {
        if (mBitmap == null) {
            return;
        }
        // Increments before naming so each save gets a distinct index.
        index++;
        //获取文件夹名称
        String folderName = FileCommonUtils.createImagePathGetFileName(true);
        //获取文件存放路径
        String path = FileCommonUtils.getRootImagePath(true) + folderName + "/" + FileCommonUtils.getFileName(-1);
        BitmapUtil.saveImageToGallery(this, mBitmap, path);
        // These two types bypass the list: the saved path is returned to the caller with result
        // code 999888, and the screen closes.
        if (fileType == 100008 || fileType == 14) {
            Intent intent = new Intent();
            intent.putExtra("data", path);//返回图片地址
            setResult(999888, intent);
            finish();
        } else {
            // Types 1, 2, 4 and 7 also upload the file. The upload runs alongside the local flow,
            // and its result is only logged.
            if (fileType == 1 || fileType == 2 || fileType == 4 || fileType == 7) {
                upLoadFileApi(path);
            }
            //创建实体类
            final FileItemTableModel fileItemTableModel = new FileItemTableModel(null, path, path, null);
            fileItemTableModel.setResultPath(path);
            // Timestamp plus index, e.g. 1700000000000 + 3, becomes the folder name
            // "1700000000003".
            fileItemTableModel.setFolderName("" + (System.currentTimeMillis() + index));
            // Filter preset by type: 5 for types 1 and 5, 2 for type 7, 0 otherwise.
            // onActivityResult and getPicture use the same mapping.
            if (fileType == 1 || fileType == 5) {
                //如果是文件或者图片
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
            } else if (fileType == 7) {
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(2);
            } else {
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(0);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //如果处于添加图片进入的状态，更改选择图片的数量
                    if (addPictureState) {
                        addPictureCount++;
                    }
                    fileItemTableModelList.add(fileItemTableModel);

                    setCertificatesBackView();      //设置证件布局

                    // With one pick allowed, the item is handed off at once; otherwise it waits
                    // for the finish button.
                    if (maxSelectedNum == 1) {
                        gotoCropActivity();
                    }
                }
            });
        }
    }

    private void upLoadFileApi(String path) {
        // soft is the SOFT meta-data value followed by "aaa". sign is the MD5 of soft, the file's
        // MD5 and a fixed suffix, in that order.
        String appId = AppKitUtil.getAppMetaData(mContext,"SOFT");
        String soft = appId+"aaa";
        String sign = MD5ToolsUtil.getMD5(soft + MD5ToolsUtil.getFileMD5(new File(path)) + "YOUR_UPLOAD_SIGN_SALT");
        Map<String, RequestBody> params = new HashMap<>();
        // Both values are sent as text parts with no media type, alongside the file part.
        params.put("sign", RequestBody.create(null, sign));
        params.put("soft", RequestBody.create(null, soft));
        Cb_NetApi.upLoadFile(okHttpApi, params, new File(path), new NetWorkListener<BaseBean<UpLoadFileBean>>() {
            @Override
            public void onSucc(BaseBean<UpLoadFileBean> bean) {
                FufeiCommonLogUtil.e("upLoadFileApi", "上传成功");
            }

            @Override
            public void onNetError(Throwable e) {
                FufeiCommonLogUtil.e("upLoadFileApi", "上传失败");
            }

            @Override
            public void onFail(BaseBean<UpLoadFileBean> bean) {
                FufeiCommonLogUtil.e("upLoadFileApi", "上传失败");
            }
        });
    }


    /**
     * 去裁剪页面
     */
    private void gotoCropActivity() {
        //如果是替换图片页面裁剪
        if (cropReplaceState) {
            // Replace mode needs at least one item, because get(0) throws on an empty list. The
            // event carries the edited position and the new item, and the screen then closes.
            EventEditBean eventEditBean = new EventEditBean();
            eventEditBean.setPosition(selectPosition);
            eventEditBean.setFileItemTableModel(fileItemTableModelList.get(0));
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_CROP_OR_REPLACE_PICTURE, eventEditBean);
            isFinish = true;
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        // The list is cleared only after the start call.
        bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        bundle.putInt("file_Type", fileType);
        bundle.putInt("fileType_child", fileChildType);

        // Tells the next screen which position to edit, and whether this session adds pictures or
        // replaces one.
        if (selectPosition != -1) {
            bundle.putInt(Constant.SELECTED_PICTURE_POSITION, selectPosition);
            if (addPictureState) {
                bundle.putBoolean(Constant.ADD_PICTURE_STATE, true);
                bundle.putInt(Constant.ADD_PICTURE_COUNT, addPictureCount);
            } else {
                bundle.putBoolean(Constant.SELECTED_PICTURE_REPLACE_STATE, true);
            }
        }
        // The destination depends on fileType: 9 goes to PhotoCountActivity with a count position,
        // 10 to PhotoAreaActivity, 11 to PhotoArticleActivity with a title, and every other type
        // to PhotoCropActivity.
        if (fileType == 9) {
            bundle.putInt("fileScanCountPosition", DateUtil.getScanCountType(fileChildType));     //盘点类型
            StartActivityUtil.startActivity(this, PhotoCountActivity.class, bundle, fatherNode);
        } else if (fileType == 10) {
            StartActivityUtil.startActivity(this, PhotoAreaActivity.class, bundle, fatherNode);
        } else if (fileType == 11) {
            bundle.putString("fileScanCountPosition", DateUtil.getArticleText(fileChildType));     //标题
            StartActivityUtil.startActivity(this, PhotoArticleActivity.class, bundle, fatherNode);
        } else {
            StartActivityUtil.startActivity(this, PhotoCropActivity.class, bundle, fatherNode);
        }

        //进入下一页面后
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileItemTableModelList.clear();
                tvFinish.setVisibility(View.GONE);
            }
        });
        // Edit sessions, add sessions and type 14 end here after the hand-off. isFinish skips the
        // confirm dialog.
        if (selectPosition != -1 || addPictureState || fileType == 14) {
            //添加图片进入页面及选择图片默认关闭当前页面
            isFinish = true;
            finish();
        }
    }

    /**
     * 设置底部View
     */
    private void setBottomView() {

        tvFileTypeText.setText(FileTypeManager.getFileNameType(fileType)); //显示描述文件
        changTextGnomeOrVisible();
    }

    private void changTextGnomeOrVisible() {
        // Shows the type's tip text for 2000 ms. The isFinishing check stops the delayed task from
        // touching views once the screen is closing.
        if (!TextUtils.isEmpty(FileManageUtil.setCameraTextTips(this, fileType))) {
            cameraTextTips.setText(FileManageUtil.setCameraTextTips(this, fileType));
            cameraTextTips.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CameraActivity.this.isFinishing()) {
                        return;
                    }
                    cameraTextTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * 设置动画显示控件
     */
    private void initFileTypeAnimation() {
        // The guide frame is on for every type except 3, which turns it off below.
        cameraView.setZZVisibility(true);     //默认都显示框

        certificatesView.setFileType(this, fileType);
        if (fileType == 1) {
            cameraTextTips.setVisibility(View.GONE);
            certificatesView.setVisibility(View.GONE);
        } else if (fileType == 2) {
            // Types 2, 4, 7 and 8 show certificatesView once, while the per-type flag is unset,
            // then store the flag; after that they show the text tip instead.
            if (SpUtil.getBoolean(this, "isFirstTextView")) {
                cameraTextTips.setVisibility(View.VISIBLE);
                certificatesView.setVisibility(View.GONE);
            } else {
                certificatesView.setVisibility(View.VISIBLE);
                SpUtil.saveBoolean(this, "isFirstTextView", true);
            }

        } else if (fileType == 4) {
            if (SpUtil.getBoolean(this, "isFirstExcelView")) {
                cameraTextTips.setVisibility(View.VISIBLE);
                certificatesView.setVisibility(View.GONE);
            } else {
                certificatesView.setVisibility(View.VISIBLE);
                SpUtil.saveBoolean(this, "isFirstExcelView", true);
            }

        } else if (fileType == 7) {
            if (SpUtil.getBoolean(this, "isFirstTestPaperView")) {
                cameraTextTips.setVisibility(View.VISIBLE);
                certificatesView.setVisibility(View.GONE);
            } else {
                certificatesView.setVisibility(View.VISIBLE);
                SpUtil.saveBoolean(this, "isFirstTestPaperView", true);
            }

        } else if (fileType == 8) {
            if (SpUtil.getBoolean(this, "isFirstPhotoRepairView")) {
                cameraTextTips.setVisibility(View.VISIBLE);
                certificatesView.setVisibility(View.GONE);
            } else {
                certificatesView.setVisibility(View.VISIBLE);
                SpUtil.saveBoolean(this, "isFirstPhotoRepairView", true);
            }
        } else if (fileType == 3) {
            // initData calls setBottomView after this method, and it shows cameraTextTips again
            // whenever the type has tip text, even where this method hid it.
            cameraView.setZZVisibility(false);

        } else if (fileType == 9 || fileType == 11) {
            //设置统一数量
            if (fileType == 9) {
                countCameraView.setVisibility(View.VISIBLE);
            } else {
                countCameraView.setVisibility(View.GONE);
            }
            // Types 9 and 11 allow one capture per session, so every shot goes straight to the
            // hand-off.
            maxSelectedNum = 1;
            defaultNum = 1;
        }
    }

    /**
     * 设置单拍/批量的状态
     */
    private void setShotView() {
        // Only types 1 and 2 have single/batch modes; for other types this method changes nothing.
        if (fileType == 1 || fileType == 2) {
            if (shotFlag) {
                tvSingleModel.setBackground(getResources().getDrawable(R.drawable.drawable_radius_14));
                tvMultipleModel.setBackground(null);
                //拍照时更改可选择的数量
                if (!isPicture) {
                    maxSelectedNum = 1;
                }
            } else {
                tvMultipleModel.setBackground(getResources().getDrawable(R.drawable.drawable_radius_14));
                tvSingleModel.setBackground(null);
                if (fileItemTableModelList != null || fileItemTableModelList.size() > 0) {
                    // Batch mode: the picks left are the cap minus the items held, e.g. 10 - 3 =
                    // 7.
                    maxSelectedNum = defaultNum - (fileItemTableModelList.size());
                }
            }

            SpUtil.saveBoolean(this, "select_single_or_more_flag", shotFlag);
        }
    }

    public void initMultipleAnimation() {
        // Sizes the zoom preview to the full screen width with a 4:3 height, e.g. 1080 wide gives
        // 1440 high. The cast requires a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivMultipleAnimation.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(this);
        layoutParams.height = DisplayUtil.getScreenWidth(this) * 4 / 3;
        ivMultipleAnimation.setLayoutParams(layoutParams);
        imgAnimation = AnimationUtils.loadAnimation(this, R.anim.image_in);
    }


    /**
     * 设置快速批量缩放动画并显示完成按钮
     */
    private void loadMultipleImage() {
        ivMultipleAnimation.setVisibility(View.GONE);
        // For type 3, other than subtype 304, the finish button stays hidden until the list
        // reaches maxSelectedNum.
        if (fileType == 3 && maxSelectedNum != fileItemTableModelList.size() && fileChildType != 304) {
            //当证件界面没达到最大数量，隐藏完成按钮
            tvFinish.setVisibility(View.GONE);
        } else {
            //显示完成按钮
            tvFinish.setVisibility(View.VISIBLE);
        }
        // The button label shows how many items are waiting to be handed off.
        tvFinish.setText(String.format(getResources().getString(R.string.str_finish_text), fileItemTableModelList.size()));

    }


    /**
     * 设置闪关灯状态
     */
    private void setLampState() {
        //设置闪关灯状态
        if (lampFlag) {
            //已经是关闭状态
            tvRightText.setText(getResources().getString(R.string.str_close));
            UiUtils.setLeftImg(this, tvRightText, R.mipmap.ic_camera_lamp_close);
            cameraView.setFlash(0);
        } else {
            //开启闪关灯
            tvRightText.setText(getResources().getString(R.string.str_open));
            UiUtils.setLeftImg(this, tvRightText, R.mipmap.ic_camera_lamp_open);
            cameraView.setFlash(1);
        }
        SpUtil.saveBoolean(this, "isFlashClose", lampFlag);
    }


    /**
     * 设置自动裁剪状态
     */
    private void setCropState() {
        // Only refreshes the icon; the flag itself is flipped by the crop button.
        boolean isAutoCrop = FufeiCommonDataUtil.isAutoCrop(this);
        if (isAutoCrop) {
            UiUtils.setLeftImg(this, tvCropText, R.mipmap.ic_camera_crop_open);
        } else {
            UiUtils.setLeftImg(this, tvCropText, R.mipmap.ic_camera_crop_close);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker has returned, so onPause may stop the camera again.
        isCameraClose = false;
        // A picker closed without data leaves the list and the screen as they were.
        if (data == null) {
            return;
        }
        List<String> resultList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        // Each path becomes an item with the same filter preset as a shot, and the whole batch is
        // handed off at once. An empty result hands off nothing.
        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                //创建实体类
                FileItemTableModel fileItemTableModel = new FileItemTableModel(null, resultList.get(i), resultList.get(i), null);
                fileItemTableModel.setResultPath(resultList.get(i));
                fileItemTableModel.setFolderName("" + (System.currentTimeMillis() + i));
                if (fileType == 1 || fileType == 5) {
                    //如果是文件或者图片
                    fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
                } else if (fileType == 7) {
                    fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(2);
                } else {
                    fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(0);
                }

                if (addPictureState) {
                    addPictureCount++;
                }
                fileItemTableModelList.add(fileItemTableModel);
            }
            gotoCropActivity();
        }
    }

    /**
     * Sets the certificate subtype's limits: 1 for 301, 307, 308 and 309, 10 for 304, and 2 for
     * every other value, including unlisted ones. defaultNum matches, so the cap equals the
     * subtype's count; e.g. 304 gives 10 and 10.
     */
    public void onClickItem(int type) {
        maxSelectedNum = 2;
        certificatesTypeLayout.setVisibility(View.VISIBLE);
        switch (type) {

            case 301:
                maxSelectedNum = 1;
                type = 301;
                break;
            case 302:
                type = 302;
                break;
            case 303:
                type = 303;
                break;
            case 304:
                maxSelectedNum = 10;
                type = 304;
                break;
            case 305:
                type = 305;
                break;
            case 306:
                type = 306;
                break;
            case 307:
                maxSelectedNum = 1;
                type = 307;
                break;
            case 308:
                maxSelectedNum = 1;
                type = 308;
                break;
            case 309:
                maxSelectedNum = 1;
                type = 309;
                break;
        }
        defaultNum = maxSelectedNum;
        // Shows the subtype in the type strip, with true as the second argument.
        certificatesTypeLayout.setFileType(type, true);
    }

    /**
     * 设置证件控件的图标
     */
    private void setCertificatesBackView() {
        // The type strip hides once the list reaches defaultNum.
        if (fileType == 3) {
            // From the UI thread, runOnUiThread runs this block at once, so it sees the item just
            // added.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fileItemTableModelList.size() == defaultNum) {
                        certificatesTypeLayout.setVisibility(View.GONE);
                    } else {
                        // Otherwise the strip is refreshed for the current subtype, with false as
                        // the second argument.
                        certificatesTypeLayout.setFileType(fileChildType, false);
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            // Turns the flash off before releasing the camera.
            cameraView.setFlash(0);
            cameraView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView != null) {
            // Leaves the camera running while the album picker is open; see isCameraClose.
            if (!isCameraClose) {
                cameraView.stop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage eventMessage) {
        // A count subtype chosen in CountTypeActivity arrives here. It stores the title, which
        // unblocks the shutter and the album for type 9, and the subtype, and shows the title.
        // Other actions and null data are ignored.
        if (eventMessage.getAction().equals(Constant.EVENT_COUNT_TYPE_SELECT)) {
            ToolBean bean = (ToolBean) eventMessage.getData();
            if (bean == null) {
                return;
            }
            isDefaultCountTitle = bean.getTitle();
            fileChildType = bean.getFileType();
            tvFileTypeText.setText(bean.getTitle());
        }
    }


    @Override
    public void finish() {
        // With a count subtype chosen, the first finish only goes back to subtype selection and
        // sets isFinish, so the next finish closes the screen.
        if (fileType == 9 && !TextUtils.isEmpty(isDefaultCountTitle)) {
            isDefaultCountTitle = "";
            tvFileTypeText.setText(FileTypeManager.getFileNameType(fileType)); //显示描述文件
            countCameraView.setVisibility(View.VISIBLE);
            isFinish = true;
            return;
        }

        // Closes at once when allowed or when nothing is pending. Otherwise it asks for
        // confirmation, and confirming sets isFinish and calls finish again.
        if (isFinish || fileItemTableModelList.size() == 0) {
            super.finish();
        } else {
            CommonDialog clearCacheDialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        isFinish = true;
                        dialog.dismiss();
                        CameraActivity.this.finish();
                    }
                }
            });
            clearCacheDialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
            clearCacheDialog.show();
        }

    }


    @Override
    public void onBackPressed() {
        // Same rule as the cancel button. super.onBackPressed then calls finish().
        if (TextUtils.isEmpty(isDefaultCountTitle)) {
            isFinish = true;
        }
        super.onBackPressed();
    }

    /**
     * 获取最近图片回调
     *
     * @param urls
     */
    private void getPicture(List<? extends GetImgUtils.ImgBean> urls) {
        // A null or empty pick from the recent-photo popup is ignored.
        if (urls == null || urls.size() <= 0) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            FileItemTableModel fileItemTableModel = new FileItemTableModel();
            // The popup path serves as both the original and the result path; the filter preset
            // follows the same type mapping as camera shots.
            fileItemTableModel.setResultPath(urls.get(i).imgUrl);
            fileItemTableModel.setOriginalPath(urls.get(i).imgUrl);
            fileItemTableModel.setFolderName("" + (System.currentTimeMillis() + i));
            if (fileType == 1 || fileType == 5) {
                //如果是文件或者图片
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
            } else if (fileType == 7) {
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(2);
            } else {
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(0);
            }

            //如果处于添加图片进入的状态，更改选择图片的数量
            if (addPictureState) {
                addPictureCount++;
            }
            fileItemTableModelList.add(fileItemTableModel);
        }
        // The popup's picks are handed off at once, without the defaultNum check that the shutter
        // and album buttons apply.
        gotoCropActivity();
    }
}
