/*
 * Fills each row of a list of captured pictures from R.layout.adapter_sort_image with a thumbnail,
 * a one-based number and a close button. Clicks on the close button are passed to the adapter's
 * child-click listener.
 */
package com.braredor.scan.scanningking.activity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.utils.glide.ImageLoaderUtils;
import com.braredor.scan.scanningking.R;

import java.io.File;
import java.util.List;

public class SortImageAdapter extends BaseQuickAdapter<TakePictureSuccess, BaseViewHolder> {
    public SortImageAdapter(List<TakePictureSuccess> data) {
        super(R.layout.adapter_sort_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakePictureSuccess item) {
        if (null != item) {
            // The in-memory bitmap is used only when it exists and has not been recycled.
            // Otherwise the image is loaded from the picture's file path.
            if (null != item.getSelectImageListBean() && null != item.getSelectImageListBean().getBitmap() && !item.getSelectImageListBean().getBitmap().isRecycled()) {
                ImageLoaderUtils.display((ImageView) helper.getView(R.id.iv_sort_image), item.getSelectImageListBean().getBitmap());
            } else {
                ImageLoaderUtils.display((ImageView) helper.getView(R.id.iv_sort_image), new File(item.getFilePath()));
            }
            // The label is the adapter position plus one, so position 0 shows "1". A null item
            // leaves the row unbound.
            helper.setText(R.id.tv_num, (helper.getAdapterPosition() + 1) + "");
            helper.addOnClickListener(R.id.iv_close);
        }
    }
}
