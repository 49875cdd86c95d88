/*
 * Binds popular tool beans to cells, putting each bean's title and drawable into its cell.
 */
package com.braredor.scan.scanningking.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.bean.PopularToolsBean;
import com.braredor.scan.scanningking.R;

import java.util.List;

public class MainTabHomeAdapter extends BaseQuickAdapter<PopularToolsBean, BaseViewHolder> {
    public MainTabHomeAdapter(List<PopularToolsBean> data) {
        super(R.layout.adapter_main_tab_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularToolsBean bean){
        // A null bean leaves the cell unchanged, so a recycled cell keeps its previous content.
        if (bean != null){
            helper.setText(R.id.tv_title, bean.getTitle());
            helper.setImageResource(R.id.iv_icon,bean.getDrawableId());
        }
    }
}
