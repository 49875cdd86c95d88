/*
 * Binds each integer type code in the list to one tile, choosing text colour, arrow icon, label
 * and background and card images from that code. Tapping a tile opens CameraActivity with the code
 * in its extras. The label comes from FileTypeManager.getFileNameType, so the list contents decide
 * which tiles appear and in what order.
 */
package com.braredor.scan.scanningking.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.utils.UiUtils;

import java.util.List;

public class CertificatesEmptyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * The item layout must contain iv_img_bg, tv_type_name, ic_card and tv_add, because convert
     * looks up all four views.
     */
    public CertificatesEmptyAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer type) {
        ImageView ivImgBg = helper.getView(R.id.iv_img_bg);
        TextView tvTypeName = helper.getView(R.id.tv_type_name);
        ImageView icCard = helper.getView(R.id.ic_card);
        TextView tvAdd = helper.getView(R.id.tv_add);

        // Only 302 gets dark text and the black arrow. Every other code gets white text and the
        // white arrow, including codes that have no image branch below.
        if (type == 302) {
            tvTypeName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvAdd.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            UiUtils.setRightImg(mContext, tvAdd, R.mipmap.ic_common_r_black_back);
        } else {
            tvTypeName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvAdd.setTextColor(mContext.getResources().getColor(R.color.white));
            UiUtils.setRightImg(mContext, tvAdd, R.mipmap.ic_common_white_back);
        }

        tvTypeName.setText(FileTypeManager.getFileNameType(type));

        // Codes outside 302 to 308 match no branch, so both ImageViews keep whatever images a
        // recycled holder last showed.
        if (type == 302) {
            ivImgBg.setImageResource(R.mipmap.ic_id_empty_bg);
            icCard.setImageResource(R.mipmap.ic_id_card);
        } else if (type == 303) {
            ivImgBg.setImageResource(R.mipmap.ic_bank_empty_bg);
            icCard.setImageResource(R.mipmap.ic_bank_card);
        } else if (type == 304) {
            ivImgBg.setImageResource(R.mipmap.ic_house_empty_bg);
            icCard.setImageResource(R.mipmap.ic_house_card);
        } else if (type == 305) {
            ivImgBg.setImageResource(R.mipmap.ic_driving_empty_bg);
            icCard.setImageResource(R.mipmap.ic_driving_card);
        } else if (type == 306) {
            ivImgBg.setImageResource(R.mipmap.ic_travel_empty_bg);
            icCard.setImageResource(R.mipmap.ic_travel_card);
        } else if (type == 307) {
            ivImgBg.setImageResource(R.mipmap.ic_business_empty_bg);
            icCard.setImageResource(R.mipmap.ic_business_card);
        } else if (type == 308) {
            ivImgBg.setImageResource(R.mipmap.ic_passport_empty_bg);
            icCard.setImageResource(R.mipmap.ic_passport_card);
        }

        // A new listener is set on every bind, so the captured type always matches the item this
        // recycled view now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The extras carry a fixed file_Type of 3 and the tapped code as fileType_child.
                // The trailing "docs" argument is passed to StartActivityUtil unchanged.
                b.putInt("file_Type", 3);
                b.putInt("fileType_child", type);
                StartActivityUtil.startActivity(mContext, CameraActivity.class, b, "docs");

            }
        });
    }
}
