/*
 * Shows a list of page image paths as full-width rows and, on share, stitches them into one tall
 * bitmap, saves it and passes the saved file to the share call. initView reads the paths from the
 * launching intent into identifyPath, initData builds the RecyclerView adapter over that same
 * list, and initListener wires the two buttons. Sharing decodes every path again from disk and
 * hands the bitmaps to combineImage, which scales them to one width and draws them top to bottom.
 * The saved path then reaches the share call through an Rx subscriber.
 */
package com.braredor.scan.scanningking.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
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
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.Rxjava.RxSchedulers;
import com.braredor.common.utils.ShareUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.TimeUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.glide.GlideRoundedCornersTransform;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LongPictureActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.fl_container)
    LinearLayout flContainer;
    @BindView(R.id.tv_share)
    AppCompatTextView tvShare;
    @BindView(R.id.tv_finish)
    AppCompatTextView tvFinish;

    /**
     * Created in setShareImage over identifyPath, so rows appear in path order.
     */
    CommonBaseRVAdapter adapter;
    /**
     * Shared by all rows: each finished image load overwrites it with that row's own params before
     * resizing, so it keeps nothing per row between loads.
     */
    LinearLayout.LayoutParams layoutParams = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        // The title is the AppHelper file name prefixed with 长图_ when one is set, otherwise the
        // generic result string.
        setToolbarUp(toolbar, null != AppHelper.getFileName()?"长图_"+AppHelper.getFileName():getString(R.string.str_result), R.mipmap.ic_edit_black_back);

        // Without the bundle, identifyPath stays null and initData then passes null to the
        // adapter.
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        if (bundle == null) {
            return;
        }
        identifyPath = bundle.getStringArrayList("identify_path_key");
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(LongPictureActivity.this);
        rvImage.setLayoutManager(layoutManager);

        // Reads identifyPath, so initView has to have run first.
        setShareImage(identifyPath);
    }

    @Override
    public void initListener() {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity and finishes this screen, removing it from the back stack.
                StartActivityUtil.startActivity(LongPictureActivity.this,MainActivity.class);
                finish();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmaps are decoded from the files again rather than taken from the rows, so
                // the combined image does not use the rounded-corner previews Glide shows.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
                        for (String path : identifyPath) {
                            bitmapList.add(BitmapUtils.localeFilePathToBitmap(path));
                        }
                        TimeUtil.getStringDateFile();
                        String imgPath = FileUtilJk.getSavePhotoImgPath(0);
                        // combineImage recycles every decoded input, so bitmapList must not be
                        // used after this call.
                        BitmapUtils.saveImageToGallery(LongPictureActivity.this, combineImage(bitmapList), imgPath);
                        File file = new File(imgPath);
                        // Only a file that exists on disk is emitted for sharing.
                        if (file.exists()) {
                            subscriber.onNext(file.getAbsolutePath());
                            subscriber.onCompleted();
                        }
                    }
                }).compose(RxSchedulers.io_main()).subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when decoding, combining or saving throws inside call, because
                        // RxJava passes exceptions thrown by the subscribe function to onError.
                        ToastUtil.toast(getString(R.string.str_share_fail));
                    }

                    @Override
                    public void onNext(String s) {
                        ShareUtils.shareFile(LongPictureActivity.this, s);
                    }


                });

            }
        });
    }

    private void setShareImage(List<String> identify_path) {
        adapter = new CommonBaseRVAdapter<String>(R.layout.share_item_longimage, identify_path) {
            @Override
            protected void convertData(BaseViewHolder helper, final String item) {
                final ImageView image = helper.getView(R.id.image);

                // Rounds all corners by 5 and keeps nothing in Glide's disk cache.
                RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(LongPictureActivity.this, 5f, GlideRoundedCornersTransform.CornerType.ALL)).diskCacheStrategy(DiskCacheStrategy.NONE);
                // The tag records which path this view currently expects. A recycled view gets a
                // new tag before an older load finishes, and the check in onResourceReady then
                // drops that stale result.
                image.setTag(R.id.image, item);
                Glide.with(LongPictureActivity.this).asBitmap().load(item).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource == null || !item.equals(image.getTag(R.id.image))) {
                            return;
                        }
                        // Each row's size comes from its own bitmap. For example, a 1080 px
                        // screen and a 540x960 bitmap give a height of 1080*960/540 = 1920.
                        layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                        layoutParams.width = UIUtils.getScreenWidth(LongPictureActivity.this);
                        layoutParams.height = layoutParams.width * resource.getHeight() / resource.getWidth();
                        image.setLayoutParams(layoutParams);
                        image.setImageBitmap(resource);

                    }
                });
            }
        };
        rvImage.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvImage.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_picture;
    }

    /**
     * Page image paths read in initView. They serve as both the adapter data and the share source,
     * and their list order becomes top-to-bottom order in the combined image.
     */
    private List<String> identifyPath;

    //垂直图片拼接
    public static Bitmap combineImage(List<Bitmap> bitmaps) {
        // Returns one ARGB_8888 bitmap as wide as the widest input, with the inputs stacked in
        // list order. Every input is recycled along the way, so the caller hands over its bitmaps.
        int maxWidth = 0, sumHeight = 0;
        boolean hasUnequalWidth = false;//是否有宽度不相同的图片
        //寻找宽度最大值,以及判断宽度是否一样
        for (Bitmap bitmap : bitmaps) {
            // On the first image maxWidth is still 0, so hasUnequalWidth stays false. hasUnequalWidth becomes true
            // only when a later width differs from the running maximum.
            if (maxWidth == bitmap.getWidth()) {

            } else {
                if (maxWidth != 0) {
                    hasUnequalWidth = true;//宽度有不相同的图片
                }
                // Keeps the running maximum. For widths 100, 200 and 150, maxWidth ends at 200 and
                // hasUnequalWidth is true.
                maxWidth = maxWidth < bitmap.getWidth() ? bitmap.getWidth() : maxWidth;
            }

        }
        //求出拼接后的图片的总高度
        for (Bitmap bitmap : bitmaps) {
            if (hasUnequalWidth) {//其中有宽度不相等的图片,所以要把高度也处理下
                // Scales each height to the common width with integer division: a 100x50 image
                // under maxWidth 200 counts as 200*50/100 = 100. For an image already at maxWidth
                // this equals its own height, so the total matches what the drawing loop adds.
                sumHeight += maxWidth * bitmap.getHeight() / bitmap.getWidth();
            } else {//如果全部相等 那么总高度就是各图片高度之和
                sumHeight += bitmap.getHeight();
            }

        }

        Bitmap result = Bitmap.createBitmap(maxWidth, sumHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The y offset of the next image. It grows by the same height sumHeight counted for that
        // image, so the last image ends at the bottom edge.
        int markHeight = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            if (hasUnequalWidth) {
                if (maxWidth == bitmaps.get(i).getWidth()) {
                    canvas.drawBitmap(bitmaps.get(i), 0, markHeight, null);
                    markHeight += bitmaps.get(i).getHeight();
                } else {
                    int reSizeHeight = maxWidth * bitmaps.get(i).getHeight() / bitmaps.get(i).getWidth();
                    Bitmap temp = resizeBitmap(bitmaps.get(i), maxWidth, reSizeHeight);
                    canvas.drawBitmap(temp, 0, markHeight, null);
                    markHeight += reSizeHeight;
                    // The canvas has already copied the scaled pixels into result, so the
                    // temporary copy can be freed at once.
                    temp.recycle();
                }
            } else {
                canvas.drawBitmap(bitmaps.get(i), 0, markHeight, null);
                markHeight += bitmaps.get(i).getHeight();
            }
            bitmaps.get(i).recycle();
        }
        return result;
    }

    /**
     * Builds a matrix from separate x and y factors; for example, 100x50 to 200x100 gives 2.0 and
     * 2.0. Aspect ratio is kept only when the caller's sizes preserve it, as combineImage's do up
     * to integer rounding.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }


}
