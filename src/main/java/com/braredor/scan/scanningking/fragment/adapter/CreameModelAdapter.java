/*
 * Binds tool entries to list rows that show an icon, a title and a tip, marks the sixth row with a
 * badge, and reports row clicks to an optional listener with the row's position and item.
 */
package com.braredor.scan.scanningking.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.bean.TxtWithPhotoModel;
import com.braredor.scan.scanningking.R;

import java.util.List;

public class CreameModelAdapter extends BaseQuickAdapter<TxtWithPhotoModel, BaseViewHolder> {

    OnItemOnClickListener onItemOnClickListener;

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    public CreameModelAdapter(List<TxtWithPhotoModel> data) {
        super(R.layout.item_word_tools_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TxtWithPhotoModel item) {
        TextView title = helper.getView(R.id.title);
        TextView tips = helper.getView(R.id.tips);
        ImageView img_new = helper.getView(R.id.img_new);
        helper.setImageResource(R.id.img,item.DrawableId);
        title.setText(item.Intro);
        tips.setText(item.Tips);

        // Position 5 is the sixth row; the else branch hides the badge so recycled rows do not
        // keep it.
        if (helper.getPosition() == 5){
            img_new.setVisibility(View.VISIBLE);
        }else {
            img_new.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still fires; with
                // none set, clicks do nothing.
                if (onItemOnClickListener != null){
                    // The position is taken when clicked, not when bound, so it follows later
                    // inserts or moves.
                    onItemOnClickListener.OnItemOnClickListener(helper.getLayoutPosition(),item);
                }
            }
        });
    }

    public interface OnItemOnClickListener {
        void OnItemOnClickListener(int position,TxtWithPhotoModel data);

    }
}
