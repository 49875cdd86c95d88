/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served): only the members this app calls. */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Attached with RecyclerView.addOnItemTouchListener; told of every click on a row of a
 * BaseQuickAdapter shown by that RecyclerView.
 * A row that is clickable reports its own performClick() (through the adapter); a tap on a row
 * that is not clickable is found here, unless it lands on a child registered with
 * BaseViewHolder.addOnClickListener (that is a child click).
 */
public abstract class OnItemClickListener extends BaseItemTouchClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onRowTapped(RecyclerView rv, BaseQuickAdapter<?, ?> adapter, RecyclerView.ViewHolder holder,
                     View itemView, float x, float y, int position) {
        if (itemView.isClickable() && itemView.isEnabled()) {
            // the row's own performClick() follows this tap and is reported by the adapter
            return;
        }
        if (holder instanceof BaseViewHolder) {
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View child = itemView.findViewById(id);
                if (child == null || child.getVisibility() != View.VISIBLE || !child.isClickable()) {
                    continue;
                }
                Rect r = new Rect();
                child.getDrawingRect(r);
                rv.offsetDescendantRectToMyCoords(child, r);
                if (r.contains((int) x, (int) y)) {
                    return;
                }
            }
        }
        onSimpleItemClick(adapter, itemView, position);
    }
}
