/*
 * Binds home function beans to cards whose style depends on position. The first two cards each get
 * their own background and light text, and the rest share a plain background with dark text. Every
 * card gets the bean's title, description and icon.
 */
package com.braredor.scan.scanningking.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.bean.HomeFunctionBean;
import com.braredor.scan.scanningking.R;

import java.util.List;

public class MainTabNewHomeAdapter extends BaseQuickAdapter<HomeFunctionBean, BaseViewHolder> {
    public MainTabNewHomeAdapter(List<HomeFunctionBean> data) {
        super(R.layout.adapter_main_tab_new_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFunctionBean bean){
        // A null bean skips all binding, including the style.
        if (bean != null){
            // Each branch sets the background and both text colors, so a recycled card never keeps
            // the style of the position it last showed.
            if (helper.getLayoutPosition() == 0){
                helper.setBackgroundRes(R.id.ll_root_parent_view,R.mipmap.ic_home_file_scan_bg);
                helper.setTextColor(R.id.tv_desc,mContext.getResources().getColor(R.color.color_E6F1FF));
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.white));
            }else if (helper.getLayoutPosition() == 1){
                helper.setBackgroundRes(R.id.ll_root_parent_view,R.mipmap.ic_home_photo_word_bg);
                helper.setTextColor(R.id.tv_desc,mContext.getResources().getColor(R.color.color_FFE9DB));
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.white));
            }else{
                helper.setBackgroundRes(R.id.ll_root_parent_view,R.mipmap.ic_home_normal_bg);
                helper.setTextColor(R.id.tv_desc,mContext.getResources().getColor(R.color.color_848484));
                helper.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.color_071527));
            }
            helper.setText(R.id.tv_title, bean.getTitle());
            helper.setText(R.id.tv_desc, bean.getDesc());
            helper.setImageResource(R.id.iv_icon,bean.getDrawableId());
        }
    }
}
