/*
 * Lets the user mark an area on the first image of a passed-in list and, once confirmed, saves the
 * marked image and its area value, then opens PhotoAreaDetailActivity. initView reads the list and
 * file type from the intent bundle and wires the width dialog and the AreaView callbacks. initData
 * then decodes the first item's result path off the UI thread, scales it, shows it and writes a
 * copy into a newly created folder. That folder's name then replaces the item's result path. The
 * undo and redo buttons mirror AreaView's isBack/isNext state, and the confirm button and the
 * width dialog each pass through VipManager before acting. finish asks for confirmation unless
 * isFinish is already set.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.jk.camera.MyExecutor;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.AreaView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.view.dialog.PhotoArealDialog;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class PhotoAreaActivity extends BaseCommonActivity implements PhotoArealDialog.ClickListener, AreaView.LineClickListener {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.img)
    AreaView ivImage;
    @BindView(R.id.rb_area_left)
    RadioButton rbAreaLeft;
    @BindView(R.id.rb_area_right)
    RadioButton rbAreaRight;
    @BindView(R.id.rb_area_clear)
    RadioButton rbAreaClear;
    @BindView(R.id.ct_area_sure)
    CustomTextView ctAreaSure;
    @BindView(R.id.iv_area_text_tips)
    TextView ivAreaTextTips;
    //数据
    List<FileItemTableModel> fileItemTableModelList;
    /**
     * The list's first entry, the only item this screen edits; once the image loads, its result
     * path holds the new folder name instead of a file path.
     */
    FileItemTableModel fileItemTableModel;
    /**
     * Decoded image after BitmapUtil.createNewBitmap with 1280; read on the worker thread and
     * again inside the UI-thread runnable.
     */
    Bitmap mBitmap;
    int fileType;
    /**
     * Created once in initView and reused each time setLineWidth shows it; stays null if the
     * bundle was missing.
     */
    PhotoArealDialog photoArealDialog;
    String folderName;
    String cropPath;
    /**
     * When true, finish closes at once without the confirm dialog; it is set after a successful
     * save or a confirmed discard.
     */
    boolean isFinish = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_area;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without a bundle the list stays null, so initData shows nothing, and no dialog or
        // AreaView listener is set up.
        if (bundle == null) {
            return;
        }
        // Unchecked cast: the sender must put a List of FileItemTableModel under this key.
        fileItemTableModelList = (List<FileItemTableModel>) bundle.getSerializable("filePictureList");
        fileType = bundle.getInt("file_Type");
        setToolbarUp(toolbar, getResources().getString(R.string.str_area_title));

        photoArealDialog = new PhotoArealDialog(this);
        photoArealDialog.setClickListener(this);
        ivImage.setLineClickListener(this);

    }

    @Override
    public void initData() {
        // Only index 0 is used; a null or empty list leaves the screen blank.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            fileItemTableModel = fileItemTableModelList.get(0);
            if (fileItemTableModel != null) {
                getCropBitmap(fileItemTableModel);
            }
        }
    }

    private void getCropBitmap(FileItemTableModel fileItemTableModel) {
        // Decoding and scaling run on MyExecutor; the view update and the file write are posted
        // back through runOnUiThread.
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                String resultDirPath = fileItemTableModel.getResultPath();
                // An empty path, or a file BitmapFactory cannot decode (null), ends silently with
                // no image shown.
                if (!TextUtils.isEmpty(resultDirPath)) {
                    mBitmap = BitmapFactory.decodeFile(resultDirPath);
                    if (mBitmap != null) {
                        mBitmap = BitmapUtil.createNewBitmap(mBitmap, 1280);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mBitmap != null) {
                                    ivImage.setImageBitmap(mBitmap);
                                    //创建文件夹名称
                                    folderName = FileCommonUtils.createImagePathGetFileName(true);
                                    FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getRootImagePath(true) + folderName + "/" +
                                            FileCommonUtils.getFileName(-1), mBitmap);
                                    fileItemTableModel.setResultPath(folderName);
                                    fileItemTableModelList.set(0, fileItemTableModel);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        rbAreaLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivImage.back();
                if (!ivImage.isBack()) {
                    rbAreaLeft.setChecked(false);
                    rbAreaLeft.setEnabled(false);
                } else {
                    rbAreaLeft.setChecked(true);
                    rbAreaLeft.setEnabled(true);
                }
                rbAreaRight.setChecked(true);
                rbAreaRight.setEnabled(true);
            }
        });

        rbAreaRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivImage.next();
                if (!ivImage.isNext()) {
                    rbAreaRight.setChecked(false);
                    rbAreaRight.setEnabled(false);
                } else {
                    rbAreaRight.setChecked(true);
                    rbAreaRight.setEnabled(true);
                }
                rbAreaLeft.setChecked(true);
                rbAreaLeft.setEnabled(true);
            }
        });

        rbAreaClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivImage.clear();
            }
        });

        ctAreaSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() runs only inside onVip, so without the VipManager callback the confirm
                // press does nothing here.
                VipManager.INSTANCE.setVipOperation(PhotoAreaActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        ivImage.check();
                    }
                });
            }
        });
    }

    @Override
    public void onClickItem(String lineWidth, String area) {
        // lineWidth goes through Float.parseFloat, so a non-numeric string throws
        // NumberFormatException.
        ivImage.setLineWidth(Float.parseFloat(lineWidth), area);
    }

    @Override
    public void canvasPoint() {
        // Each callback resyncs both buttons with the view's history, keeping checked and enabled
        // equal.
        rbAreaLeft.setChecked(ivImage.isBack());
        rbAreaLeft.setEnabled(ivImage.isBack());
        rbAreaRight.setChecked(ivImage.isNext());
        rbAreaRight.setEnabled(ivImage.isNext());
    }

    @Override
    public void setLineWidth() {
        VipManager.INSTANCE.setVipOperation(PhotoAreaActivity.this, fatherNode, new VipManager.VipCallBack() {
            @Override
            public void onVip() {
                if (photoArealDialog != null) {
                    new XPopup.Builder(mContext).asCustom(photoArealDialog).show();
                }
            }
        });
    }

    @Override
    public void getStep(String step) {
        // An empty step keeps the previous tip text.
        if (!TextUtils.isEmpty(step)) {
            ivAreaTextTips.setText(step);
        }
    }

    @Override
    public void goResult() {
        // Order matters: the drawn bitmap is written first, then the area string goes into the
        // item's extension bean (which must be non-null), and only then is the list wrapped and
        // saved.
        onSaveImage();
        fileItemTableModel.getExtensionFieldBean().setArea(ivImage.getArea());
        GeneralTableModel generalTableModel = new GeneralTableModel();
        generalTableModel.setFileType(fileType);
        generalTableModel.setFileItemTableModelList(fileItemTableModelList);
        new SaveFileCommonUtils(PhotoAreaActivity.this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(Object data) {
                boolean isSuccess = (boolean) data;
                // A false result leaves the user on this screen with nothing shown.
                if (isSuccess) {
                    goToPhotoAreaDetail(generalTableModel);
                }

            }
        });

    }

    private void goToPhotoAreaDetail(GeneralTableModel generalTableModel) {
        Bundle bundle = new Bundle();
        // The key "filePictureList" now carries a GeneralTableModel, which PhotoAreaDetailActivity
        // reads, rather than the List this screen received.
        bundle.putSerializable("filePictureList",
                generalTableModel);
        StartActivityUtil.startActivity(PhotoAreaActivity.this, PhotoAreaDetailActivity.class,
                bundle, fatherNode);
        // Setting the flag before finish makes the override close immediately instead of asking.
        isFinish = true;
        finish();
    }


    private void onSaveImage() {
        // getFileName(0) is the name PhotoAreaDetailActivity loads as cropPath.
        FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0),
                ivImage.getBitmap());
    }

    @Override
    public void finish() {
        if (isFinish) {
            super.finish();
            return;
        }
        // Confirming clears the list, deletes everything under getRootImagePath(true), sets the
        // flag and re-enters finish, which then closes; cancelling keeps the screen open.
        if (!isFinishing()) {
            CommonDialog dialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_tips),
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                fileItemTableModelList.clear();
                                FileCommonUtils.delAllFile(FileCommonUtils.getRootImagePath(true));
                                isFinish = true;
                                finish();
                            }
                        }
                    });
            dialog.setTitle(getResources().getString(R.string.str_finish_page_title));
            // Checked again because the activity may have begun finishing while the dialog was
            // being built.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }
}
