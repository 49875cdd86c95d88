/*
 * Adds spacing around RecyclerView items, converting dp to pixels once at construction. For grids,
 * getItemOffsets finds each item's column from the span lookup and splits the horizontal gap so
 * every column loses the same width. The chained border setters decide whether the outer edges
 * also get gaps.
 */
package com.braredor.common.selectpicture.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表/网格的间距：横向间距 horizontal dp、纵向间距 vertical dp，可选是否给四周留边
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int horizontal;
    private final int vertical;
    private boolean drawBorderLeftAndRight;
    private boolean drawBorderTopAndBottom;

    public ItemDecoration(Context context, int orientation, float horizontalDp, float verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        // Truncated to whole pixels; for example, 10 dp at density 2.75 gives 27 px.
        this.horizontal = (int) (horizontalDp * density);
        this.vertical = (int) (verticalDp * density);
    }

    public ItemDecoration setDrawBorderLeftAndRight(boolean draw) {
        this.drawBorderLeftAndRight = draw;
        return this;
    }

    public ItemDecoration setDrawBorderTopAndBottom(boolean draw) {
        this.drawBorderTopAndBottom = draw;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = ((GridLayoutManager) manager).getSpanSizeLookup().getSpanIndex(position, spanCount);
        }
        // This branch is taken only for a horizontal LinearLayoutManager without side borders. It
        // checks the manager's own orientation, not the orientation field.
        if (spanCount == 1 && !drawBorderLeftAndRight && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            // 横向单行列表（不留左右边）：项之间用横向间距，上下只在留边时加纵向间距
            outRect.left = position == 0 ? 0 : horizontal;
            if (drawBorderTopAndBottom) {
                outRect.top = vertical;
                outRect.bottom = vertical;
            }
            return;
        }
        if (spanCount > 1 || orientation == RecyclerView.HORIZONTAL) {
            // 同一行内的项之间平分横向间距
            outRect.left = drawBorderLeftAndRight ? horizontal - spanIndex * horizontal / spanCount : spanIndex * horizontal / spanCount;
            outRect.right = drawBorderLeftAndRight ? (spanIndex + 1) * horizontal / spanCount : horizontal - (spanIndex + 1) * horizontal / spanCount;
        } else if (drawBorderLeftAndRight) {
            outRect.left = horizontal;
            outRect.right = horizontal;
        }
        // The first spanCount positions count as the top row, which gets a top gap only when the
        // top/bottom border is on. Every later row gets vertical above it.
        boolean firstRow = position < spanCount;
        outRect.top = firstRow ? (drawBorderTopAndBottom ? vertical : 0) : vertical;
        // The last spanCount positions get a bottom gap, and only with the top/bottom border on.
        // For example, 10 items in 3 columns marks positions 7 to 9.
        if (drawBorderTopAndBottom && position >= state.getItemCount() - spanCount) {
            outRect.bottom = vertical;
        }
    }
}
