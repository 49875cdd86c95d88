/*
 * Edits and exports a set of scanned certificate pictures. The pictures come from AppHelper when
 * the screen opens and are laid out on an A4 page scaled to the screen: two stacked images, or one
 * RecyclerView card per picture for type 12. A text watermark is switched on and off through the
 * addWatermarkData LiveData. Edit sends a page to BatchCuttingActivity, and onActivityResult
 * rebuilds that page's bitmaps. Export first saves bitmaps and database rows off the main thread,
 * then offers PDF or image output, both rendered by onSaveImageToBitmap. folderName is the key
 * shared by database lookups, the toolbar title and the PDF name.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.AppHelper;
import com.braredor.common.BaseApplication;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.FileListBean;
import com.braredor.common.bean.ImageListBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.interfaces.OnDialogClickListener;
import com.braredor.common.utils.CreatePDFUtils;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.Rxjava.RxSchedulers;
import com.braredor.common.utils.ShareUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.TimeUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.RoundCornerImageView;
import com.braredor.common.view.WaterMarkManager;
import com.braredor.common.view.camera.CameraThreadPool;
import com.braredor.common.view.dialog.AddWaterMarkBottomPopup;
import com.braredor.common.view.dialog.CommomDialog;
import com.braredor.common.view.dialog.EditFileNameBottomPopup;
import com.braredor.common.weight.Constant;
import com.braredor.common.weight.manager.FileDbHelper;
import com.braredor.common.weight.manager.FileGroupManager;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.BitmapUtils;
import com.braredor.scan.scanningking.utils.CoustomPicView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 证件编辑页
 */
