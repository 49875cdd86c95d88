/*
 * Smooth-scrolls a RecyclerView to an adapter position and brings that item to the top, or to the
 * left edge, instead of scrolling the least distance. This only happens when the layout manager is
 * a LinearLayoutManager, which includes GridLayoutManager; for any other layout manager the call
 * does nothing.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description ：recyclerview 平滑滑动到指定position并置顶
 */

public class RecyclerViewScrollHelper {

    public static void scrollToPosition(RecyclerView recyclerView, int n) {
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
            TopSmoothScroller topSmoothScroller =
                    new TopSmoothScroller(recyclerView.getContext());
            topSmoothScroller.setTargetPosition(n);
            linearLayoutManager.startSmoothScroll(topSmoothScroller);
        }
    }

    public static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // SNAP_TO_START lines up the target's start edge with the list's start edge, even when
            // the item is already partly visible.
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

    }

}
