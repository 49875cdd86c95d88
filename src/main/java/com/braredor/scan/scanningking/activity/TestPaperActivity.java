/*
 * Edits a test-paper scan. The screen shows either the cropped original or a processed result
 * image of the first file item, and lets the user clear handwriting, add annotations, share or
 * save. initData derives the crop and result paths from the first item. When from_activity is 0,
 * it requests a processed image, writes it to the result path on a background executor, and then
 * shows it. Editing screens started with request code 1000 return an edited image path with result
 * code 1001; that path feeds later edits and overwrites the result file on share or save. Leaving
 * the screen requires a confirmation unless a save has already succeeded.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jk.camera.MyExecutor;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.interfaces.OnTestPaperResultCallBack;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.GetOkhttpRequestUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.weight.Constant;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

public class TestPaperActivity extends BaseCommonActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_load_view)
    RelativeLayout rlLoadView;
    @BindView(R.id.siv_img)
    SketchImageView sketchImageView;

    @BindView(R.id.common_bottom_layout)
    LinearLayout commonBottomLayout;
    @BindView(R.id.tv_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    @BindView(R.id.tv_text_three)
    TextView tvTextThree;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @BindView(R.id.iv_clear_tips)
    ImageView ivClearTips;
    @BindView(R.id.lottieView)
    LottieAnimationView lottieView;
    CommonBaseRVAdapter adapter;
    /**
     * Path of the cropped original for the first item; it is shown while the compare button is
     * held.
     */
    private String cropPath;
    /**
     * 默认1页
     */
    private int defaultPageSize = 1;
    private Bitmap mBitmap;
    private FileItemTableModel fileItemTableModel;
    private List<FileItemTableModel> fileItemTableModelList;
    private GeneralTableModel generalTableModel;
    /**
     * A value of 0 means the processed result must still be fetched; any other value means the
     * result file already exists and is shown directly.
     */
    private int fromActivity;
    private List<FileItemTableModel> selectList = new ArrayList<>();
    boolean isShowBitmap = false;
    /**
     * Latest edited image returned by an editing screen. It is empty until the first edit, falls
     * back to resultPath when an editor is launched, and is reset to null by the save path.
     */
    private String imgPath;
    /**
     * Dimensions of the bitmap last decoded by setShowBitmapView; they are passed to the editing
     * screens.
     */
    private int width;
    private int height;
    private String resultPath;
    private int type = 0;
    /**
     * Set to 1 for share and 2 for save before the VIP check, because onIsShareOrSave reads it
     * later from a callback.
     */
    private int clickType;
    /**
     * When true, finish() closes the screen without asking for confirmation.
     */
    boolean isFinish = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        // Screen recording is allowed only for VIP users.
        if (!VipManager.INSTANCE.isVip()) {
            isCanScreenRecording = false;
        } else {
            isCanScreenRecording = true;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, generalTableModel stays null and initData does nothing.
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        fromActivity = bundle.getInt("from_activity");
        sketchImageView.setZoomEnabled(true);
        sketchImageView.getZoomer().setReadMode(false);
        sketchImageView.getZoomer().zoom(3, true);
        setBottomView();

        // Posted so the measurement runs after layout, when the bottom bar's height is known. For
        // example, a bar height of 150 gives a bottom margin of 178, which keeps the tip just
        // above the bar.
        ivClearTips.post(new Runnable() {
            @Override
            public void run() {
                int marginBottom = DisplayUtil.getViewHeight(commonBottomLayout) + 28;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivClearTips.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dip2px(TestPaperActivity.this, 18), 0, 0, marginBottom);
                ivClearTips.setLayoutParams(layoutParams);
            }
        });
        showClearTextTips();

    }

    @Override
    public void initData() {
        // Requires at least one file item; only the first item is used.
        if (generalTableModel != null
                && generalTableModel.getFileItemTableModelList() != null
                && generalTableModel.getFileItemTableModelList().size() > 0) {
            fileItemTableModelList = generalTableModel.getFileItemTableModelList();
            fileItemTableModel = fileItemTableModelList.get(0);
            // The title reads as page 1 of N, for example 1 of 3, through the str_page_num format.
            tvTitle.setText("" + String.format(getResources().getString(R.string.str_page_num),
                    defaultPageSize, fileItemTableModelList.size()));
            if (fileItemTableModel != null) {

                // getFileName(0) and getFileName(2) select two files in the same item directory:
                // the crop shown as the original, and the result shown after processing.
                cropPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
                resultPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(2);
                if (fromActivity == 0) {
                    isShowBitmap = false;
                } else {
                    isShowBitmap = true;
                }

                // With fromActivity 0 the result file is not written yet, so the crop is decoded
                // and shown while the request runs.
                setShowBitmapView(isShowBitmap);
                if (fromActivity == 0) {
                    getTestPaperRequest();
                }
            }

        }
    }


    private void getTestPaperRequest() {
        // The loading overlay stays visible until one of the callbacks below hides it.
        rlLoadView.setVisibility(View.VISIBLE);

        GetOkhttpRequestUtil requestUtil = new GetOkhttpRequestUtil(this, okHttpApi, new OnResultListener() {
            @Override
            public void onSuccess(final Object object) {
                // The success payload is cast to a path; a null or empty path is treated as no
                // data.
                final String imgPath = (String) object;
                // Decoding and writing the file run on MyExecutor, off the UI thread; view changes
                // are posted back with runOnUiThread.
                MyExecutor.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {

                        if (!TextUtils.isEmpty(imgPath)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                            resultPath = FileCommonUtils.getAbsolutePath(fileItemTableModelList.get(0)) + FileCommonUtils.getFileName(2);
                            FileCommonUtils.saveBitmapToGallery(resultPath, bitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the view updates if the user already left the screen
                                    // during the request.
                                    if (!isFinishing()) {

                                        rlLoadView.setVisibility(View.GONE);
                                        lottieView.setVisibility(View.VISIBLE);
                                        lottieView.playAnimation();
                                        // Re-decodes the file just written to resultPath, which
                                        // also refreshes width and height.
                                        setShowBitmapView(true);
                                    }
                                }
                            });


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rlLoadView.setVisibility(View.GONE);
                                    ToastUtil.toast(getResources().getString(R.string.str_no_data));
                                }
                            });
                        }

                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlLoadView.setVisibility(View.GONE);
                        ToastUtil.toast(getResources().getString(R.string.str_no_data));
                    }
                });

            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onException() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlLoadView.setVisibility(View.GONE);
                        ToastUtil.toast(getResources().getString(R.string.str_no_data));
                    }
                });
            }
        });
        // Only the first file item is sent. Every callback switches to the UI thread before it
        // touches views.
        requestUtil.getTestPaperRequest(fileItemTableModelList.get(0));
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through the overridden finish(), which asks for confirmation first.
                finish();
            }
        });

        // Press and hold to compare: ACTION_DOWN shows the crop and ACTION_UP shows the result
        // again. Returning true consumes the touch, so the ACTION_UP event still arrives.
        tvRightText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setShowBitmapView(false);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setShowBitmapView(true);
                }
                return true;
            }
        });
        tvTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearTextTips();
                Bundle bundle = new Bundle();
                bundle.putInt("width", width);
                bundle.putInt("height", height);
                // The first edit starts from the processed result; later edits chain on the
                // previous edited image.
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = resultPath;
                }
                bundle.putString("file_image_path", imgPath);
                Intent intent = new Intent(TestPaperActivity.this, ClearHandwritingActivity.class);
                intent.putExtra("bundle", bundle);
                // Request code 1000 is shared by all editors; onActivityResult checks only the
                // result code.
                startActivityForResult(intent, 1000);
            }
        });
        tvTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearTextTips();
                addPistil();
            }
        });

        ivClearTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearTextTips();
            }
        });

        tvTextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearTextTips();
                clickType = 1;
                // The export itself runs in the onVip callback.
                VipManager.INSTANCE.setVipOperation(TestPaperActivity.this,
                        fatherNode, new VipManager.VipCallBack() {
                            @Override
                            public void onVip() {
                                // If the document has no name yet, the naming popup appears first;
                                // both of its outcomes then continue with onIsShareOrSave.
                                if (TextUtils.isEmpty(generalTableModel.getFileName())) {
                                    isShowTestPaperExportPopup();
                                } else {
                                    onIsShareOrSave();
                                }
                            }
                        });

            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType = 2;
                showClearTextTips();

                VipManager.INSTANCE.setVipOperation(TestPaperActivity.this,
                        fatherNode, new VipManager.VipCallBack() {
                            @Override
                            public void onVip() {
                                if (TextUtils.isEmpty(generalTableModel.getFileName())) {
                                    isShowTestPaperExportPopup();
                                } else {
                                    onIsShareOrSave();
                                }
                            }
                        });
            }
        });

    }

    private void onIsShareOrSave(){
        // If an edit was made, its image overwrites resultPath so that share and save use it. If
        // decoding fails, the previous result file stays.
        if (!TextUtils.isEmpty(imgPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            if (bitmap != null) {
                FileCommonUtils.saveBitmapToGallery(resultPath, bitmap);

            }
        }

        // clickType 1 opens the share export; any other value saves.
        if (clickType == 1) {
            FileTypeSharePopupUtils.getInstance().exportFile(TestPaperActivity.this, generalTableModel);
        } else {
            SaveFileCommonUtils saveFileCommonUtils = new SaveFileCommonUtils(TestPaperActivity.this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
                @Override
                public void onSaveFileSuccess(Object o) {
                    AppManager.getAppManager().finishActivity(CameraActivity.class);
                    EvenBusUtil.instance().postEventMesage(Constant.EVENT_GO_BACK_MAIN);
                    isFinish = true;
                    finish();
                }
            });

            // Cleared right after the saver is created, so the next edit starts again from
            // resultPath.
            imgPath = null;
        }
    }

    private void isShowTestPaperExportPopup() {

        CommonDialogUtil.getInstance().onShowTestPaperExportPopup(this, new OnTestPaperResultCallBack() {
            @Override
            public void onFinish(String editName) {
                // The entered name is stored on the model before continuing. Closing the popup
                // continues without setting a name.
                generalTableModel.setFileName(editName);
                onIsShareOrSave();
            }

            @Override
            public void onClose() {
                onIsShareOrSave();
            }
        });

    }

    /**
     * 是否显示原图还是保存之后的图片
     */
    private void setShowBitmapView(boolean isShowSaved) {
        // If decoding fails, the displayed image and width and height keep their previous values.
        if (isShowSaved) {
            mBitmap = BitmapFactory.decodeFile(resultPath);
        } else {
            mBitmap = BitmapFactory.decodeFile(cropPath);
        }

        if (mBitmap != null) {
            sketchImageView.setImageBitmap(mBitmap);
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();
        }

    }

    @Override
    public void menuItemClick(View view) {
        super.menuItemClick(view);
        // After the base menu handling, switches the view back to the cropped original.
        setShowBitmapView(false);
    }

    private void setBottomView() {
        tvTextOne.setText(getResources().getString(R.string.str_test_paper_clear));
        UiUtils.setTopImg(this, tvTextOne, R.mipmap.ic_test_paper_clear);
        tvTextTwo.setText(getResources().getString(R.string.str_test_paper_add));
        UiUtils.setTopImg(this, tvTextTwo, R.mipmap.ic_test_paper_add_postil);
        tvTextThree.setText(getResources().getString(R.string.str_share));
        UiUtils.setTopImg(this, tvTextThree, R.mipmap.ic_share_file);
        tvFinish.setText(getResources().getString(R.string.str_save));
    }

    /**
     * 添加批语-选择笔迹批语和文字批语
     */
    public void addPistil() {

        // Two options: handwritten notation at position 0 and text notation at position 1.
        BottomListPopupView bottomListPopupView = new BottomListPopupView(
                mContext, R.layout.dialog_add_postil, R.layout.item_add_postil).setStringData(
                getString(R.string.str_add_pistil),
                new String[]{
                        getString(R.string.str_written_notation),
                        getString(R.string.str_text_notation)},
                new int[]{R.mipmap.ic_add_postil_one, R.mipmap.ic_add_postil_two});
        final BottomListPopupView popupView = bottomListPopupView.setCheckedPosition(2).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                Bundle bundle = new Bundle();
                bundle.putInt("width", width);
                bundle.putInt("height", height);
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = resultPath;
                }
                bundle.putString("file_image_path", imgPath);
                // Both editors receive the same bundle as the clear-handwriting screen and use
                // request code 1000.
                if (position == 0) {

                    Intent intent = new Intent(TestPaperActivity.this, HandwrittenNotationActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1000);
                } else {
                    Intent intent = new Intent(TestPaperActivity.this, TextPistilActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1000);
                }
            }
        });
        popupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon in the popup layout dismisses the popup without choosing an
                // option.
                popupView.dialog.dismiss();
            }
        });

        new XPopup.Builder(mContext)
                .isRequestFocus(false)
                .moveUpToKeyboard(false)
                .asCustom(popupView)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 comes from the editing screens. The edited image is only displayed
        // here; it is written to resultPath on share or save. width and height keep the values
        // from the last setShowBitmapView call.
        if (resultCode == 1001) {//保存OK,显示保存后的路径
            isShowBitmap = true;
            imgPath = data.getStringExtra("file_image_path");
            if (!TextUtils.isEmpty(imgPath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                // Shows the decoded image only if it is non-null and not recycled.
                if (bitmap != null && !bitmap.isRecycled()) {
                    sketchImageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * 橡皮擦操作提醒提示
     */
    private void showClearTextTips() {
        // The first call ever shows the tip and stores the flag. Every later call, including in
        // later launches, hides the tip, so the tip disappears at the user's next action.
        boolean isShowTips = SpUtil.getBoolean(mContext, "sp_testpaper_show_edit_clear_tips");
        if (isShowTips) {

            ivClearTips.setVisibility(View.GONE);

        } else {
            ivClearTips.setVisibility(View.VISIBLE);
            SpUtil.saveBoolean(mContext, "sp_testpaper_show_edit_clear_tips", true);
        }
    }

    @Override
    public void finish() {
        // The first call shows a dialog. Confirming sets isFinish and calls finish() again, which
        // now passes straight through; cancelling leaves the screen open.
        if (isFinish) {
            super.finish();
        } else {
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
            // Does not show the dialog while the activity is already finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share popup. Only when none was dismissed does the default key
        // handling run, which for back can reach finish() and its confirmation dialog.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_paper;
    }
}
