/*
 * Shows ToolBean entries as a sectioned list. Header rows show only a title. Child rows show a
 * title and image and pass taps to one optional listener. The section base class decides which
 * rows are headers from each bean.
 */
package com.braredor.scan.scanningking.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.ToolBean;

import java.util.List;

public class CountTypeAdapter extends BaseSectionQuickAdapter<ToolBean, BaseViewHolder> {


    public void setItemClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public onItemClickListener clickListener;


    public CountTypeAdapter(List<ToolBean> data) {
        // The first layout is used for child rows and the second for section headers.
        super(R.layout.item_count_child, R.layout.item_count_title, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, ToolBean item) {
        helper.setText(R.id.iv_title, item.getTitle());
    }


    @Override
    protected void convert(BaseViewHolder helper, ToolBean item) {
        helper.setText(R.id.tv_child_title, item.getTitle());
        helper.setImageResource(R.id.image, item.getDrawableId());
        // The listener is read at tap time, so one set after binding still takes effect; while it
        // is null, taps do nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onOnClickItem(item);
                }
            }
        });





    }

    /**
     * Receives the bean of the tapped child row.
     */
    public interface onItemClickListener {
        void onOnClickItem(ToolBean item);
    }

}
