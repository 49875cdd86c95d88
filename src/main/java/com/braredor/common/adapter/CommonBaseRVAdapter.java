/*
 * RecyclerView adapter built on BaseQuickAdapter whose convert step forwards each item and its
 * holder to the subclass's convertData.
 */
package com.braredor.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 通用RecyclerView适配器：子类在 convertData 里绑定每一项
 */
public abstract class CommonBaseRVAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonBaseRVAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Subclasses bind their items here instead of overriding convert.
        convertData(helper, item);
    }

    protected abstract void convertData(BaseViewHolder helper, T item);
}
