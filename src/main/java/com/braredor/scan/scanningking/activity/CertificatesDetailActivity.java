/*
 * Shows one or two certificate photos laid out on a page with A4 proportions, and lets the user
 * crop them, pick a filter, add a text watermark and save the result. initView reads a
 * GeneralTableModel and its page list from the intent bundle, and initData depends on those fields
 * to size the preview, load the pages and build the filter strip. A filter tap writes the chosen
 * index into every page, renders any missing filter files on MyExecutor and reloads the preview
 * once requestSuccessNum reaches requestCountNum. Watermark state lives in waterText and
 * addWatermarkData, and saving goes through SaveFileCommonUtils and then VipManager. Child type
 * 304 uses a vertical page list instead of the framed layout.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.camera.ImageNativeUtils;
import com.jk.camera.MyExecutor;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.ui.FileResultActivity;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.RoundCornerImageView;
import com.braredor.common.view.WaterMarkManager;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.bean.PhotoEditModel;
import com.braredor.scan.scanningking.interfaces.OnDialogClickListener;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.ImageShadowRequestUtil;
import com.braredor.scan.scanningking.utils.PhotoFilterUtils;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.view.dialog.AddWaterMarkBottomPopup;
import com.braredor.scan.scanningking.weight.Constant;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 证件照合成界面
 */
