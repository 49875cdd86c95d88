/*
 * Shows one of a content, an empty and a loading child at a time. setUp reads the first three
 * children once, after inflation or on the first show call, adds a "no data" text or a progress
 * bar for any that is missing, and starts with the content shown. Each show method then makes its
 * view visible and sets the others to GONE.
 */
package com.braredor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braredor.common.R;

/**
 * 内容/空页面/加载中切换布局。
 * 布局里的第一个子View是内容，第二个（可选）是空页面，第三个（可选）是加载中；
 * 没有给出的由本类补上。
 */
public class SwitchContentLayout extends FrameLayout {
    private View contentView;
    private View emptyView;
    private View loadingView;

    public SwitchContentLayout(Context context) {
        super(context);
    }

    public SwitchContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    private void setUp() {
        // A content view means setUp already ran; the guard stops later calls adding more default
        // views.
        if (contentView != null) {
            return;
        }
        // getChildAt returns null past the last child, which is how a missing empty or loading
        // view is found.
        contentView = getChildAt(0);
        emptyView = getChildAt(1);
        loadingView = getChildAt(2);
        if (emptyView == null) {
            TextView empty = new TextView(getContext());
            empty.setText(R.string.str_no_data);
            empty.setGravity(Gravity.CENTER);
            emptyView = empty;
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(contentView);
    }

    public View getEmptyView() {
        setUp();
        return emptyView;
    }

    public void showContent() {
        setUp();
        show(contentView);
    }

    public void showEmpty() {
        setUp();
        show(emptyView);
    }

    public void showLoading() {
        setUp();
        show(loadingView);
    }

    private void show(View view) {
        // Null entries are skipped, so a missing content view does not stop the others being
        // switched.
        for (View child : new View[]{contentView, emptyView, loadingView}) {
            if (child != null) {
                child.setVisibility(child == view ? VISIBLE : GONE);
            }
        }
    }
}
