/*
 * Shows a horizontal scroll row of tappable labels for choosing a mode, the selected one in blue
 * and the rest white. setItems rebuilds one TextView per string; selectIndex, also reached by
 * tapping, stores the position, repaints and tells the listener. refresh redraws every label from
 * items, selectedPosition and the VIP flag, so each change to them is followed by a call to it.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照模式选择：一行可点选的文字，选中项高亮；VIP 标记可开关
 */
public class WheelView extends HorizontalScrollView {

    private final LinearLayout container;
    private final List<TextView> itemViews = new ArrayList<>();
    /**
     * Held by reference, not copied, and read again by refresh.
     */
    private List<String> items = new ArrayList<>();
    private int selectedPosition;
    private boolean showVip;
    private OnWheelItemSelectedListener listener;

    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(WheelView wheelView, int position);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setItems(ArrayList<String> items) {
        // A null list means no items.
        this.items = items == null ? new ArrayList<>() : items;
        container.removeAllViews();
        itemViews.clear();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.items.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setPadding(padding, 0, padding, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            // position is a fresh copy per loop, so each label selects its own index.
            tv.setOnClickListener(v -> selectIndex(position));
            container.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            itemViews.add(tv);
        }
        // An earlier selection is kept while still in range, else it falls back to 0; e.g.
        // position 3 with a new list of 2 becomes 0. The listener is not told of this change.
        if (selectedPosition >= this.items.size()) {
            selectedPosition = 0;
        }
        refresh();
    }

    /**
     * 是否在文字后显示 VIP 标记
     */
    public void isShowVip(boolean showVip) {
        this.showVip = showVip;
        refresh();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectIndex(int position) {
        // Out-of-range positions are ignored, which covers any call on an empty list. Selecting
        // the already selected index still notifies the listener.
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedPosition = position;
        refresh();
        if (listener != null) {
            listener.onWheelItemSelected(this, position);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < itemViews.size(); i++) {
            TextView tv = itemViews.get(i);
            // With VIP on, every label gets " VIP" added, e.g. "Scan" becomes "Scan VIP".
            tv.setText(showVip ? items.get(i) + " VIP" : items.get(i));
            tv.setTextColor(i == selectedPosition ? Color.parseColor("#2F6BFF") : Color.WHITE);
        }
    }
}
