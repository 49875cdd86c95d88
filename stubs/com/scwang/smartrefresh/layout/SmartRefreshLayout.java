/* Stand-in for the SmartRefreshLayout 1.x library (not served): only the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A frame around one scrolling child with pull-to-refresh: pulling down while the child is at
 * its top moves the child down; letting go past the threshold starts a refresh (a spinner shows
 * at the top and the OnRefreshListener is called) until finishRefresh().
 * Load-more is not offered (setEnableLoadMore only records the setting).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private ProgressBar spinner;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh; the listener is called from the main looper right after. */
    @Override
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        Runnable end = () -> {
            refreshing = false;
            if (spinner != null) {
                spinner.setVisibility(GONE);
            }
            View content = getContent();
            if (content != null) {
                content.animate().translationY(0).setDuration(150).start();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            end.run();
        } else {
            mainHandler.post(end);
        }
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        showSpinner();
        View content = getContent();
        if (content != null) {
            content.animate().translationY(threshold / 2f).setDuration(150).start();
        }
        mainHandler.post(() -> {
            if (refreshing && refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    private void showSpinner() {
        if (spinner == null) {
            // A plain ProgressBar added as an extra child stands in for the header here, whereas
            // the library shows a RefreshHeader view that follows the pull.
            spinner = new ProgressBar(getContext());
            int size = Math.round(threshold / 2f);
            LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = threshold / 8;
            addView(spinner, lp);
        }
        spinner.setVisibility(VISIBLE);
        spinner.bringToFront();
    }

    /** The scrolling child (the first child that is not the spinner). */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != spinner) {
                return c;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContent();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (atTop && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View content = getContent();
        float pulled = Math.max(0f, (ev.getY() - downY) / 2f);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(Math.min(pulled, threshold * 2f));
                }
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= threshold && !refreshing) {
                    startRefresh();
                } else if (content != null) {
                    content.animate().translationY(0).setDuration(150).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content != null && !refreshing) {
                    content.animate().translationY(0).setDuration(150).start();
                }
                return true;
            default:
                return true;
        }
    }
}
