/*
 * Shows one captured picture in a zoomable SketchImageView that opens at 3x zoom. It pauses the
 * view's block display whenever the fragment is not both resumed and marked visible. initView
 * reads the picture and sets up zoom, and initData then loads it through setImage. onPause,
 * onResume and setUserVisibleHint all pass through onUserVisibleChanged, so the pause flag follows
 * whichever of resume state or visibility hint changed last.
 */
package com.braredor.scan.scanningking.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braredor.common.baseView.BaseFragment;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

/**
 * 设置缩放倍数和初始放大比例需要在setImage()设置图片之前设置
 */
public class EditImageFragment extends BaseFragment {

    @BindView(R.id.iv_crop)
    SketchImageView ivCrop;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_sort)
    CustomTextView tvSort;
    @BindView(R.id.tv_replace)
    CustomTextView tvReplace;

    @BindView(R.id.rl_replace_container)
    RelativeLayout rlReplaceContainer;
    private TakePictureSuccess takePictureSuccess;

    public static EditImageFragment getInstance(TakePictureSuccess pictureSuccess) {
        EditImageFragment fragment = new EditImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_obj_key", pictureSuccess);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_edit_image;
    }

    @Override
    protected void initView(ViewGroup parent, Bundle bundle) {
        // Unlike BatchCuttingFragment, there is no check for missing arguments here, so a fragment
        // not created through getInstance throws.
        takePictureSuccess = (TakePictureSuccess) getArguments().getSerializable("bundle_obj_key");
        ivCrop.setZoomEnabled(true);
        ivCrop.getZoomer().setReadMode(false);
        ivCrop.getZoomer().zoom(3, true);
        // isVisibleToUser is false before resume, so block display starts paused until onResume or
        // a hint change turns it on.
        ivCrop.getZoomer().getBlockDisplayer().setPause(!isVisibleToUser());
    }

    @Override
    protected void initData() {
        if (takePictureSuccess != null)
            setImage(takePictureSuccess);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 设置图片
     */
    public void setImage(final TakePictureSuccess takePictureSuccess) {
        this.takePictureSuccess = takePictureSuccess;
        // The file is always loaded, even when the in-memory bitmap is then shown instead. The
        // callback reads the parameter, not the field, so a later setImage call does not change
        // what an earlier load shows.
        Glide.with(this).asBitmap().load(takePictureSuccess.getFilePath()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap b = resource;
                if (resource != null) {
                    if (takePictureSuccess.getSelectImageListBean() != null && takePictureSuccess.getSelectImageListBean().getBitmap() != null && !takePictureSuccess.getSelectImageListBean().getBitmap().isRecycled())
                        b = takePictureSuccess.getSelectImageListBean().getBitmap();
                    // b is either Glide's bitmap or the picture's kept bitmap; it is shown only
                    // while not recycled.
                    if (!b.isRecycled())
                        ivCrop.setImageBitmap(b);
                }
            }
        });
    }

    /**
     * 影响缩放块动画
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint())
            onUserVisibleChanged(false);
    }

    /**
     * 影响缩放块动画
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint())
            onUserVisibleChanged(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint change before resume is left to onResume, which reads the hint again.
        if (isResumed())
            onUserVisibleChanged(isVisibleToUser);
    }

    public boolean isVisibleToUser() {
        return isResumed() && getUserVisibleHint();
    }

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        // Guarded because this can run before binding, after unbind, or while zoom is off.
        if (ivCrop != null && ivCrop.isZoomEnabled())
            ivCrop.getZoomer().getBlockDisplayer().setPause(!isVisibleToUser);
    }
}