public class CertificateActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.fl_rootview)
    FrameLayout flRootView;
    @BindView(R.id.rv_certificate)
    RecyclerView rvCertificate;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.image1)
    RoundCornerImageView image1;
    @BindView(R.id.image2)
    RoundCornerImageView image2;
    @BindView(R.id.sl_house_holder)
    ScrollView slHouse_holder;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.cb_filter)
    CheckBox cbFilter;
    @BindView(R.id.tv_export_file)
    CustomTextView tvExportFile;
    @BindView(R.id.tv_crop_tips)
    LinearLayout tvCropTips;
    @BindView(R.id.crop_tips_close)
    ImageView cropTipsClose;
    @BindView(R.id.cv_certificate)
    CoustomPicView cvCertificate;
    @BindView(R.id.tv_add_water_mark)
    AppCompatTextView tvWatermark1;
    @BindView(R.id.ll_watermark)
    LinearLayout llWatermark;
    @BindView(R.id.tv_watermark)
    TextView tvWatermark;
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    @BindView(R.id.tv_edit)
    AppCompatTextView tvEdit;

    /**
     * Screen width less 40 dp of margin, set in initData; the A4 page is scaled to fit exactly
     * this width.
     */
    private int screenWidth;
    /**
     * Factor that maps A4 units to screen pixels, applied to the page, the watermark overlay and
     * each certificate image alike so their proportions match.
     */
    private float scale;//缩放比
    /**
     * Pictures in page order; for two-sided types index 0 is drawn in image1 and index 1 in
     * image2. Replaced from AppHelper in initView and after a crop returns, and its items are
     * changed in place when saving.
     */
    private ArrayList<TakePictureSuccess> takePictureSuccessList = new ArrayList<>();
    /**
     * Key used for the database group, the toolbar title and the PDF file name; it changes when
     * the user renames the file in the export menu.
     */
    private String folderName;//文件夹名称
    /**
     * Set once in initView, only when pictures exist, and passed to the database when the folder
     * is created.
     */
    private long fileCreateTime;
    /**
     * Content type of the first picture, 0 when there are none. 12 switches to the list layout;
     * 12, 15 and 16 export one image per page.
     */
    private int fileType;
    /**
     * Filled from AppHelper just before the database write, and only when fileType is not 0.
     */
    private String fileOCRResult;//ocr识别文本结果
    //水印配置
    private WaterMarkManager waterMarkManager;
    /**
     * Last watermark drawable built; overwritten on every render.
     */
    private Drawable mDrawable;
    /**
     * A non-empty value means the watermark is on. It also decides whether the export menu opens
     * after saving or the screen returns to MainActivity.
     */
    private String waterText;//水印文字
    /**
     * Copied from Constant in initData; the watermark bitmap is built 1000 units larger than these
     * in each dimension.
     */
    private int a4_width, a4_height;//A4宽高
    /**
     * Watermark style defaults, overwritten by the result of request 1001.
     */
    private int waterTextFontSize = 10; //文字大小
    private int waterTextAlpha = 51;//文字透明度
    /**
     * Resolved from the application's resources when the activity object is constructed, so the
     * application instance must already exist.
     */
    private int waterTextColor = MyApplication.getInstance().getResources().getColor(R.color.color_333333);

    /**
     * Created only for type 12; every notifyDataSetChanged call is guarded by the same type check.
     */
    private CommonBaseRVAdapter mHouseHoldAdapter;
    /**
     * Page chosen in the edit popup; onActivityResult uses it to pick the entry to rebuild. The
     * single-page path does not set it.
     */
    private int index = 0;
    /**
     * Holds null until the first toggle. The observer in initListener updates the button and
     * redraws the watermark on each change.
     */
    private MutableLiveData<Boolean> addWatermarkData = new MutableLiveData<>();//是否添加水印
    /**
     * Set by sharePdf before the background PDF job reads it.
     */
    String filePDFPath;//PDF文件路径

    @Override
    public void initView(Bundle savedInstanceState) {
        Log.e("wqx", "证件编辑页执行");
        isImmersionBarEnabled = false;
        isCanScreenRecording = false;
        StatisticsUtils.getInstance(mContext).onPageStatistics("10056", "0");
        // The folder name is optional; without the bundle, folderName stays null and a name is
        // generated below.
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        if (bundle != null) {
            folderName = bundle.getString("fileName_key");
        }
        // The capture screens hand their pictures over through AppHelper rather than through the
        // intent.
        takePictureSuccessList = AppHelper.getInstance().getTakePictureList();
        // With a null or empty list, fileType stays 0, the toolbar keeps no title and no name is
        // published.
        if (takePictureSuccessList != null && takePictureSuccessList.size() > 0) {
            fileType = takePictureSuccessList.get(0).getContentType();
            if (TextUtils.isEmpty(folderName)) {
                // Generated name is the type's prefix, a space, then a timestamp.
                folderName = FileManager.setFileNameType(fileType) + " " + TimeUtil.getStringDateFileTime();
            }
            fileCreateTime = new Date().getTime();
            setToolbarUp(toolbar, folderName, R.mipmap.ic_edit_black_back);
            // Published so onExportFile can show it as the export menu's header.
            AppHelper.setFileName(folderName);
        }
        // Places the crop tip just above the bottom bar: the margin is the height DisplayUtil
        // reports for the bar, minus 8 px.
        int bottomMargin = DisplayUtil.getWidgetHeight(bottomLayout) - 8;
        // The cast requires tvCropTips to sit directly inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvCropTips.getLayoutParams();
        layoutParams.setMargins(DisplayUtil.dip2px(24.0F), 0, 0, bottomMargin);
        tvCropTips.setLayoutParams(layoutParams);
        //显示编辑裁切提示
        showCropTips();
    }

    @Override
    public void initData() {
        a4_width = Constant.A4_WIDTH;
        a4_height = Constant.A4_HEIGHT;
        // The page is fitted to this width; its height follows from the same scale, so it may
        // extend past the screen.
        screenWidth = UIUtils.getScreenWidth(mContext) - UIUtils.dp2px(mContext, 40);
        // Multiplying by 1.0 makes the division floating point; integer division would give 0 for
        // any page wider than the screen. Example: screenWidth 1000 and a4_width 2000 give 0.5, so
        // a 1600-wide certificate is drawn 800 px wide.
        scale = (float) (screenWidth / (a4_width * 1.0));    // 缩放比
        // Type 12 shows every picture as its own A4 card in rvCertificate. All other types show
        // one page holding up to two images.
        if (fileType == 12) {//户口本单独处理
            flContainer.setVisibility(View.GONE);
            rvCertificate.setVisibility(View.VISIBLE);
            initHouseHoldAdapter();
        } else {
            flContainer.setVisibility(View.VISIBLE);
            rvCertificate.setVisibility(View.GONE);
            ///初始化父布局大小
            ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
            // Both sides are scaled by the same factor, so the page keeps the A4 aspect ratio.
            layoutParams.width = (int) (a4_width * scale);
            layoutParams.height = (int) (a4_height * scale);
            llContainer.setLayoutParams(layoutParams);

            // The overlay matches the page size so its tiled watermark covers the whole page.
            ViewGroup.LayoutParams waterMarkParams = tvWatermark1.getLayoutParams();
            waterMarkParams.width = (int) (a4_width * scale);
            waterMarkParams.height = (int) (a4_height * scale);
            tvWatermark1.setLayoutParams(waterMarkParams);

            //初始化image大小 每一个类型大小不一样
            int containWidth = BitmapUtils.getCertificateWidth(fileType);
            ViewGroup.LayoutParams params1 = image1.getLayoutParams();
            params1.width = (int) (containWidth * scale);
            image1.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = image2.getLayoutParams();
            params2.width = (int) (containWidth * scale);
            image2.setLayoutParams(params2);
            //初始化图片数据
            initImage();
        }
    }

    @Override
    public void initListener() {
        // postValue delivers on the main thread. false also clears waterText, so setWaterMark and
        // the adapter both see the watermark as off.
        addWatermarkData.observe(this, aBoolean -> {
            if (aBoolean) {
                tvWatermark.setText(getString(R.string.str_cancel_watermark));
                ivWatermark.setImageResource(R.mipmap.ic_add_water_mark_cancel);
            } else {
                tvWatermark.setText(getString(R.string.str_add_watermark));
                waterText = null;
                ivWatermark.setImageResource(R.mipmap.ic_add_water_mark);
            }
            if (fileType == 12) {
                // Rebinding runs convertData again, and each row re-reads waterText.
                mHouseHoldAdapter.notifyDataSetChanged();
            } else {
                setWaterMark();
            }
        });

        tvEdit.setOnClickListener(view -> {//编辑
            // Without pictures the edit button does nothing.
            if (takePictureSuccessList != null && takePictureSuccessList.size() > 0) {
                //更新编辑裁切提示
                SpUtil.saveBoolean(mContext, "sp_certificat_show_edit_crop_tips", true);
                showCropTips();
                StatisticsUtils.getInstance(this).onClickStatistics("20004", "0");
                // With a single picture the chooser is skipped and page 0 goes straight to
                // cropping.
                if (takePictureSuccessList.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("signature_crop", false);
                    bundle.putInt("selected_position", 0);
                    ArrayList<TakePictureSuccess> success = new ArrayList<>();
                    success.add(takePictureSuccessList.get(0));
                    // The cropping screen reads its input from AppHelper, and onActivityResult
                    // reads AppHelper back, so this one-item list becomes takePictureSuccessList
                    // afterwards.
                    AppHelper.getInstance().setTakePictureList(success);
                    bundle.putBoolean("is_reuslt", true);
                    Intent intent = new Intent(this, BatchCuttingActivity.class);
                    intent.putExtra("bundle_key", bundle);
                    // The result is matched by resultCode 1004 in onActivityResult, not by this
                    // request code.
                    startActivityForResult(intent, 1002);
                    return;
                }
                //多页时弹出选择，编辑第几页
                List<String> list = new ArrayList<>();
                for (int i = 0; i < takePictureSuccessList.size(); i++) {
                    list.add("编辑第" + getPage(i) + "页");
                }
                BasePopupView popupView = new BottomListPopupView(mContext, R.layout.dialog_add_image_selector, R.layout.dialog_add_image_item)
                        .setStringData(getString(R.string.str_choose),
                                list.toArray(new String[0]), null).setCheckedPosition(2).
                                setOnSelectListener(new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Stored in the field so the crop result is applied to the
                                        // same entry.
                                        index = position;
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("signature_crop", false);
                                        bundle.putInt("selected_position", index);
                                        // With several pages the full list is handed over together
                                        // with the chosen position.
                                        AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                                        bundle.putBoolean("is_reuslt", true);
                                        Intent intent = new Intent(CertificateActivity.this, BatchCuttingActivity.class);
                                        intent.putExtra("bundle_key", bundle);
                                        startActivityForResult(intent, 1002);
                                    }
                                });
                new XPopup.Builder(mContext).isRequestFocus(false).moveUpToKeyboard(false).asCustom(popupView).show();
            }
        });

        // Both paths save to the database first; type 1 continues to export, type 2 starts the VIP
        // flow.
        tvExportFile.setOnClickListener(view -> {
            if (!isVipIntercept()) {
                saveFileFolderDBList(1);
            } else {
                saveFileFolderDBList(2);
            }
        });
        // Closing stores the same flag as editing, so the tip stays hidden on later visits.
        cropTipsClose.setOnClickListener(view -> {
            SpUtil.saveBoolean(mContext, "sp_certificat_show_edit_crop_tips", true);
            showCropTips();
        });
        llWatermark.setOnClickListener(view -> {
            StatisticsUtils.getInstance(CertificateActivity.this).onClickStatistics("20012", "0");
            addWatermark();
        });
    }

    /**
     * The tip is hidden once the preference flag has been stored as true.
     */
    public void showCropTips() {
        //是否显示编辑提示
        if (SpUtil.getBoolean(mContext, "sp_certificat_show_edit_crop_tips")) {
            tvCropTips.setVisibility(View.GONE);
        } else {
            tvCropTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加水印
     */
    private void addWatermark() {
        // While the watermark is on, a tap turns it off. When the value is null or false, the text
        // input popup opens.
        if (addWatermarkData.getValue() != null && addWatermarkData.getValue()) {
            addWatermarkData.postValue(!addWatermarkData.getValue());
        } else {
            AddWaterMarkBottomPopup addWaterMarkBottomPopup = new AddWaterMarkBottomPopup(mContext);
            addWaterMarkBottomPopup.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    // The text is read before dismiss, while the popup still holds it.
                    String text = addWaterMarkBottomPopup.getComment();
                    addWaterMarkBottomPopup.dismiss();
                    // Applied 200 ms after dismiss. An empty entry leaves the watermark off and
                    // posts nothing.
                    new Handler().postDelayed(() -> {
                        if (!text.isEmpty()) {
                            waterText = text;
                            addWatermarkData.postValue(true);
                        }
                    }, 200);
                }
            });
            addWaterMarkBottomPopup.setType(fileType);
            // The popup is destroyed on dismiss, so each tap builds a fresh one.
            new XPopup.Builder(mContext).autoOpenSoftInput(true).isViewMode(false).isDestroyOnDismiss(true).asCustom(addWaterMarkBottomPopup).show();
        }
    }

    /**
     * Runs the same follow-up as a type 1 save: with a watermark the export menu opens; otherwise
     * the app returns to MainActivity.
     */
    @Override
    public void onVip() {
        super.onVip();
        if (!TextUtils.isEmpty(waterText)) {
            onExportFile();
        } else {
            // The "back_word_page" event is posted before MainActivity starts, and this screen is
            // then finished.
            EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
            StartActivityUtil.startActivity(mContext, MainActivity.class);
            finish();
        }
    }

    /**
     * Does nothing if folderName has no saved group, for example when the save failed or the name
     * changed afterwards.
     */
    private void sharePdf() {
        FileGroupDb fileGroupDb = FileGroupManager.getInstance().findFileNameToFileGroupDb(folderName);
        if (fileGroupDb != null) {
            List<FileModelDb> fileDbList = FileModelManager.getInstance().findFileFolderIdToFileDbList(fileGroupDb.getId());
            // The PDF goes in the cache path under the folder's name plus ".pdf", so a rename
            // changes the shared file name.
            filePDFPath = FileUtilJk.getCacheFilePath() + folderName + ".pdf";
            waterMarkBitmapToFilePdf(fileDbList);
        }
    }

    /**
     * 加水印 保存成pdf文件再分享
     */
    private void waterMarkBitmapToFilePdf(List<FileModelDb> fileModelDbList) {
        LoadingDialogUtil.showLoadingDialog(mContext, "正在导出");
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        List<Bitmap> bitmapList = onSaveImageToBitmap(); //在子线程里调用
                        // saveBitmapForPdf writes the rendered pages to filePDFPath, and its
                        // absolute path is emitted for sharing.
                        subscriber.onNext(CreatePDFUtils.saveBitmapForPdf(bitmapList, filePDFPath, "").getAbsolutePath());
                        subscriber.onCompleted();
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only closes the dialog; no message is shown.
                        LoadingDialogUtil.closeLoadingDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        LoadingDialogUtil.closeLoadingDialog();
                        ShareUtils.shareFile(mContext, s);
                    }
                });
    }

    private void initImage() {
        if (takePictureSuccessList != null && takePictureSuccessList.size() > 0) {
            // Both caches are skipped, so a file rewritten at the same path is decoded fresh
            // instead of served stale.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.ic_all_document_empty)
                    .error(R.mipmap.ic_all_document_empty)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).asBitmap().load(takePictureSuccessList.get(0).getFilePath()).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource == null) return;
                    // A selected effect bitmap takes priority over the decoded file; the file load
                    // only provides the moment to draw.
                    Bitmap bitmap = takePictureSuccessList.get(0).getSelectImageListBean() != null ? takePictureSuccessList.get(0).getSelectImageListBean().getBitmap() : resource;
                    image1.setImageBitmap(bitmap);
                }
            });
            // The second image is shown only for a two-sided set; otherwise image2 keeps the
            // visibility the layout gives it.
            if (takePictureSuccessList.size() > 1) {//存在正反面的
                image2.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(takePictureSuccessList.get(1).getFilePath()).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource == null) return;
                        Bitmap bitmap = takePictureSuccessList.get(1).getSelectImageListBean() != null ? takePictureSuccessList.get(1).getSelectImageListBean().getBitmap() : resource;
                        image2.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }

    /**
     * With no text the overlay is hidden.
     */
    private void setWaterMark() {
        if (TextUtils.isEmpty(waterText)) {
            tvWatermark1.setVisibility(View.GONE);
        } else {
            tvWatermark1.setVisibility(View.VISIBLE);
            // A new manager is built on every call. onSaveImageToBitmap later blends this
            // manager's current bitmap into every exported page.
            waterMarkManager = new WaterMarkManager(this, a4_width + 1000, a4_height + 1000, waterText);
            waterMarkManager.setFontSize(waterTextFontSize);
            waterMarkManager.setFontAlpha(waterTextAlpha);
            waterMarkManager.setPaintColor(waterTextColor);
            mDrawable = waterMarkManager.initMarkTextBitmapDrawable();
            tvWatermark1.setBackgroundDrawable(mDrawable);
            tvWatermark1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 异步线程保存图片并存数据库，以便下次进入时还原
     * type 0-跳转TheftActivity  1-文件导出 2-需开通会员
     */
    private void saveFileFolderDBList(int type) {
        // Each picture's original is saved to a numbered path, with the selected effect on the
        // next number. Example: page 1 uses 1 and 2, page 2 uses 3 and 4. The items are changed in
        // place: filePath gets the original's path and originalPictureFilePath gets the effect's
        // path.
        Observable.create(new Observable.OnSubscribe<List<TakePictureSuccess>>() {
                    @Override
                    public void call(Subscriber<? super List<TakePictureSuccess>> subscriber) {
                        List<TakePictureSuccess> savedList = new ArrayList<>();
                        int i = 0;
                        for (TakePictureSuccess takePictureSuccess : takePictureSuccessList) {
                            i++;
                            //先处理原图保存到本地路径，并赋值到对象中
                            String path = FileUtilJk.getSavePhotoImgPath(i);
                            //原始数据重新赋值为保存路径
                            if (takePictureSuccess.getListBeans() != null && takePictureSuccess.getListBeans().size() > 0) {
                                // The first list bean is taken as the original; onActivityResult
                                // builds the list with the original at index 0.
                                Bitmap originalBitmap = takePictureSuccess.getListBeans().get(0).getBitmap();
                                BitmapUtils.saveImageToGallery(CertificateActivity.this, originalBitmap, path);
                                takePictureSuccess.setFilePath(path);
                            }
                            //存在选中的效果图时另存一份
                            if (takePictureSuccess.getSelectImageListBean() != null
                                    && takePictureSuccess.getSelectImageListBean().getBitmap() != null) {
                                i++;
                                String selectPath = FileUtilJk.getSavePhotoImgPath(i);
                                BitmapUtils.saveImageToGallery(CertificateActivity.this, takePictureSuccess.getSelectImageListBean().getBitmap(), selectPath);
                                takePictureSuccess.setOriginalPictureFilePath(selectPath);
                                // Both branches add the item, so savedList holds every picture in
                                // order.
                                savedList.add(takePictureSuccess);
                            } else {
                                savedList.add(takePictureSuccess);
                            }
                        }
                        //先删除原数据数据库的文件目录和内容重新生成
                        FileGroupDb fileGroupDb = FileGroupManager.getInstance().findFileNameToFileGroupDb(folderName);
                        if (fileGroupDb != null) {
                            List<FileModelDb> fileDbList = FileModelManager.getInstance().findFileFolderIdToFileDbList(fileGroupDb.getId());
                            if (fileDbList.size() > 0) {
                                FileManager.getInstance().deleteCacheFilePathAndFileDb(fileDbList, false);
                            }
                        }
                        // With an empty list the old rows are still removed and nothing is
                        // recreated.
                        if (savedList.size() > 0) {
                            // For type 0 the OCR text is not fetched, and fileOCRResult keeps its
                            // earlier value (null at first).
                            if (fileType != 0) {
                                //组装图片OCR结果字段
                                fileOCRResult = AppHelper.getTextOcrresult();
                            }
                            //生成数据库
                            FileManager.getInstance().createFileFloderToDb(folderName, fileCreateTime, fileType);
                            FileManager.getInstance().saveFileContentToDb(folderName, fileType, fileOCRResult, false, savedList);
                        }
                        // The list is emitted even when empty, so the type branches still run.
                        subscriber.onNext(savedList);
                        subscriber.onCompleted();
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new rx.Subscriber<List<TakePictureSuccess>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception in the save block ends here; none of the type branches
                        // run.
                        ToastUtil.toast("导出失败");
                    }

                    @Override
                    public void onNext(List<TakePictureSuccess> successList) {
                        //跳转TheftActivity
                        if (type == 0) {
                            // Opens TheftActivity with the saved folder's id. Request 1001 returns
                            // the watermark settings handled in onActivityResult.
                            FileListBean fileDb = FileManager.getInstance().findFileGroupDb(folderName);
                            if (fileDb != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("fileName_key", folderName);
                                bundle.putBoolean("is_reuslt", true);
                                bundle.putLong("fileFolderId_key", fileDb.getId());
                                Intent intent = new Intent(CertificateActivity.this, TheftActivity.class);
                                intent.putExtra("bundle_key", bundle);
                                startActivityForResult(intent, 1001);
                            }
                        } else if (type == 1) {
                            if (!TextUtils.isEmpty(waterText)) {
                                onExportFile();
                            } else {
                                EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
                                StartActivityUtil.startActivity(mContext, MainActivity.class);
                                finish();
                            }
                        } else if (type == 2) {
                            //需开通会员
                            StatisticsUtils.getInstance(CertificateActivity.this).onClickStatistics("20003", "0");
                            // The VIP flow comes from BaseActivity.
                            dealVipLogin(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //1.水印按钮内容返回回调
        if (requestCode == 1001) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("bundle_key");
                if (bundle != null) {
                    waterText = bundle.getString("waterText");
                    waterTextFontSize = bundle.getInt("waterTextSize");
                    waterTextAlpha = bundle.getInt("waterTextAlpha");
                    waterTextColor = bundle.getInt("waterTextColor");
                }
                initImage();
            }
        } else if (resultCode == 1004) {
            //裁切返回
            takePictureSuccessList = AppHelper.getInstance().getTakePictureList();
            // A page is rebuilt only if it has a selected bitmap or its filter flag is on;
            // otherwise the returned entry is used as it is.
            if (takePictureSuccessList.get(index).getSelectImageListBean() != null || takePictureSuccessList.get(index).isFilter()) {
                List<ImageListBean> newListBeans = new ArrayList<>();
                // The selected bitmap is the source when present; otherwise the page's file is
                // decoded.
                Bitmap localeBitmap = takePictureSuccessList.get(index).getSelectImageListBean() != null
                        && takePictureSuccessList.get(index).getSelectImageListBean().getBitmap() != null ?
                        takePictureSuccessList.get(index).getSelectImageListBean().getBitmap() :
                        BitmapFactory.decodeFile(takePictureSuccessList.get(index).getFilePath());
                //原图
                ImageListBean imageListBean0 = new ImageListBean();
                imageListBean0.setEffectsType(0);
                imageListBean0.setBitmap(localeBitmap);
                newListBeans.add(imageListBean0);
                //效果图
                Bitmap changerBitmap = BitmapUtils.changerImageView(localeBitmap, 4, takePictureSuccessList.get(index).getAutoScanIndex());
                ImageListBean imageListBean1 = new ImageListBean();
                imageListBean1.setBitmap(changerBitmap);
                imageListBean1.setEffectsType(1);
                newListBeans.add(imageListBean1);

                // Index 0 holds the original (effects type 0) and index 1 the effect (type 1);
                // saveFileFolderDBList saves index 0 as the original.
                takePictureSuccessList.get(index).setListBeans(newListBeans);
                //新建一个供外部获取最新值的实体类
                TakePictureSuccess.SelectImageListBean selectImageListBean = new TakePictureSuccess.SelectImageListBean();
                //开启滤镜时取效果图，反之取原图
                if (takePictureSuccessList.get(index).isFilter()) {
                    selectImageListBean.setBitmap(changerBitmap);
                } else {
                    selectImageListBean.setBitmap(localeBitmap);
                }
                takePictureSuccessList.get(index).setSelectImageListBean(selectImageListBean);
            }
            // Redraws whichever layout this type uses.
            if (fileType == 12) {
                mHouseHoldAdapter.notifyDataSetChanged();
            } else {
                initImage();
            }
        }
    }

    /**
     * 文件导出
     */
    private void onExportFile() {
        //加载我的文件夹数据
        FileGroupDb fileGroupDb = FileGroupManager.getInstance().findFileNameToFileGroupDb(folderName);
        // Nothing is shown if the folder was never saved under the current name.
        if (fileGroupDb == null) {
            return;
        }
        //加载我的文件里面文件夹的文件数据
        List<FileModelDb> data = FileModelManager.getInstance().findFileFolderIdToFileDbList(fileGroupDb.getId());
        if (data == null) {
            return;
        }
        // Position 0 shares a PDF; position 1 saves images.
        BasePopupView popupView = new BottomListPopupView(mContext, R.layout.dialog_export_file, R.layout.item_export_file)
                .setStringData("请选择导出格式",
                        new String[]{"以PDF格式导出", "以图片导出"},
                        new int[]{R.mipmap.ic_export_pdf, R.mipmap.ic_export_image})
                .setCheckedPosition(2)
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            sharePdf();
                        } else {//保存图片
                            LoadingDialogUtil.showLoadingDialog(mContext, "正在导出");
                            // Images are rendered on a CameraThreadPool thread; toasts and the
                            // loading dialog are handled through runOnUiThread.
                            CameraThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    List<Bitmap> list = onSaveImageToBitmap();
                                    // Types 12, 15 and 16 save every page, numbered from 1. Success
                                    // means one save per picture in the list.
                                    if (fileType == 12 || fileType == 15 || fileType == 16) {
                                        List<Boolean> fileList = new ArrayList<>();
                                        //带水印的所有图片
                                        int index = 0;
                                        for (Bitmap bitmap : list) {
                                            index++;
                                            String path = FileUtilJk.getSavePhotoImgPath(index);
                                            FileUtilJk.saveBitmapFile(mContext, bitmap, path, false);
                                            fileList.add(true);
                                        }

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (fileList.size() == takePictureSuccessList.size()) {
                                                    ToastUtil.toast("导出成功！请在相册中查看");
                                                } else {
                                                    ToastUtil.toast("导出失败");
                                                }
                                                // The loading dialog is closed on success and on
                                                // failure.
                                                LoadingDialogUtil.closeLoadingDialog();
                                            }
                                        });
                                    } else {
                                        // All other types export one merged page, saved on the UI
                                        // thread under number 0.
                                        if (list != null && list.size() > 0) {
                                            //其他类型，直接导出合成后图片
                                            Bitmap bitmap = list.get(0);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String path = FileUtilJk.getSavePhotoImgPath(0);
                                                    FileUtilJk.saveBitmapFile(mContext, bitmap, path, true);
                                                    // The merged bitmap is not used again after saving,
                                                    // so it is recycled.
                                                    bitmap.recycle();
                                                    LoadingDialogUtil.closeLoadingDialog();
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
        AppCompatTextView textView = popupView.findViewById(R.id.tv_file_name);
        // The header shows the published file name, or "文件" when none was set.
        textView.setText(AppHelper.getFileName() == null ? "文件" : AppHelper.getFileName());
        new XPopup.Builder(mContext).isRequestFocus(false).moveUpToKeyboard(false).asCustom(popupView).show();
        // The listener is attached after show and takes effect while the menu is open.
        textView.setOnClickListener(view -> {
            EditFileNameBottomPopup editFileNameBottomPopup = new EditFileNameBottomPopup(mContext);
            new XPopup.Builder(mContext).autoOpenSoftInput(true).isViewMode(false).isDestroyOnDismiss(true).setPopupCallback(new SimpleCallback() {
                @Override
                public void onDismiss(BasePopupView popupView) {
                    // An entered name renames the saved folder too, so the export and later database
                    // lookups find it under folderName. An empty entry changes nothing.
                    String name = editFileNameBottomPopup.getComment();
                    if (!name.isEmpty()) {
                        FileDbHelper.getInstance().renameGroup(folderName, name);
                        folderName = name;
                        setToolbarUp(toolbar, folderName, R.mipmap.ic_edit_black_back);
                        textView.setText(name);
                    }
                }

                @Override
                public void onShow(BasePopupView popupView) {

                }
            }).asCustom(editFileNameBottomPopup).show();
        });
    }

    @Override
    public void onBackPressed() {
        onBackConfirm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Only Back's first ACTION_DOWN opens the discard confirmation here. The event is
        // consumed, so onBackPressed does not open it a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            onBackConfirm();
        }
        // Every Back event is consumed, including ACTION_UP and repeats, so the default handling
        // never runs for Back.
        return true;
    }

    /**
     * No dialog is shown once the activity is finishing. Only the confirm choice acts: it releases
     * application-wide state, posts "CERTIFICATE_BACK", dismisses the dialog and finishes.
     */
    public void onBackConfirm() {
        if (!isFinishing()) {
            CommomDialog commomDialog = new CommomDialog(mContext, R.style.commdialog, "返回后将丢失本次扫描的证件", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        BaseApplication.getInstance().release();
                        EvenBusUtil.instance().postEventMesage("CERTIFICATE_BACK");
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            commomDialog.setTitle("是否放弃扫描的证件");
            commomDialog.show();
        }
    }

    /**
     * Maps type codes 10 to 16 to display labels, e.g. 13 gives "驾驶证"; any other code gives "证件".
     */
    private String getType() {
        switch (fileType) {
            //证件
            case 10:
                return "身份证";
            case 11:
                return "银行卡";
            case 12:
                return "户口本";
            case 13:
                return "驾驶证";
            case 14:
                return "行驶证";
            case 15:
                return "营业执照";
            case 16:
                return "护照";
            default:
                return "证件";
        }
    }

    /**
     * Zero-based index to a Chinese numeral: 0 gives "一" and 9 gives "十". Larger indexes are
     * written with their decimal digits.
     */
    private String getPage(int index) {
        String pageStr = null;
        switch (index) {
            case 0:
                pageStr = "一";
                break;
            case 1:
                pageStr = "二";
                break;
            case 2:
                pageStr = "三";
                break;
            case 3:
                pageStr = "四";
                break;
            case 4:
                pageStr = "五";
                break;
            case 5:
                pageStr = "六";
                break;
            case 6:
                pageStr = "七";
                break;
            case 7:
                pageStr = "八";
                break;
            case 8:
                pageStr = "九";
                break;
            case 9:
                pageStr = "十";
                break;
            default:
                pageStr = index + "";
                break;
        }
        return pageStr;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
    }

    //=======  单独为户口本处理逻辑=======
    private void initHouseHoldAdapter() {
        //户口本
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCertificate.setLayoutManager(layoutManager);
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_all_document_empty)
                .error(R.mipmap.ic_all_document_empty)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The adapter is given the list held in the field when it is created.
        mHouseHoldAdapter = new CommonBaseRVAdapter<TakePictureSuccess>(R.layout.adapter_certificate_hoursehold, takePictureSuccessList) {
            @Override
            protected void convertData(BaseViewHolder holder, TakePictureSuccess item) {
                FrameLayout container = (FrameLayout) holder.getView(R.id.sl_container);
                AppCompatTextView waterMark = (AppCompatTextView) holder.getView(R.id.tv_add_water_mark);
                AppCompatTextView tvPageNum = (AppCompatTextView) holder.getView(R.id.tv_page_num);
                ImageView image = (ImageView) holder.getView(R.id.image1);
                //初始化父布局大小
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = (int) (a4_width * scale);
                layoutParams.height = (int) (a4_height * scale);
                container.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams waterMarkParams = waterMark.getLayoutParams();
                waterMarkParams.width = (int) (a4_width * scale);
                waterMarkParams.height = (int) (a4_height * scale);
                waterMark.setLayoutParams(waterMarkParams);
                //初始化image大小 每一个类型大小不一样
                int containWidth = BitmapUtils.getCertificateWidth(fileType);
                ViewGroup.LayoutParams params1 = image.getLayoutParams();
                params1.width = (int) (containWidth * scale);
                params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                image.setLayoutParams(params1);

                Glide.with(mContext).asBitmap().load(item.getFilePath()).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource == null) return;
                        // A selected effect bitmap takes priority over the decoded file, as in
                        // initImage.
                        Bitmap bitmap = item.getSelectImageListBean() != null ? item.getSelectImageListBean().getBitmap() : resource;
                        image.setImageBitmap(bitmap);
                    }
                });
                // Posted so it runs after the current layout pass. Each bind replaces the shared
                // waterMarkManager, so exports blend the bitmap of the last row bound.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(waterText)) {
                            waterMarkManager = new WaterMarkManager(CertificateActivity.this, a4_width + 1000, a4_height + 1000, waterText);
                            waterMarkManager.setFontSize(waterTextFontSize);
                            waterMarkManager.setFontAlpha(waterTextAlpha);
                            waterMarkManager.setPaintColor(waterTextColor);
                            mDrawable = waterMarkManager.initMarkTextBitmapDrawable();
                            waterMark.setBackgroundDrawable(mDrawable);
                            waterMark.setVisibility(View.VISIBLE);
                        } else {
                            waterMark.setVisibility(View.GONE);
                        }
                    }
                });
                // Zero-padded to two digits: position 0 shows "01" and position 11 shows "12".
                int pageNum = holder.getLayoutPosition() + 1;
                tvPageNum.setText(pageNum < 10 ? "0" + pageNum : pageNum + "");
            }
        };
        rvCertificate.setAdapter(mHouseHoldAdapter);
    }

    /**
     * 生成各种证件转成a4页，居中合并最终bitmap，用于导出图片/文档
     */
    private List<Bitmap> onSaveImageToBitmap() {
        List<Bitmap> newBitmapList = new ArrayList<>();
        // Types 12, 15 and 16 produce one A4 bitmap per picture; every other type produces one
        // page merging up to two sides.
        if (fileType == 12 || fileType == 15 || fileType == 16) {
            for (int i = 0; i < takePictureSuccessList.size(); i++) {
                String path = FileUtilJk.getSavePhotoImgPath(0);
                // The file is decoded first; when a selected bitmap exists, the decoded copy is
                // recycled and replaced by it.
                Bitmap bitmap = BitmapUtils.localeFilePathToBitmap(takePictureSuccessList.get(i).getFilePath());
                if (takePictureSuccessList.get(i).getSelectImageListBean() != null && takePictureSuccessList.get(i).getSelectImageListBean().getBitmap() != null) {
                    bitmap.recycle();
                    bitmap = takePictureSuccessList.get(i).getSelectImageListBean().getBitmap();
                }
                //单张证件转成a4页
                Bitmap resultBitmap = BitmapUtils.otherSingleCertificateType(fileType, bitmap);
                // The source is recycled after conversion unless it is the selected bitmap, which
                // the list item still owns for previews.
                if (takePictureSuccessList.get(i).getSelectImageListBean() == null || bitmap != takePictureSuccessList.get(i).getSelectImageListBean().getBitmap()) {
                    bitmap.recycle();
                }
                //混合上 水印图片bitmap
                newBitmapList.add(BitmapUtils.combineBitmap(resultBitmap, waterMarkManager.getmCurrentBitmap()));
            }
        } else {
            //有选中效果图时优先取效果图
            Bitmap bitmap1 = BitmapUtils.localeFilePathToBitmap(takePictureSuccessList.get(0).getFilePath());
            if (takePictureSuccessList.get(0).getSelectImageListBean() != null && takePictureSuccessList.get(0).getSelectImageListBean().getBitmap() != null) {
                bitmap1 = takePictureSuccessList.get(0).getSelectImageListBean().getBitmap();
            }
            // bitmap2 defaults to the front side again, so a one-sided set passes the front to the
            // merge twice. Only a set of exactly two uses the second picture.
            Bitmap bitmap2 = BitmapUtils.localeFilePathToBitmap(takePictureSuccessList.get(0).getFilePath());
            if (takePictureSuccessList.size() == 2) {
                bitmap2 = BitmapUtils.localeFilePathToBitmap(takePictureSuccessList.get(1).getFilePath());
                if (takePictureSuccessList.get(1).getSelectImageListBean() != null && takePictureSuccessList.get(1).getSelectImageListBean().getBitmap() != null) {
                    bitmap2 = takePictureSuccessList.get(1).getSelectImageListBean().getBitmap();
                }
            }
            // The two sides are merged onto one page using the layout for fileType, then blended
            // with the current watermark bitmap.
            Bitmap bitmap = BitmapUtils.multipleCertificateMergeBitmap(fileType, bitmap1, bitmap2);
            newBitmapList.add(BitmapUtils.combineBitmap(bitmap, waterMarkManager.getmCurrentBitmap()));
        }
        return newBitmapList;
    }


}
