/*
 * Lists ToolBean entries in sections: header rows carry a title, child rows carry a title plus an
 * image in iv_img. Each child row forwards taps to one optional listener. The section base class
 * splits headers from children.
 */
package com.braredor.scan.scanningking.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.ToolBean;

import java.util.List;

public class ToolAdapter extends BaseSectionQuickAdapter<ToolBean, BaseViewHolder> {


    public void setItemClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public onItemClickListener clickListener;


    public ToolAdapter(List<ToolBean> data) {
        // Uses the item_tool_child layout for child rows and item_tool_title for section headers.
        super(R.layout.item_tool_child, R.layout.item_tool_title, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, ToolBean item) {
        helper.setText(R.id.iv_title, item.getTitle());
    }


    @Override
    protected void convert(BaseViewHolder helper, ToolBean item) {
        helper.setText(R.id.tv_child_title, item.getTitle());
        helper.setImageResource(R.id.iv_img, item.getDrawableId());
        // The clickListener field is checked on each tap rather than at bind time. A later
        // setItemClickListener call therefore applies to rows already on screen.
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
     * Gets the ToolBean behind the tapped child row.
     */
    public interface onItemClickListener {
        void onOnClickItem(ToolBean item);
    }

}
