/*
 * Shows a scanned document's pages as a vertical list of images, with an optional text watermark,
 * and exports them as a PDF that is then offered in a share dialog. initView reads the document
 * model and the watermark settings from the "bundle" extra, initData hands the page list to the
 * adapter, and initListener wires up back, rename, the page counter and export. When watermark
 * text is set, binding a row sizes it to its image's aspect ratio and rebuilds a WaterMarkManager
 * from that row's size. Export draws that manager's bitmap over every page, so a watermarked PDF
 * needs at least one row to have finished loading first.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.braredor.common.Rxjava.RxSchedulers;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.CreatePDFUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.view.WaterMarkManager;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PDFPreviewActivity extends BaseCommonActivity {

    /**
     * Scratch path shared by every row bind; it is overwritten on the next bind, which is why
     * convertData copies it into pagePath.
     */
    String imgPath;
    CommonBaseRVAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center_text)
    TextView tvCenterText;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.pdf_page_num)
    TextView pdfPageNum;
    @BindView(R.id.tv_export_file)
    TextView tvExportFile;
    /**
     * Document being previewed; it stays null when the intent carries no "bundle", and initData
     * then skips building the list.
     */
    private GeneralTableModel generalTableModel;
    List<FileItemTableModel> fileItemTableModelList;
    private int screenWidth;
    private int a4_width;
    private int a4_height;
    private float scale;
    /**
     * Replaced each time a watermarked row's image is ready; export uses whichever instance was
     * built last.
     */
    WaterMarkManager waterMarkManager;
    Drawable mDrawable;
    /**
     * Parent params of the row bound most recently; initWaterMarkManager reads its width and
     * height.
     */
    LinearLayout.LayoutParams layoutParams;
    String waterText;
    private int waterTextSize;
    private int waterTextColor;
    private int waterTextAlpha;
    /**
     * Holds the last page decoded during a watermarked export.
     */
    Bitmap localeBitmap;
    /**
     * Set by the export click just before the background job reads it.
     */
    String filePDFPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdfpreview;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        if (mBundle == null) return;
        generalTableModel = (GeneralTableModel) mBundle.getSerializable("filePictureList");
        waterTextColor = mBundle.getInt("waterTextColor");
        waterTextAlpha = mBundle.getInt("waterTextAlpha");
        waterTextSize = mBundle.getInt("waterTextSize");
        // Bundle.getInt yields 0 for absent keys, so missing watermark settings arrive as zero
        // size, alpha and colour.
        waterText = mBundle.getString("waterText");
        /*****显示内容赋值****/
        if (!TextUtils.isEmpty(generalTableModel.getFileName())){
            tvCenterText.setText(generalTableModel.getFileName());
        } else {
            tvCenterText.setText(FileTypeManager.getFileNameType(generalTableModel.getFileType()));
        }

        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        // A missing or empty page list leaves adapter and fileItemTableModelList null, so the
        // scroll handler and the export click both return early.
        if(generalTableModel == null || generalTableModel.getFileItemTableModelList() == null || generalTableModel.getFileItemTableModelList().size() <=0) return;
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();
        initPdfRecyclerViewAdapter();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //重命名
        tvCenterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogUtil.getInstance().editFileName(PDFPreviewActivity.this, generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                    @Override
                    public void onChangeFileNameSuccess(String localPath) {
                        // The new name goes to the title, the model and the stored table, so later
                        // exports use it.
                        tvCenterText.setText(localPath);
                        generalTableModel.setFileName(localPath);
                        FileOperationController.getInstance().updateGeneralTable(generalTableModel);
                    }
                });
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Any exception while updating the counter is swallowed, and the counter is
                    // left as it was.
                    if ( pdfPageNum == null || linearLayoutManager == null || adapter == null || adapter.getData() == null) return;
                    pdfPageNum.setVisibility(View.VISIBLE);
                    // At the bottom the last page may not be the first visible row, so N/N is
                    // forced. Example: with 5 pages and the last two on screen, the first visible
                    // position 3 would read 4/5; this branch shows 5/5.
                    if (isSlideToBottom(recyclerView)){
                        pdfPageNum.setText(linearLayoutManager.getItemCount() + "/" + linearLayoutManager.getItemCount());
                    } else {
                        // findFirstVisibleItemPosition is 0-based, hence the +1.
                        pdfPageNum.setText(linearLayoutManager.findFirstVisibleItemPosition() + 1 + "/" + linearLayoutManager.getItemCount());
                    }
                } catch (Exception e){
                }
            }
        });
        tvExportFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileItemTableModelList == null) return;
                // Falls back to the title text, which is the file-type name when the document has
                // no name.
                String exportName = TextUtils.isEmpty(generalTableModel.getFileName()) ? tvCenterText.getText().toString() : generalTableModel.getFileName();
                filePDFPath = FileCommonUtils.getRootFilePath() +  exportName + ".pdf";
                waterMarkBitmapToFilePdf();
            }
        });
    }

    /**
     * Builds the PDF off the click handler and opens the share dialog with the saved path. The
     * loading dialog is closed when a path arrives or the job fails.
     */
    private void waterMarkBitmapToFilePdf() {
        LoadingDialogUtil.showLoadingDialog(mContext, "");
        // The PDF is built inside the Observable; the result then passes through
        // RxSchedulers.io_main before reaching the subscriber, which opens the dialog.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // waterMarkManager is set only after some row with watermark text has been bound.
                // Otherwise the page images are written as they are (the selected filter, else index 0).
                if ( waterMarkManager == null || TextUtils.isEmpty(waterText)){
                    List<String> ImgPathList = new ArrayList<>();
                    for (FileItemTableModel model : fileItemTableModelList){
                        // Uses the image for the selected filter, else index 0; unlike the row
                        // binder, this path has no -1 fallback.
                        String imgPath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
                        ImgPathList.add(new File(imgPath).exists() ? imgPath : FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(0));
                    }
                    CreatePDFUtils.createPdf(filePDFPath, ImgPathList);
                    subscriber.onNext(filePDFPath);
                    subscriber.onCompleted();
                } else {
                    List<Bitmap> listBitmap = new ArrayList<>();
                    for (FileItemTableModel model : fileItemTableModelList){
                        String imgPath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
                        if (!new File(imgPath).exists()){
                            imgPath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(0);
                        }
                        localeBitmap = BitmapUtil.localeFilePathToBitmap(imgPath);
                        // The same mark bitmap, sized to the last bound row, is combined with
                        // every page.
                        Bitmap markBitmap = waterMarkManager.getmCurrentBitmap();
                        Bitmap combineBitmap = BitmapUtil.combineBitmap(localeBitmap, markBitmap);
                        listBitmap.add(combineBitmap);
                    }
                    CreatePDFUtils.saveBitmapForPdf(listBitmap, filePDFPath , "");
                    subscriber.onNext(filePDFPath);
                    subscriber.onCompleted();
                }
            }
        }).compose(RxSchedulers.<String>io_main())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only closes the loading dialog; nothing is shown to the user.
                        LoadingDialogUtil.closeLoadingDialog();
                    }

                    @Override
                    public void onNext(String saveImgPath) {
                        LoadingDialogUtil.closeLoadingDialog();
                        FufeiCommonShareDialog fufeiCommonShareDialog = new FufeiCommonShareDialog(mContext);
                        fufeiCommonShareDialog.setFilePath(saveImgPath);
                        fufeiCommonShareDialog.show();
                    }
                });
    }

    /**
     * The bottom is reached when the visible extent plus the scroll offset covers the whole range.
     * Example: extent 800, offset 1200, range 2000 returns true. A list shorter than the view also
     * returns true, since offset 0 plus extent is at least the range.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange()) return true;
        return false;
    }

    private void initPdfRecyclerViewAdapter() {
        adapter = new CommonBaseRVAdapter<FileItemTableModel>(R.layout.item_pdfpreview_layout, fileItemTableModelList) {
            @Override
            protected void convertData(BaseViewHolder baseViewHolder, FileItemTableModel model) {
                if (model == null) return;
                FrameLayout fl_parent = baseViewHolder.getView(R.id.fl_parent);
                ImageView img = baseViewHolder.getView(R.id.img);
                TextView tvWaterMark = baseViewHolder.getView(R.id.tv_water_mark);
                // Tries the selected filter's image, then index 0, then -1; the last path is not
                // checked, and a missing file shows the error drawable.
                imgPath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
                if (!new File(imgPath).exists()){
                    imgPath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(0);
                    if (!new File(imgPath).exists()){
                        imgPath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(-1);
                    }
                }
                // The final copy survives later binds, and the tag lets onResourceReady drop
                // images meant for a row that has since been recycled.
                final String pagePath = imgPath;
                img.setTag(R.id.img, pagePath);
                RequestOptions options = new RequestOptions();
                // Memory and disk caches are off, so each bind decodes the file again rather than
                // reusing a bitmap cached under the same path.
                options.centerCrop().placeholder(R.mipmap.ic_all_document_empty)
                        .error(R.mipmap.ic_all_document_empty)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(PDFPreviewActivity.this)
                        .asBitmap()
                        .load(imgPath)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource == null || !pagePath.equals(img.getTag(R.id.img))) return;
                                double bitmapWidth = resource.getWidth();
                                // scale the height to the view width, keeping the bitmap's aspect ratio
                                int viewHeight = (int) (resource.getHeight() * (img.getWidth() / bitmapWidth));
                                int viewWidth = img.getWidth();

                                //父容器宽高
                                layoutParams = (LinearLayout.LayoutParams) fl_parent.getLayoutParams();
                                layoutParams.height = viewHeight;
                                layoutParams.width = viewWidth;
                                fl_parent.setLayoutParams(layoutParams);

                                //水印文字宽高
                                FrameLayout.LayoutParams waterMarklayoutParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
                                tvWaterMark.setLayoutParams(waterMarklayoutParams);
                                img.setImageBitmap(resource);
                                if (TextUtils.isEmpty(waterText)){
                                    tvWaterMark.setVisibility(View.GONE);
                                } else {
                                    // The manager is rebuilt on each watermarked bind from this
                                    // row's layoutParams.
                                    initWaterMarkManager();
                                    tvWaterMark.setBackgroundDrawable(mDrawable);
                                    tvWaterMark.setVisibility(View.VISIBLE);
                                }

                            }
                        });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /*****生成水印*****/
    private void initWaterMarkManager() {
        // The mark is sized to the row's on-screen size, not to the page bitmap's pixel size.
        waterMarkManager = new WaterMarkManager(this, layoutParams.width, layoutParams.height, waterText);
        //设置水印字体的大小
        waterMarkManager.setFontSize(waterTextSize);
        //设置水印字体透明度
        waterMarkManager.setFontAlpha(waterTextAlpha);
        //设置水印字体颜色
        waterMarkManager.setPaintColor(waterTextColor);
        //获取水印的drawable
        mDrawable = waterMarkManager.initMarkTextBitmapDrawable();
    }
}
