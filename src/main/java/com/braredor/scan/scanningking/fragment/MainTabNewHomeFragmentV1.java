/*
 * Home tab fragment that lists scan tools, shows or hides a VIP badge and a dismissible feedback
 * bar, and turns gallery picks into a batch for the image editor. initView builds the tool grid
 * from three parallel resource arrays. A tap goes through setItemOnClickListener, which asks for
 * permissions and then opens the camera with a file-type code or opens the picture picker. Picked
 * paths come back in onActivityResult, where each image is decoded and saved through cropPicture,
 * onSaveBitmap and setTakePictureSuccess into takePictureSuccessList, and the finished list is
 * handed to the editor. Login, payment and logout events update the shared application flags and
 * refresh the badge.
 */
package com.braredor.scan.scanningking.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.activity.FufeiCommonFeedbackActivity;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.common.AppHelper;
import com.braredor.common.BaseApplication;
import com.braredor.common.baseView.BaseFragment;
import com.braredor.common.bean.CameraBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.bean.TxtWithPhotoModel;
import com.braredor.common.utils.DateUtils;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.PermissionsXUtils;
import com.braredor.common.utils.Rxjava.RxSchedulers;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.Utils;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.EditImageActivity;
import com.braredor.scan.scanningking.activity.NewVipPayActivity;
import com.braredor.scan.scanningking.activity.PDFAddWaterMarkActivity;
import com.braredor.scan.scanningking.activity.SelectedPictureActivity;
import com.braredor.scan.scanningking.fragment.adapter.CreameModelAdapter;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.core.Mat;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MainTabNewHomeFragmentV1 extends BaseFragment {


    @BindView(R.id.rv_tools_headview_list)
    RecyclerView mToolsHeadView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_all_document)
    RecyclerView rvAllDocument;
    @BindView(R.id.scl_all_document)
    SwitchContentLayout sclAllDocument;
    @BindView(R.id.iv_top_right_vip)
    ImageView ivTopRightVip;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_feedBack)
    ImageView imgFeedBack;
    @BindView(R.id.bottom_feedBack_layout)
    LinearLayout bottomFeedBackLayout;
    @BindView(R.id.img_appName)
    ImageView imgAppName;

    /**
     * Permissions asked for every tool except position 6: storage read and write plus camera,
     * since positions 0, 1, 2, 4 and 5 open the camera.
     */
    String[] itemPermissList = new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Storage-only set used by the tool at position 6, which opens the watermark screen and does
     * not need the camera.
     */
    String[] permissList = new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Cap on pictures in one batch; the picker is told to allow this value minus the pictures
     * already pending.
     */
    public static int MAX_PHOTO_PDF_NUMS = 30;

    /**
     * Backing list for the tool grid; its order fixes the positions that setItemOnClickListener
     * switches on.
     */
    ArrayList<TxtWithPhotoModel> mHeadList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_homepage_word;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        initHeaderViewData();
    }

    private void initHeaderViewData() {
        // The three arrays are read in parallel by index, so the text and tips arrays need at
        // least as many entries as the image array or the loop throws
        // ArrayIndexOutOfBoundsException.
        TypedArray imagesArr = getResources().obtainTypedArray(R.array.home_word_tools_list_img);
        String[] strTxt = getResources().getStringArray(R.array.home_word_tools_list_txt);
        String[] strTxtTips = getResources().getStringArray(R.array.home_word_tools_list_tips);
        for (int i = 0; i < imagesArr.length(); i++) {
            TxtWithPhotoModel model = new TxtWithPhotoModel();
            model.Intro = strTxt[i];
            model.DrawableId = imagesArr.getResourceId(i, 0);//获取资源Id
            model.Tips = strTxtTips[i];
            mHeadList.add(model);

        }
        // Releases the TypedArray once the resource ids have been copied into the models; it must
        // not be read after this.
        imagesArr.recycle();

        CreameModelAdapter creameModelAdapter = new CreameModelAdapter(mHeadList);
        mToolsHeadView.setAdapter(creameModelAdapter);
        creameModelAdapter.setOnItemOnClickListener(new CreameModelAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemOnClickListener(int position, TxtWithPhotoModel model) {
                // Only the position is passed on; the tapped model is not used.
                setItemOnClickListener(position);
            }
        });
    }

    /**
     * Set when the VIP badge is tapped while logged out, so the next LOGIN_SUCCESS event checks
     * the VIP end date and may open the pay screen; that event clears it again.
     */
    private boolean isClick = false;

    public void setVipShow() {
        setIsVipView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setIsVipView();
        setBottomView();
    }

    private void setIsVipView() {
        // The badge shows only when payment is enabled and the user is not VIP; every other
        // combination hides it.
        if (MyApplication.isPay && !MyApplication.isVip) {
            ivTopRightVip.setVisibility(View.VISIBLE);
        } else {
            ivTopRightVip.setVisibility(View.GONE);
        }

        // Picks the title image by case-insensitive match of the app name; the first known name
        // and any unmatched name both get ic_appname_two.
        String appName = Utils.getAppName(mActivity);
        if (appName.equalsIgnoreCase("扫描全能王OCR")) {
            imgAppName.setImageResource(R.mipmap.ic_appname_two);
        } else if (appName.equalsIgnoreCase("图片扫描全能王")) {
            imgAppName.setImageResource(R.mipmap.ic_appname_one);
        } else if (appName.equalsIgnoreCase("扫描全能王茵寇")) {
            imgAppName.setImageResource(R.mipmap.ic_appname_three);
        } else {
            imgAppName.setImageResource(R.mipmap.ic_appname_two);

        }
    }

    @Override
    public void onVip() {
        super.onVip();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage message) {
        // Runs on the main thread (ThreadMode.MAIN), which is what lets setIsVipView change views
        // here.
        switch (message.getCode()) {
            case LOGIN_SUCCESS:
                if (isClick) {
                    isClick = false;
                    // Converts the stored VIP end date to a timestamp and compares it with now: an
                    // end date one day ahead sets isVip true, while a past one sets it false and
                    // opens the pay screen.
                    if (DateUtils.dateToStamp(FufeiCommonDataUtil.getUserVipEndDate(getContext())) > System.currentTimeMillis()) {
                        MyApplication.isVip = true;
                    } else {
                        MyApplication.isVip = false;
                        StartActivityUtil.startActivity(getContext(), NewVipPayActivity.class);
                    }
                }
                // When payment is off, a login always makes the user VIP.
                if (!BaseApplication.isPay) {
                    BaseApplication.isVip = true;
                }
                // Login state follows whether a JWT is stored: an empty or null token means logged
                // out.
                if (TextUtils.isEmpty(FufeiCommonDataUtil.getJWT(getContext()))) {

                    MyApplication.isLogin = false;
                } else {
                    MyApplication.isLogin = true;
                }
                setIsVipView();
                break;
            case PAY_SUCCESS:
                setIsVipView();
                break;
            case LOGOUT:
                // Logout clears both flags before the refresh, so the badge reappears when payment
                // is enabled.
                BaseApplication.isLogin = false;
                BaseApplication.isVip = false;
                setIsVipView();

                break;
        }
    }

    private void setItemOnClickListener(int position) {
        // Position 6 takes its own path with the narrower permission set and returns early, so it
        // never reaches the switch below.
        if (position == 6) {
            StatisticsUtils.getInstance(mActivity).onClickStatistics("30023","0");
            PermissionsXUtils.showPermissionsRequired((AppCompatActivity) mActivity, permissList, new PermissionsXUtils.OnResultListener() {
                @Override
                public void onSuccess() {
                    StartActivityUtil.startActivity(getLifecycleActivity(), PDFAddWaterMarkActivity.class);
                }

                @Override
                public void onFail(List<String> permissions, List<String> missPermissions) {
                    ToastUtil.toast("权限获取失败，请手动设置授权");
                }
            });

            return;
        }
        // One bundle serves all camera cases; only the fileType_key value differs, e.g. position 0
        // sends 2 and position 4 sends 0.
        Bundle bundle = new Bundle();
        PermissionsXUtils.showPermissionsRequired((AppCompatActivity) getLifecycleActivity(), itemPermissList, new PermissionsXUtils.OnResultListener() {
            @Override
            public void onSuccess() {
                switch (position) {
                    case 0:
                        StatisticsUtils.getInstance(mActivity).onClickStatistics("10001","0");
                        bundle.putInt("fileType_key", 2);
                        StartActivityUtil.startActivity(getLifecycleActivity(), CameraActivity.class, bundle);

                        break;
                    case 1:
                        StatisticsUtils.getInstance(mActivity).onClickStatistics("10003","0");
                        bundle.putInt("fileType_key", 3);
                        StartActivityUtil.startActivity(getLifecycleActivity(), CameraActivity.class, bundle);
                        break;
                    case 2:
                        StatisticsUtils.getInstance(mActivity).onClickStatistics("10002","0");
                        bundle.putInt("fileType_key", 1);
                        StartActivityUtil.startActivity(getLifecycleActivity(), CameraActivity.class, bundle);
                        break;
                    case 3:
                        StatisticsUtils.getInstance(mActivity).onClickStatistics("10018","0");
                        Intent intent = new Intent(mActivity, SelectedPictureActivity.class);
                        if (takePictureSuccessList == null) {
                            takePictureSuccessList = new ArrayList<>();
                        }
                        // Refuses the picker when exactly 30 pictures are pending; otherwise the
                        // limit passed below is the cap minus pending, e.g. 10 pending allows 20
                        // more.
                        if (takePictureSuccessList.size() == 30) {
                            ToastUtil.toast("已达到最大限制");
                            return;
                        }
                        intent.putExtra("fileType_key", 5);
                        intent.putExtra("MaxSlectedNum", MAX_PHOTO_PDF_NUMS - takePictureSuccessList.size());
                        // Request code 100 is the one onActivityResult checks before reading the
                        // chosen paths.
                        startActivityForResult(intent, 100);
                        break;
                    case 4:
                        StatisticsUtils.getInstance(mActivity).onClickStatistics("10004","0");
                        bundle.putInt("fileType_key", 0);
                        StartActivityUtil.startActivity(getLifecycleActivity(), CameraActivity.class, bundle);
                        break;
                    case 5:
                        StatisticsUtils.getInstance(mActivity).onClickStatistics("30013","0");
                        bundle.putInt("fileType_key", 4);
                        StartActivityUtil.startActivity(getLifecycleActivity(), CameraActivity.class, bundle);
                        break;
                }
            }

            @Override
            public void onFail(List<String> permissions, List<String> missPermissions) {
                ToastUtil.toast("权限获取失败，请手动设置授权");
            }
        });


    }

    @Override
    protected void initListener() {

        // Makes the status bar transparent with mToolbar as the title bar, without fullscreen,
        // keyboard handling or fitsSystemWindows.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .titleBar(mToolbar, false)
                .transparentBar()
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .fullScreen(false)
                .init();
        ivTopRightVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.getInstance(mActivity).onClickStatistics("10050","0");
                // Logged-in non-VIP users go to the pay screen and VIP users get no action;
                // logged-out users go to login with isClick set, so onReceiveEvent finishes the
                // flow.
                if (MyApplication.isLogin) {
                    if (!MyApplication.isVip) {
                        StartActivityUtil.startActivity(getContext(), NewVipPayActivity.class);
                    }
                } else {
                    isClick = true;
                    FufeiCommonLoginActivity.Companion.launchActivity(mActivity);
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is stored in preferences, so setBottomView keeps the feedback bar
                // hidden on later resumes too.
                SpUtil.saveBoolean(mActivity, "close_feedBack", true);
                setBottomView();
            }
        });

        imgFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    StatisticsUtils.getInstance(mActivity).onClickStatistics("30027","0");
                    FufeiCommonFeedbackActivity.Companion.launchActivity(getContext());
                }

            }
        });

    }

    private void setBottomView() {
        // The bar stays visible until imgClose saves the close_feedBack flag as true.
        if (!SpUtil.getBoolean(mActivity, "close_feedBack")) {
            bottomFeedBackLayout.setVisibility(View.VISIBLE);


        } else {
            bottomFeedBackLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results of the request-100 picker are processed; a cancelled pick leaves
        // the pending list as it was.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            // With an empty path list Observable.from emits nothing, so onNext never runs, the
            // editor is not opened and the dialog stays shown.
            ArrayList<String> pathList = data.getStringArrayListExtra("pictrueList");
            Log.e("test", pathList.size() + "========pathList.size=======");
            final ArrayList<String> tempList = new ArrayList<>();
            // Resets the per-batch crop state, so every saved entry in this batch carries a null
            // point string.
            pointString = null;
            currentMat = null;
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgress(0);
            progressDialog.setTitle("正在处理");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog maximum is the picked count, but progress advances only for images that
            // decode.
            progressDialog.setMax(pathList.size());
            progressDialog.show();
            // cropPicture increments index before saving, so the first picture of a batch is saved
            // under index 1.
            index = 0;
            final int[] progress = {0};
            Observable<String> observable = Observable.from(pathList).map(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    isPhoto = true;
                    isBackFrameResult = false;
                    // A file that fails to decode still returns an empty string, so it counts
                    // toward the completion check in onNext but adds no picture.
                    Bitmap bitmap = BitmapFactory.decodeFile(s);
                    if (bitmap != null) {
                        cropPicture(bitmap);
                        progressDialog.setProgress(++progress[0]);
                    }
                    return "";
                }
            });

            // The io_main transformer decides the threads for the decoding map and for the
            // subscriber callbacks.
            observable.compose(RxSchedulers.<String>io_main())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            tempList.add(s);
                            // Completion is found by counting emissions, not in onCompleted; e.g.
                            // with 3 paths the editor opens on the third onNext even if one image
                            // failed to decode.
                            if (tempList.size() == pathList.size()) {
                                // isRemoveAutoCropRunnable is only ever true in this class, so
                                // this sets isBackFrameResult to false.
                                isBackFrameResult = !isRemoveAutoCropRunnable;
                                AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("file_pictrueList", takePictureSuccessList);
                                bundle.putInt("from_activity", 1);
                                bundle.putBoolean("isSingleOrMore", true);
                                StartActivityUtil.startActivity(mActivity, EditImageActivity.class, bundle);
                                progressDialog.dismiss();
                                // Clearing after the hand-off to AppHelper and the bundle lets the
                                // next batch start with nothing pending.
                                takePictureSuccessList.clear();
                            }
                        }
                    });

        }
    }

    /**
     * Recorded on each saved entry; set true for every picture in onActivityResult.
     */
    private boolean isPhoto = false;
    private boolean isBackFrameResult = true;
    private boolean isRemoveAutoCropRunnable = true;
    /**
     * Pictures pending for the editor: filled by setTakePictureSuccess, sized against the cap in
     * the picker case, cleared once the editor is launched.
     */
    private ArrayList<TakePictureSuccess> takePictureSuccessList = new ArrayList<>();
    private String pointString = "";
    private Mat currentMat = null;
    /**
     * File-name index for saved pictures, reset to 0 per batch and incremented in cropPicture
     * before each save.
     */
    int index = -1;

    /**
     * Appends a null placeholder to both shared Mat lists so each picture gets its own slot; the
     * new slot index, size - 1, becomes the entry's autoScanIndex, e.g. lists of 4 grow to 5 and
     * give index 4.
     */
    private void cropPicture(Bitmap bitmap) {
        index++;
        MyApplication.mats.add(null);
        MyApplication.fliterMats.add(null);
        // The placeholders are added before the save, so they stay even if writing the file fails.
        onSaveBitmap(new CameraBean(bitmap, pointString, MyApplication.mats.size() - 1, true));

    }

    private void onSaveBitmap(CameraBean bean) {

        try {
            String filePath = FileUtilJk.getSavePhotoImgPath(index);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
            // Writes a JPEG at quality 100 to the index-based path.
            bean.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bean.getBitmap();
            bos.close();
            bean.setFilePath(filePath);
            // Reached only after the write and close succeed; on FileNotFoundException or
            // IOException the trace is printed and the picture never enters the pending list.
            setTakePictureSuccess(bean);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setTakePictureSuccess(CameraBean bean) {
        TakePictureSuccess takePictureSuccess = new TakePictureSuccess();
        takePictureSuccess.setFilePath(bean.getFilePath());
        takePictureSuccess.setAutoScanIndex(bean.getIndex());
        // Every entry gets content type 5, the same number the picker was given as fileType_key.
        takePictureSuccess.setContentType(5);
        takePictureSuccess.setPointStirngs(bean.getPointString());
        takePictureSuccess.setPhoto(isPhoto);
        takePictureSuccess.setGetElectorate(bean.isGetElectorate());
        takePictureSuccessList.add(takePictureSuccess);
    }
}
