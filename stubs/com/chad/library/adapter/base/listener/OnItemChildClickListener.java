/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served): only the members this app calls. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Attached with RecyclerView.addOnItemTouchListener; told of clicks on the row children that the
 * adapter registered with BaseViewHolder.addOnClickListener (each such child's click is handed to
 * this listener by the adapter, for taps and for performClick() alike).
 */
public abstract class OnItemChildClickListener extends BaseItemTouchClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