public class CertificatesDetailActivity extends BaseCommonActivity {


    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.image1)
    RoundCornerImageView image1;
    @BindView(R.id.image2)
    RoundCornerImageView image2;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.mFilterRecyclerView)
    RecyclerView mFilterRecyclerView;
    @BindView(R.id.tv_add_water_mark)
    AppCompatTextView tvWatermark;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    @BindView(R.id.tv_text_three)
    TextView tvTextThree;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    /**
     * Preview width in pixels: the screen width minus 40dp of margin. It is set only when
     * setImageView runs with isCrop false.
     */
    private int screenWidth;
    private int a4_width;
    private int a4_height;
    /**
     * Pixels per A4 unit, screenWidth / A4_WIDTH. Every A4 size and certificate size is multiplied
     * by it to get view pixels.
     */
    private float scale;
    private Drawable mDrawable;
    /**
     * Created only for child type 304 in initRecyclerView; the watermark observer calls
     * notifyDataSetChanged on it only for that type.
     */
    private CommonBaseRVAdapter mHouseHoldAdapter;
    /**
     * Font size and alpha handed to every WaterMarkManager this screen creates.
     */
    private int waterTextFontSize = 25;
    private int waterTextAlpha = 100;
    /* 水印文字的颜色 */
    private int waterTextColor = MyApplication.getInstance().getResources().getColor(R.color.color_333333);
    /**
     * Null or empty means no watermark. Both render paths hide the overlay in that case, and
     * saving then opens the result screen instead of sharing.
     */
    private String waterText;
    /**
     * True once a watermark text is confirmed, and false after the next tap removes it. The
     * observer in initListener reacts to every change.
     */
    private MutableLiveData<Boolean> addWatermarkData = new MutableLiveData<>();
    /**
     * Replaced each time a watermark is drawn, so it holds the manager from the last draw;
     * sharePdf reads its bitmap.
     */
    private WaterMarkManager waterMarkManager;
    boolean isChangeView = false;

    private GeneralTableModel generalTableModel;
    int fileType;
    int fileChildType;
    /**
     * Pages of the certificate. A crop event replaces the whole list, and it is shared by
     * reference with generalTableModel.
     */
    List<FileItemTableModel> fileItemTableModelList;
    FileItemTableModel fileItemTableModel;

    List<PhotoEditModel> photoEditModelList = new ArrayList<>();
    /**
     * Selected filter position. It is seeded from the first page's filterSelectedPos, matched
     * against PhotoEditModel.imgFilterPosition to highlight a thumbnail, and used to build each
     * page's filter file name.
     */
    int index = 0;
    CommonBaseRVAdapter adapter;
    /**
     * Adapter position of the last tapped thumbnail; currentFilterCount keeps the previous one so
     * the scroll direction can be chosen.
     */
    int currentFilterPosition;
    int currentFilterCount;
    //待生成的滤镜图片数量与已生成的数量
    private int requestCountNum = 0;
    /**
     * Both counters are reset to 0 together once they match and the preview has been reloaded.
     */
    private int requestSuccessNum = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_certificates_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Screen recording is allowed only for VIP users.
        isImmersionBarEnabled = false;
        if (!VipManager.INSTANCE.isVip()) {
            isCanScreenRecording = false;
        } else {
            isCanScreenRecording = true;
        }
        // Without the bundle the method returns early and generalTableModel stays null.
        // setImageView then returns at once because the list is null, and setPhotoFilterDate
        // checks for null itself.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        fileType = generalTableModel.getFileType();
        fileChildType = generalTableModel.getFileChildType();
        // Temporary name: certificate type name plus the current millis. saveFileFolderDBList
        // builds the final name again before saving.
        generalTableModel.setFileName(FileTypeManager.getFileNameType(fileChildType)
                + System.currentTimeMillis());
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();
        // The title shows the certificate type name.
        setToolbarUp(toolbar, FileTypeManager.getFileNameType(fileChildType));
        setBottomView();

    }

    @Override
    public void initListener() {

        // Opens cropping on the whole page list starting at page 0 in crop mode. The cropped pages
        // come back through EVENT_CROP_PICTURE in onEventMsg.
        tvTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
                bundle.putInt(Constant.SELECTED_PICTURE_POSITION, 0);
                bundle.putBoolean(Constant.SELECTED_PICTURE_CROP_STATE, true);
                bundle.putInt("file_Type", fileType);
                StartActivityUtil.startActivity(CertificatesDetailActivity.this, PhotoCropActivity.class, bundle, fatherNode);
            }
        });


        // add watermark
        addWatermarkData.observe(this, b -> {
            isChangeView = b;
            if (b) {
                tvTextThree.setText(getString(R.string.str_cancel_watermark));
                UiUtils.setTopImg(CertificatesDetailActivity.this, tvTextThree, R.mipmap.ic_cancel_water_mark);
            } else {
                tvTextThree.setText(getString(R.string.str_add_watermark));
                UiUtils.setTopImg(CertificatesDetailActivity.this, tvTextThree, R.mipmap.ic_add_water_mark);
                waterText = null;
            }
            // Under type 304 each list item carries its own watermark view, so the adapter rebinds
            // every item. Other types have a single overlay, which setWaterMark redraws.
            if (fileChildType == 304) {
                mHouseHoldAdapter.notifyDataSetChanged();
            } else {
                setWaterMark();
            }
        });


        tvTextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWatermark();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFileFolderDBList();
            }
        });

    }


    @Override
    public void initData() {
        // false runs the full layout sizing. It needs the page list that initView read.
        setImageView(false);
        setPhotoFilterDate(generalTableModel);
        initFilterRecyclerView();
    }

    /**
     * With isCrop false the frame, overlay and image sizes are computed first. With true the sizes
     * already set are reused and only the images are reloaded, for example after a crop or a
     * filter change.
     */
    private void setImageView(boolean isCrop) {
        if (fileItemTableModelList == null || fileItemTableModelList.size() <= 0) {
            return;
        }
        //设置父布局的宽高
        if (!isCrop) {
            index = fileItemTableModelList.get(0).getExtensionFieldBean().getFilterSelectedPos();
            //预设a4的宽高
            a4_width = com.braredor.common.weight.Constant.A4_WIDTH;
            a4_height = com.braredor.common.weight.Constant.A4_HEIGHT;
            //去除外间距后的屏幕宽度与a4宽度的比例
            screenWidth = UIUtils.getScreenWidth(mContext) - UIUtils.dp2px(mContext, 40);
            // Example: with a screen 1080px wide, 40dp at density 3 is 120px, so screenWidth is
            // 960. For an A4 width constant of 1920, scale = 960 / 1920 = 0.5.
            scale = (float) ((screenWidth * 1.0) / (a4_width * 1.0));
            flContainer.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
            layoutParams.width = (int) (a4_width * scale);
            layoutParams.height = (int) (a4_height * scale);
            llContainer.setLayoutParams(layoutParams);
            // Child type 311 places the two photos side by side; every other type stacks them.
            if (fileChildType == 311) {
                llContainer.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                llContainer.setOrientation(LinearLayout.VERTICAL);
            }
            ViewGroup.LayoutParams layoutParamsWaterMark = tvWatermark.getLayoutParams();
            layoutParamsWaterMark.width = (int) (a4_width * scale);
            layoutParamsWaterMark.height = (int) (a4_height * scale);
            tvWatermark.setLayoutParams(layoutParamsWaterMark);
            //拿到实际证件的宽高
            int certificateWidth = BitmapUtil.getCertificateWidth(fileChildType);
            int certificateHeight = BitmapUtil.getCertificateHeight(fileChildType);
            ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
            layoutParams1.width = (int) (certificateWidth * scale);
            layoutParams1.height = (int) (certificateHeight * scale);
            image1.setLayoutParams(layoutParams1);
            //这里只需要拿到单个证件照的图片尺寸就可以
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image2.getLayoutParams();
            layoutParams2.width = (int) (certificateWidth * scale);
            layoutParams2.height = (int) (certificateHeight * scale);
            //横向展示时留左边距，纵向展示时留上边距
            if (fileChildType == 311) {
                layoutParams2.setMargins(DisplayUtil.dip2px(this, 10), 0, 0, 0);
            } else {
                layoutParams2.setMargins(0, DisplayUtil.dip2px(this, 40), 0, 0);
            }
            image2.setLayoutParams(layoutParams2);
        }
        //单张证件
        if (fileChildType == 301
                || fileChildType == 308
                || fileChildType == 307
                || fileChildType == 309) {
            // Only the first page is shown for these types.
            fileItemTableModel = fileItemTableModelList.get(0);
            if (fileItemTableModel != null) {
                // The file is the page's directory plus the file name for the filter that page has
                // selected, so each filter has its own file.
                String filePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos());
                // Both caches are skipped because a filter run writes new content to the same
                // path; a cached bitmap would show the old image.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_all_document_empty)
                        .error(R.mipmap.ic_all_document_empty)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContext)
                        .asBitmap()
                        .load(filePath)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource == null) {
                                    return;
                                }
                                image1.setImageBitmap(resource);
                                image1.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        });
            }
        } else if (fileChildType == 304) {
            //证件与手持界面展示
            mRecyclerView.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.GONE);
            initRecyclerView();
        } else if (fileChildType == 302
                || fileChildType == 303
                || fileChildType == 305
                || fileChildType == 306
                || fileChildType == 311) {
            //两张证件
            if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                image2.setVisibility(View.VISIBLE);
                // Both photos load only when there are exactly two pages and both filter files
                // exist. Otherwise the image views keep whatever they showed before.
                if (fileItemTableModelList.size() == 2) {
                    if (fileItemTableModelList.get(0) != null && fileItemTableModelList.get(1) != null) {
                        String absoluteFilePath = FileCommonUtils.getAbsolutePath(fileItemTableModelList.get(0)) + FileCommonUtils.getFileName(fileItemTableModelList.get(0).getExtensionFieldBean().getFilterSelectedPos());
                        String absoluteFilePath1 = FileCommonUtils.getAbsolutePath(fileItemTableModelList.get(1)) + FileCommonUtils.getFileName(fileItemTableModelList.get(1).getExtensionFieldBean().getFilterSelectedPos());
                        File file = new File(absoluteFilePath);
                        File file1 = new File(absoluteFilePath1);
                        if (file.exists() && file1.exists()) {
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.ic_all_document_empty)
                                    .error(R.mipmap.ic_all_document_empty)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE);
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(absoluteFilePath)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            if (resource == null) {
                                                return;
                                            }
                                            image1.setImageBitmap(resource);
                                            image1.setScaleType(ImageView.ScaleType.FIT_XY);
                                        }
                                    });
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(absoluteFilePath1)
                                    .apply(options)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            if (resource == null) {
                                                return;
                                            }
                                            image2.setImageBitmap(resource);
                                            image2.setScaleType(ImageView.ScaleType.FIT_XY);
                                        }
                                    });
                        }
                    }
                }
            }
        }

    }


    private void saveFileFolderDBList() {
        // The final file name joins the parent and child type names in the format string, with the
        // current millis added to the child name.
        generalTableModel.setFileName(String.format(getString(R.string.str_certificates_title), FileTypeManager.getFileNameType(generalTableModel.getFileType()), FileTypeManager.getFileNameType(generalTableModel.getFileChildType()) + System.currentTimeMillis()));
        new SaveFileCommonUtils(this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(Object o) {
                // A successful save also changes finish(), which then goes straight to the main
                // screen without asking.
                isSaveSuc = (boolean) o;
                if (isSaveSuc) {
                    VipManager.INSTANCE.setVipOperation(CertificatesDetailActivity.this, fatherNode, new VipManager.VipCallBack() {
                        @Override
                        public void onVip() {
                            // Without a watermark the saved model opens in the result screen. With
                            // one, the pages are exported together with the watermark bitmap.
                            if (TextUtils.isEmpty(waterText)) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", generalTableModel);
                                StartActivityUtil.startActivity(CertificatesDetailActivity.this, FileResultActivity.class, bundle, fatherNode);
                            } else {
                                sharePdf();
                            }
                        }
                    });
                }
            }
        });


    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Each list row is one page with its own frame, watermark overlay and page number.
        mHouseHoldAdapter = new CommonBaseRVAdapter<FileItemTableModel>(R.layout.item_certificates_layout, fileItemTableModelList) {
            @Override
            protected void convertData(BaseViewHolder helper, FileItemTableModel fileItemTableModel) {
                if (fileItemTableModel == null) {
                    return;
                }
                // Each row's frame and overlay get the same A4-scaled size as the single-frame
                // layout.
                FrameLayout flContainer = helper.getView(R.id.sl_container);
                AppCompatTextView tvWatermark = helper.getView(R.id.tv_add_water_mark);
                AppCompatTextView tvPageNum = helper.getView(R.id.tv_page_num);
                ImageView image = helper.getView(R.id.image1);
                ViewGroup.LayoutParams layoutParams = flContainer.getLayoutParams();
                layoutParams.width = (int) (a4_width * scale);
                layoutParams.height = (int) (a4_height * scale);
                flContainer.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParamsWaterMark = tvWatermark.getLayoutParams();
                layoutParamsWaterMark.width = (int) (a4_width * scale);
                layoutParamsWaterMark.height = (int) (a4_height * scale);
                tvWatermark.setLayoutParams(layoutParamsWaterMark);


                int certificateWidth = BitmapUtil.getCertificateWidth(fileChildType);

                ViewGroup.LayoutParams layoutParams1 = image.getLayoutParams();
                layoutParams1.width = (int) (certificateWidth * scale);
                // Only the width is scaled to the certificate; the height follows the bitmap's
                // aspect ratio.
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                image.setLayoutParams(layoutParams1);

                String absoluteFilePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos());


                // The file is decoded synchronously while the row binds. If decoding returns null,
                // the image view keeps whatever bitmap it already had.
                Bitmap bitmap = BitmapFactory.decodeFile(absoluteFilePath);
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }

                // Posted so the overlay is drawn after the row has been laid out.
                flContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(waterText)) {
                            // Each bound row creates its own manager and overwrites the field, so
                            // the field ends up with the last row bound.
                            waterMarkManager = new WaterMarkManager(CertificatesDetailActivity.this, a4_width + 1000, a4_height + 1000, waterText);
                            waterMarkManager.setFontSize(waterTextFontSize);
                            waterMarkManager.setFontAlpha(waterTextAlpha);
                            waterMarkManager.setPaintColor(waterTextColor);
                            mDrawable = waterMarkManager.initMarkTextBitmapDrawable();
                            tvWatermark.setBackgroundDrawable(mDrawable);
                            tvWatermark.setVisibility(View.VISIBLE);
                        } else {
                            tvWatermark.setVisibility(View.GONE);
                        }
                    }
                });

                // Page numbers start at 1: layout position 0 shows "1".
                tvPageNum.setText("" + (helper.getLayoutPosition() + 1));
            }
        };
        mRecyclerView.setAdapter(mHouseHoldAdapter);
    }

    private void setPhotoFilterDate(GeneralTableModel generalTableModel) {
        if (generalTableModel == null) {
            return;
        }
        // Only the first page's original bitmap is used to build the thumbnails.
        List<Bitmap> bitmapList = FileCommonUtils.getCertificateImageToOriginal(generalTableModel);
        if (CollectionUtils.isEmpty(bitmapList)) {
            return;
        }
        Bitmap first = bitmapList.get(0);
        setImageFilterBitmap(first);

    }

    private void setImageFilterBitmap(Bitmap first) {
        if (first == null) {
            return;
        }
        // The native filters run on the executor thread; the results are handed back to the UI
        // thread.
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                String[] stringsType = getResources().getStringArray(R.array.certificates_filter_txt);
                String[] stringsArray = getResources().getStringArray(R.array.certificates_filter_position);
                List<PhotoEditModel> newList = new ArrayList<>();
                for (int i = 0; i < stringsType.length; i++) {
                    // Every entry starts with the unfiltered bitmap, the title from the first
                    // array and the filter position parsed from the second. The two arrays are
                    // read in step by index.
                    newList.add(new PhotoEditModel(first, stringsType[i], index, Integer.parseInt(stringsArray[i])));
                }
                // bitmap5 is built from bitmap4, not from the original, so it applies its filter
                // on top of that result.
                Bitmap bitmap3 = ImageNativeUtils.nativeImg2ZL(first);
                Bitmap bitmap4 = ImageNativeUtils.nativeButiStrong(first, 0);
                Bitmap bitmap5 = ImageNativeUtils.nativeBandW(bitmap4);
                Bitmap bitmap6 = ImageNativeUtils.nativeImg2Gray(first);
                // The two runnables are posted to the main thread in order, so the bitmaps are in
                // place before the list reaches the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //设置所有的滤镜UI
                        if (newList.size() > 0) {
                            // Entries 0 and 1 keep the original bitmap. Entries 2 to 5 need the
                            // string arrays to hold at least six items each.
                            newList.get(2).setBitmap(bitmap4);
                            newList.get(3).setBitmap(bitmap3);
                            newList.get(4).setBitmap(bitmap5);
                            newList.get(5).setBitmap(bitmap6);
                        }
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoEditModelList.clear();
                        photoEditModelList.addAll(newList);
                        if (adapter != null) {
                            // The adapter exists only after initFilterRecyclerView has run; until
                            // then the list is just filled.
                            adapter.setNewData(photoEditModelList);
                        }
                    }
                });

            }
        });
    }

    /**
     * 裁切后进入滤镜编辑界面，选中不同效果会显示不同的滤镜效果
     */
    private void initFilterRecyclerView() {

        // smoothScrollToPosition is overridden so each scroll uses a LinearSmoothScroller with a
        // fixed duration instead of the default one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(CertificatesDetailActivity.this) {
                    @Nullable
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return super.computeScrollVectorForPosition(targetPosition);
                    }

                    //这里是计算A到B花费多少时间，不是一次移动花费的时间
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        return 300;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // Horizontal spacing of 8 between thumbnails, with the border drawn on the left and right
        // as well.
        ItemDecoration itemDecoration = new ItemDecoration(mContext, LinearLayoutManager.HORIZONTAL, 8, 0);
        itemDecoration.setDrawBorderLeftAndRight(true);
        mFilterRecyclerView.addItemDecoration(itemDecoration);
        mFilterRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommonBaseRVAdapter<PhotoEditModel>(R.layout.item_image_filter, photoEditModelList) {
            @Override
            protected void convertData(BaseViewHolder helper, PhotoEditModel photoEditModel) {
                TextView title = helper.getView(R.id.tv_title);
                helper.setImageBitmap(R.id.image, photoEditModel.getBitmap());
                //滤镜文字显示
                title.setText(photoEditModel.getTitle());
                // The thumbnail is highlighted when its filter position equals the current index,
                // not its adapter position.
                if (index == photoEditModel.getImgFilterPosition()) {
                    helper.setVisible(R.id.iv_filter_bg, true);
                    title.setBackground(getResources().getDrawable(R.drawable.drawable_filter_selected));
                } else {
                    helper.setVisible(R.id.iv_filter_bg, false);
                    title.setBackground(getResources().getDrawable(R.drawable.drawable_filter_unselected));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index changes first, so notifyDataSetChanged redraws the highlight
                        // and setImageFilterDate renders the newly chosen filter.
                        index = photoEditModel.imgFilterPosition;
                        currentFilterPosition = helper.getAdapterPosition();
                        notifyDataSetChanged();
                        mFilterRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                //处理位置的偏差
                                if (currentFilterPosition > currentFilterCount) {
                                    mFilterRecyclerView.smoothScrollToPosition(currentFilterPosition + 1);
                                } else if (currentFilterPosition == 0 || currentFilterPosition == photoEditModelList.size() - 1) {
                                    mFilterRecyclerView.smoothScrollToPosition(currentFilterPosition);
                                } else {
                                    mFilterRecyclerView.smoothScrollToPosition(currentFilterPosition - 1);
                                }
                                currentFilterCount = currentFilterPosition;
                            }
                        });
                        setImageFilterDate();

                    }
                });
            }
        };
        mFilterRecyclerView.setAdapter(adapter);
    }

    private void setImageFilterDate() {
        // A null page list means no pages were loaded, so there is nothing to filter.
        if (fileItemTableModelList == null) {
            return;
        }
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < fileItemTableModelList.size(); i++) {
                    FileItemTableModel fileItemTableModel = fileItemTableModelList.get(i);
                    // The selection is stored on every page before the files are checked, so later
                    // reloads and the save use the new filter.
                    fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(index);
                    if (fileItemTableModel != null) {
                        String filePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(index);
                        File targetFile = new File(filePath);
                        // Counts the pages whose file for this filter does not exist yet. Pages
                        // that already have the file are not rendered again.
                        if (!targetFile.exists()) {
                            requestCountNum++;
                        }
                    }
                }
                // When every file already exists, no loading dialog appears. The final runnable
                // sees 0 == 0 and reloads the preview at once.
                if (requestCountNum > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtil.showLoadingDialog(mContext, "");
                        }
                    });
                    for (int i = 0; i < fileItemTableModelList.size(); i++) {
                        // Every filter is rendered from the page's filter-0 file, never from
                        // another filter's output.
                        String imageSrcPath = FileCommonUtils.getAbsolutePath(fileItemTableModelList.get(i)) + FileCommonUtils.getFileName(0);
                        String imageOutPath = FileCommonUtils.getAbsolutePath(fileItemTableModelList.get(i)) + FileCommonUtils.getFileName(index);
                        //目标文件进行判断
                        File targetFile = new File(imageOutPath);
                        if (!targetFile.exists()) {
                            // Filter 5 is rendered by the asynchronous shadow request. Every other
                            // filter is rendered synchronously on this executor thread and counted
                            // at once.
                            if (index == 5) {
                                //阴影
                                setImageShadowFilter(fileItemTableModelList.get(i));
                            } else {
                                //直接执行滤镜
                                setImageOtherFilter(imageSrcPath, imageOutPath, index);
                            }
                        }

                    }

                }

                // Posted after the loop. If shadow requests are still pending, the counts differ
                // here and the shadow callback does the reload instead. Example: two pages with no
                // filter-3 files give count 2, both synchronous renders bring success to 2, and
                // the preview reloads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestSuccessNum == requestCountNum) {
                            //重新设置ImageView的展示
                            setImageView(true);
                            LoadingDialogUtil.closeLoadingDialog();
                            requestCountNum = 0;
                            requestSuccessNum = 0;
                        }
                    }
                });
            }
        });
    }

    //请求阴影滤镜
    private void setImageShadowFilter(FileItemTableModel model) {
        // Each page is sent as its own one-item request, so each success stands for exactly one
        // page.
        List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();
        fileItemTableModelList.add(model);
        new ImageShadowRequestUtil(mContext, fileItemTableModelList, new OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                requestSuccessNum++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the callback that completes the batch reloads the preview and
                        // resets the counters.
                        if (requestSuccessNum == requestCountNum) {
                            String imageOriginPath = FileCommonUtils.getAbsolutePath(model);
                            String filterFilePath = imageOriginPath + FileCommonUtils.getFileName(5);
                            File file = new File(filterFilePath);
                            // If the shadow file is still missing after success, filter 2 is
                            // applied to the page's original and saved under the filter-5 name, so
                            // the preview has a file to load.
                            if (!file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(0));
                                Bitmap processBitmap = PhotoFilterUtils.setPhotoFilter(imageOriginPath + FileCommonUtils.getFileName(2), bitmap, 2);
                                // The first argument is true when the page's result path differs
                                // from its original path.
                                FileCommonUtils.saveBitmapToGallery(!model.getResultPath().equals(model.getOriginalPath()), model.getResultPath(), FileCommonUtils.getFileName(5), processBitmap);
                            }
                            //重新设置ImageView的展示
                            setImageView(true);
                            LoadingDialogUtil.closeLoadingDialog();
                            requestCountNum = 0;
                            requestSuccessNum = 0;
                        }
                    }
                });


            }

            @Override
            public void onFail() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onException() {

            }
        }, new ImageShadowRequestUtil.isShowHttpLog() {
            @Override
            public void onShowLog(String s) {

            }
        });


    }

    /**
     * Runs on the executor thread inside setImageFilterDate. It writes to imageOutPath, whose name
     * setImageView later builds from the same index.
     */
    private void setImageOtherFilter(String imageSrcPath, String imageOutPath, int index) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageSrcPath);
        Bitmap processBitmap = PhotoFilterUtils.setPhotoFilter(imageOutPath, bitmap, index);
        // A null result writes no file, so that page's filter file stays missing.
        if (processBitmap != null) {
            FileCommonUtils.saveBitmapToGallery(imageOutPath, processBitmap);
        }
        // The success count rises for every page handled, whether or not the filter returns a bitmap.
        requestSuccessNum++;
    }


    /* ***************************************************
     * 外部分享pdf内容
     * ****************************************************/
    private void sharePdf() {
        // Uses the bitmap of the most recently created WaterMarkManager. It is reached only when
        // waterText is not empty.
        FileTypeSharePopupUtils.getInstance().exportFile(this, generalTableModel, waterMarkManager.getmCurrentBitmap(), null);
    }


    private void addWatermark() {
        // A second tap while the watermark is on turns it off. postValue lets the observer clear
        // waterText and hide the overlay.
        if (addWatermarkData.getValue() != null && addWatermarkData.getValue()) {// remove all watermark
            addWatermarkData.postValue(!addWatermarkData.getValue());
        } else {
            AddWaterMarkBottomPopup addWaterMarkBottomPopup = new AddWaterMarkBottomPopup(mContext, fileChildType);
            addWaterMarkBottomPopup.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    String text = addWaterMarkBottomPopup.getComment();
                    addWaterMarkBottomPopup.dismiss();
                    // The text is applied 200ms after the popup is dismissed. An empty text
                    // changes nothing and the state stays off.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!text.isEmpty()) {
                                waterText = text;
                                addWatermarkData.postValue(true);
                            }
                        }
                    }, 200);
                }
            });
            // The popup opens the soft keyboard at once and is destroyed on dismiss, so each tap
            // builds a new one.
            XPopup.Builder builder = new XPopup.Builder(mContext)
                    .autoOpenSoftInput(true)
                    .isViewMode(false)
                    .isDestroyOnDismiss(true);
            builder.asCustom(addWaterMarkBottomPopup).show();
        }
    }

    private void setWaterMark() {
        if (TextUtils.isEmpty(waterText)) {

            tvWatermark.setVisibility(View.GONE);
        } else {
            tvWatermark.setVisibility(View.VISIBLE);
            // The watermark canvas is 1000 units larger than A4 on each axis. Example: for A4
            // values of 1920 by 2715 it would be 2920 by 3715.
            waterMarkManager = new WaterMarkManager(CertificatesDetailActivity.this, a4_width + 1000, a4_height + 1000, waterText);
            waterMarkManager.setFontSize(waterTextFontSize);
            waterMarkManager.setFontAlpha(waterTextAlpha);
            waterMarkManager.setPaintColor(waterTextColor);
            mDrawable = waterMarkManager.initMarkTextBitmapDrawable();
            tvWatermark.setBackgroundDrawable(mDrawable);
            tvWatermark.setVisibility(View.VISIBLE);
        }
    }

    private void setBottomView() {
        // Sets the labels and top icons of the bottom bar. The watermark observer later swaps the
        // third button's label and icon.
        tvTextOne.setText(getResources().getString(R.string.str_manual_crop));
        UiUtils.setTopImg(this, tvTextOne, R.mipmap.ic_crop_all);
        tvTextTwo.setText(getResources().getString(R.string.str_edit_filter));
        UiUtils.setTopImg(this, tvTextTwo, R.mipmap.ic_edit_filter_select);
        tvTextThree.setText(getResources().getString(R.string.str_add_watermark));
        UiUtils.setTopImg(this, tvTextThree, R.mipmap.ic_add_water_mark);
        tvFinish.setText(getResources().getString(R.string.str_save));
    }


    /***********************************************
     Event
     ***************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage event) {
        String action = event.getAction();
        // Only crop results are handled here; other actions and crop events without data are
        // ignored.
        if (action.equals(Constant.EVENT_CROP_PICTURE)) {
            if (event.getData() != null) {
                EventEditBean eventEditBean = (EventEditBean) event.getData();
                // The cropped list replaces both the local list and the one inside the model, so
                // saving uses the cropped pages.
                fileItemTableModelList = eventEditBean.getFileItemTableModelList();
                generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                // After a crop: reload the images without resizing, rebuild the thumbnails from
                // the new first page, then render the current filter for the new pages.
                setImageView(true);
                setPhotoFilterDate(generalTableModel);
                setImageFilterDate();
            }
        }
    }


    boolean isSaveSuc;
    boolean isFinish = false;

    @Override
    public void finish() {
        // go home page
        if (isSaveSuc) {
            //保存成功返回主界面
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_GO_BACK_MAIN);
            StartActivityUtil.startActivity(CertificatesDetailActivity.this, MainActivity.class, (String) null);
            super.finish();
            return;
        }
        if (isFinish) {
            super.finish();
            return;
        }
        // On confirm, isFinish is set before finish() is called again, so the second call skips
        // the dialog and closes the screen.
        CommonDialog dialog = new CommonDialog(CertificatesDetailActivity.this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    isFinish = true;
                    finish();
                }
            }
        });
        dialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
        // The dialog is not shown if the activity is already finishing.
        if (!isFinishing()) dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the share popup was open, it is dismissed and the key is consumed; otherwise the key
        // goes on to the default handling, which can call finish().
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
