/*
 * Renders VipContentBean entries as review rows, taking the avatar, name and text from the bean.
 * The up to three coloured tag chips depend on the row position, not on the bean. The separator
 * line is hidden on the last row by comparing the holder position with the list kept from the
 * constructor, so that list must be the one the adapter displays. Only positions 0 to 4 have tag
 * sets; rows at 5 or later keep whatever chip text and colours their recycled views last held.
 */
package com.braredor.scan.scanningking.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.VipContentBean;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<VipContentBean, BaseViewHolder> {

    /**
     * Holds the same list reference that the constructor passes to the base adapter. It is read
     * only for its size when deciding whether to show the separator.
     */
    List<VipContentBean> list;

    public CommentsAdapter(int layoutResId, @Nullable List<VipContentBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipContentBean item) {
        // A null bean leaves the whole row untouched, including the chips and separator from any
        // earlier bind.
        if (item != null) {
            //头像
            helper.setImageDrawable(R.id.iv_comment_avatar, item.getDrawableId());
            //标题
            helper.setText(R.id.tv_comment_name, item.getTitle());
            //  评论
            helper.setText(R.id.tv_comment_conent, item.getContent());

            // The star image and the chip container are forced visible on every bind.
            helper.setVisible(R.id.img_srtat, true);
            helper.setVisible(R.id.text_layout, true);
            CustomTextView imgOne = helper.getView(R.id.img_one);
            CustomTextView imgTwo = helper.getView(R.id.img_two);
            CustomTextView imgThree = helper.getView(R.id.img_three);

            View line = helper.getView(R.id.line);

            // Example: with five comments, the row at position 4 equals size minus one and loses
            // its separator, while every other row shows one.
            if (helper.getPosition() == list.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // The third chip is reset to visible first. Only position 0 hides it, so a view
            // recycled from position 0 would otherwise stay hidden at other positions.
            imgThree.setVisibility(View.VISIBLE);
            // Each branch sets the text, text colour and fill colour of every chip it shows. A
            // given label always keeps the same colour pair, so "图片转PDF" uses color_347DD0 on
            // color_E8F1FF at every position where it appears.
            if (helper.getPosition() == 0) {
                // Position 0 shows only two chips.
                imgThree.setVisibility(View.GONE);
                imgOne.setText("证件扫描");
                imgOne.setTextColor(mContext.getResources().getColor(R.color.color_A59A50));
                imgOne.setSolidColor(mContext.getResources().getColor(R.color.color_FBF9EC));

                imgTwo.setText("图片转PDF");
                imgTwo.setTextColor(mContext.getResources().getColor(R.color.color_347DD0));
                imgTwo.setSolidColor(mContext.getResources().getColor(R.color.color_E8F1FF));
            } else if (helper.getPosition() == 1) {
                imgOne.setText("文件扫描");
                imgOne.setTextColor(mContext.getResources().getColor(R.color.color_DE4E4E));
                imgOne.setSolidColor(mContext.getResources().getColor(R.color.color_FEECEC));

                imgTwo.setText("文字识别");
                imgTwo.setTextColor(mContext.getResources().getColor(R.color.color_347DD0));
                imgTwo.setSolidColor(mContext.getResources().getColor(R.color.color_E8F1FF));

                imgThree.setText("拍照翻译");
                imgThree.setTextColor(mContext.getResources().getColor(R.color.color_69AACA));
                imgThree.setSolidColor(mContext.getResources().getColor(R.color.color_ECF7FB));
            } else if (helper.getPosition() == 2) {
                imgOne.setText("图片转PDF");
                imgOne.setTextColor(mContext.getResources().getColor(R.color.color_347DD0));
                imgOne.setSolidColor(mContext.getResources().getColor(R.color.color_E8F1FF));


                imgTwo.setText("PDF加水印");
                imgTwo.setTextColor(mContext.getResources().getColor(R.color.color_A368B5));
                imgTwo.setSolidColor(mContext.getResources().getColor(R.color.color_FAEAFF));


                imgThree.setText("文件扫描");
                imgThree.setTextColor(mContext.getResources().getColor(R.color.color_DE4E4E));
                imgThree.setSolidColor(mContext.getResources().getColor(R.color.color_FEECEC));


            } else if (helper.getPosition() == 3) {
                imgOne.setText("PDF加水印");
                imgOne.setTextColor(mContext.getResources().getColor(R.color.color_A368B5));
                imgOne.setSolidColor(mContext.getResources().getColor(R.color.color_FAEAFF));


                imgTwo.setText("文件扫描");
                imgTwo.setTextColor(mContext.getResources().getColor(R.color.color_DE4E4E));
                imgTwo.setSolidColor(mContext.getResources().getColor(R.color.color_FEECEC));

                imgThree.setText("表格识别");
                imgThree.setTextColor(mContext.getResources().getColor(R.color.color_5BA56E));
                imgThree.setSolidColor(mContext.getResources().getColor(R.color.color_E8FFED));

            } else if (helper.getPosition() == 4) {
                imgOne.setText("文件扫描");
                imgOne.setTextColor(mContext.getResources().getColor(R.color.color_DE4E4E));
                imgOne.setSolidColor(mContext.getResources().getColor(R.color.color_FEECEC));


                imgTwo.setText("证件扫描");
                imgTwo.setTextColor(mContext.getResources().getColor(R.color.color_A59A50));
                imgTwo.setSolidColor(mContext.getResources().getColor(R.color.color_FBF9EC));

                imgThree.setText("图片转PDF");
                imgThree.setTextColor(mContext.getResources().getColor(R.color.color_347DD0));
                imgThree.setSolidColor(mContext.getResources().getColor(R.color.color_E8F1FF));

            }
        }
    }


}
