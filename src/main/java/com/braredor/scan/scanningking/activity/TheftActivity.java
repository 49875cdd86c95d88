/*
 * Lets the user put a text watermark over a list of page images and tune its color, size and
 * opacity before passing these settings on. The pages come from the GeneralTableModel in the
 * intent bundle and are shown by the RecyclerView adapter built in initAdapterView. Each row loads
 * its bitmap with Glide, sizes itself from the first measured page and overlays the shared
 * mDrawable when waterText is set. The dialog callback onClickOK, the seek bars and the color
 * radio group all update the shared water* fields and then call refreshUiBg, which builds or
 * redraws the WaterMarkManager drawable and rebinds every row.
 */
package com.braredor.scan.scanningking.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.WaterMarkManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.dialog.TheftDialog;

import java.io.File;
import java.util.List;

public class TheftActivity extends BaseCommonActivity implements TheftDialog.ClickListener {
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Collects the watermark text. Because this activity is its ClickListener, the confirmed text
     * arrives in onClickOK.
     */
    TheftDialog theftDialog;
    @BindView(R.id.tv_add_theft)
    TextView tvAddTheft;
    @BindView(R.id.tv_cancel_theft)
    TextView tvCancelTheft;
    @BindView(R.id.change_color_layout)
    LinearLayout changeColorLayout;
    @BindView(R.id.textAlpha)
    TextView textAlpha;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.mSeekBarFontSize)
    SeekBar mSeekBarFontSize;
    @BindView(R.id.textSize)
    TextView textSize;
    @BindView(R.id.mSeekBarFontColorAlpha)
    SeekBar mSeekBarFontColorAlpha;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Holds the pages from the model, and the same list is the adapter's data.
     */
    List<FileItemTableModel> fileItemTableModelList;
    CommonBaseRVAdapter adapter;

    /**
     * Stays null until initWaterMarkManager can build it from a measured page size. onClickOK
     * resets it to null so that it is rebuilt with the new text.
     */
    WaterMarkManager waterMarkManager;
    int fileType;
    /**
     * Null or empty means no watermark: rows hide the overlay, and Next closes the screen instead
     * of continuing.
     */
    String waterText;
    /**
     * The settings are kept here as well as in the manager, so values chosen while no manager
     * exists are applied when one is created and are passed on by Next.
     */
    private int waterTextColor;
    private int waterTextSize;
    private int waterTextAlpha;
    /*图片展示的长 宽*/
    LinearLayout.LayoutParams layoutParams;
    /**
     * Holds the latest rendered watermark. Every row shows the same drawable.
     */
    Drawable mDrawable;
    String imgPath;
    private GeneralTableModel generalTableModel;

    {
        // The default alpha of 51 matches the alpha seek bar at 20 percent, because 20 * 2.55 =
        // 51.
        waterTextAlpha = 51;
        waterTextSize = 10;
        waterTextColor = MyApplication.getInstance().getResources().getColor(R.color.black);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_theft;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle the method stops here, so generalTableModel stays null and initData shows
        // no pages.
        if (bundle == null) return;
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        fileType = generalTableModel.getFileType();
        setToolbarUp(toolbar, getResources().getString(R.string.theft_text_title));
        // Turning off change animations lets the frequent notifyDataSetChanged calls from
        // refreshUiBg redraw rows in place without a cross-fade.
        SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        theftDialog = new TheftDialog(this);
        theftDialog.setClickListener(this);
        changeColorLayout.setVisibility(View.GONE);
        mSeekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize.setText(progress + "%");
                // Progress is stored as it is. The manager is only updated when it exists;
                // otherwise waterTextSize is applied when the manager is created.
                waterTextSize = progress;
                if (waterMarkManager != null) {
                    waterMarkManager.setFontSize(progress);
                    refreshUiBg();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSeekBarFontColorAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textAlpha.setText(progress + "%");
                // percent (0-100) to alpha (0-255)
                int alpha = (int) (progress * 2.55);
                // For example, progress 40 gives 102 and progress 100 gives 255. The cast
                // truncates, so progress 33 gives 84 rather than 84.15.
                waterTextAlpha = alpha;
                if (waterMarkManager != null) {
                    waterMarkManager.setFontAlpha(alpha);
                }
                // This runs even when no manager exists, in which case refreshUiBg tries to build
                // one.
                refreshUiBg();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void initData() {
        if (generalTableModel != null && generalTableModel.getFileItemTableModelList() != null) {
            fileItemTableModelList = generalTableModel.getFileItemTableModelList();
            initAdapterView(fileItemTableModelList);
        }
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to an index 0 to 6 for changeWaterTextColor. An id not
                // listed here changes nothing.
                switch (checkedId) {
                    case R.id.text_color_black:
                        changeWaterTextColor(0);
                        break;
                    case R.id.text_color_white:
                        changeWaterTextColor(1);
                        break;
                    case R.id.text_color_blue:
                        changeWaterTextColor(2);
                        break;
                    case R.id.text_color_green:
                        changeWaterTextColor(3);
                        break;
                    case R.id.text_color_orange:
                        changeWaterTextColor(4);
                        break;
                    case R.id.text_color_red:
                        changeWaterTextColor(5);
                        break;
                    case R.id.text_color_violet:
                        changeWaterTextColor(6);
                        break;
                }
            }
        });
        tvAddTheft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theftDialog.show();
                theftDialog.showInput(TheftActivity.this);
            }
        });
        tvCancelTheft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is kept, but once rows are rebound each one sees the empty text and
                // hides its overlay.
                waterText = null;
                refreshUiBg();
                changeColorLayout.setVisibility(View.GONE);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VipManager decides whether onVip runs. Only then does the screen close or pass
                // the watermark on.
                VipManager.INSTANCE.setVipOperation(TheftActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        changeColorLayout.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(waterText)) {
                            finish();
                        } else {
                            // The settings travel as extras, and the model goes under the same
                            // "filePictureList" key this screen read it from.
                            Bundle bundle = new Bundle();
                            bundle.putInt("waterTextColor", waterTextColor);
                            bundle.putInt("waterTextSize", waterTextSize);
                            bundle.putInt("waterTextAlpha", waterTextAlpha);
                            bundle.putString("waterText", waterText);
                            bundle.putSerializable("filePictureList", generalTableModel);
                            StartActivityUtil.startActivity(TheftActivity.this, PDFPreviewActivity.class, bundle, fatherNode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the page adapter. Each bind loads the page image, sizes the row, and shows or hides
     * the watermark overlay from the current activity state.
     */
    private void initAdapterView(List<FileItemTableModel> dataBeans) {
        adapter = new CommonBaseRVAdapter<FileItemTableModel>(R.layout.item_pdfpreview_layout, dataBeans) {
            @Override
            protected void convertData(BaseViewHolder baseViewHolder, FileItemTableModel data) {
                if (data != null) {
                    //设置ImageView
                    FrameLayout frameLayout = baseViewHolder.getView(R.id.fl_parent);
                    ImageView imageView = baseViewHolder.getView(R.id.img);
                    TextView tvWaterMarkView = baseViewHolder.getView(R.id.tv_water_mark);
                    String imgPath = FileCommonUtils.getAbsolutePath(data);
                    // fall back to the original image when the filtered one is missing
                    String displayPath = imgPath + FileCommonUtils.getFileName(data.getExtensionFieldBean().getFilterSelectedPos());
                    // Tries the selected filter's file first, then index 0, then index -1. The
                    // last path is used even if it is missing, in which case Glide shows the error
                    // image.
                    if (!new File(displayPath).exists()) {
                        displayPath = imgPath + FileCommonUtils.getFileName(0);
                        if (!new File(displayPath).exists()) {
                            displayPath = imgPath + FileCommonUtils.getFileName(-1);
                        }
                    }
                    // Each bind tags the ImageView with a fresh token. When the view is recycled
                    // it gets a new token, so callbacks from an earlier load see a mismatch and
                    // stop.
                    final Object loadToken = new Object();
                    imageView.setTag(R.id.img, loadToken);
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_all_document_empty)
                            .error(R.mipmap.ic_all_document_empty)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(TheftActivity.this)
                            .asBitmap()
                            .load(displayPath).apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap == null || imageView.getTag(R.id.img) != loadToken) return;
                                    imageView.setImageBitmap(bitmap);
                                    // Posting waits for layout, so that getWidth() returns the
                                    // measured width instead of 0.
                                    imageView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The token is checked again because the view may have
                                            // been rebound between posting and running.
                                            if (imageView.getTag(R.id.img) != loadToken) return;
                                            // The row size is worked out once, from the first page
                                            // to arrive, and then reused for every row. For
                                            // example, a view 1080 wide and a 2000 x 3000 bitmap
                                            // give a scale of 0.54 and a height of 1620.
                                            if (layoutParams == null) {
                                                double initScale = imageView.getWidth() / (double) bitmap.getWidth();
                                                int height = (int) (initScale * bitmap.getHeight());
                                                int width = imageView.getWidth();
                                                layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                                                layoutParams.height = height;
                                                layoutParams.width = width;
                                            }
                                            // The overlay gets the same width and height as the
                                            // frame, so the watermark covers the whole page.
                                            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
                                            frameLayout.setLayoutParams(layoutParams);
                                            tvWaterMarkView.setLayoutParams(layoutParams2);
                                            imageView.setImageBitmap(bitmap);
                                            if (TextUtils.isEmpty(waterText)) {
                                                tvWaterMarkView.setVisibility(View.GONE);
                                            } else {
                                                // This is where the manager is first built when text
                                                // was entered before any page was measured. It needs
                                                // layoutParams to be set.
                                                initWaterMarkManager();
                                                if (mDrawable != null) {
                                                    tvWaterMarkView.setBackgroundDrawable(mDrawable);
                                                    tvWaterMarkView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    });
                                }
                            });

                    // Tapping a page shows or hides the color, size and opacity panel.
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (changeColorLayout.getVisibility() == View.VISIBLE) {
                                changeColorLayout.setVisibility(View.GONE);
                            } else {
                                changeColorLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds the manager only once. It applies the stored size, alpha and color, then renders the
     * drawable that rows show.
     */
    private void initWaterMarkManager() {
        // Does nothing until layoutParams is set, that is until a page has been measured.
        if (TextUtils.isEmpty(waterText) || layoutParams == null) return;
        if (waterMarkManager == null) {
            waterMarkManager = new WaterMarkManager(this, layoutParams.width, layoutParams.height, waterText);
            waterMarkManager.setFontSize(waterTextSize);
            waterMarkManager.setFontAlpha(waterTextAlpha);
            waterMarkManager.setPaintColor(waterTextColor);
            // If rendering returns null, the previous mDrawable is kept.
            if (waterMarkManager.initMarkTextBitmapDrawable() != null) {
                mDrawable = waterMarkManager.initMarkTextBitmapDrawable();
            }
        }

    }

    /**
     * Index 0 maps to color_333333, not to the black used as the default. Any index outside 0 to 6
     * leaves the color unchanged.
     */
    private void changeWaterTextColor(int i) {
        switch (i) {
            case 0:
                waterTextColor = getResources().getColor(R.color.color_333333);
                break;
            case 1:
                waterTextColor = getResources().getColor(R.color.white);
                break;
            case 2:
                waterTextColor = getResources().getColor(R.color.color_3D81FC);
                break;
            case 3:
                waterTextColor = getResources().getColor(R.color.color_58B99D);
                break;
            case 4:
                waterTextColor = getResources().getColor(R.color.color_F0983B);
                break;
            case 5:
                waterTextColor = getResources().getColor(R.color.color_EC6B66);
                break;
            case 6:
                waterTextColor = getResources().getColor(R.color.color_D542B4);
                break;
        }
        // Without a manager only the stored color changes, and it is applied when the manager is
        // built.
        if (waterMarkManager != null) {
            waterMarkManager.setPaintColor(waterTextColor);
            refreshUiBg();
        }
    }

    /**
     * Either builds the manager (which renders a drawable) or re-renders with the current
     * settings.
     */
    private void refreshUiBg() {
        if (waterMarkManager == null) {
            initWaterMarkManager();
        } else {
            mDrawable = waterMarkManager.initMarkTextBitmapDrawable();
        }
        // Rebinding every row reruns convertData, which reloads each image and applies the new
        // mDrawable, or hides the overlay when there is no text.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickOK(String text) {
        waterText = text;
        // The old manager was built with the previous text, so it is dropped. refreshUiBg rebuilds
        // it now if a page has been measured; otherwise the first measured row does so.
        waterMarkManager = null;
        refreshUiBg();
        changeColorLayout.setVisibility(View.VISIBLE);
    }
}
