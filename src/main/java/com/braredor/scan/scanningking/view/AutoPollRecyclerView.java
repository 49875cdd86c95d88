/*
 * Scrolls the list by itself. start posts AutoPollTask, which scrolls and reposts itself every
 * TIME_AUTO_POLL ms while both flags hold. running means a task is scheduled, and canRun means
 * auto-scrolling is wanted. Touch down and detach clear only running, so a touch release restarts
 * scrolling, while stop clears both flags.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 自动滚动的列表：start() 后每一帧向前滚动几个像素，手指按住时停下，松开后继续
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Roughly one frame at 60 fps. STEP pixels are scrolled per tick on both axes, and
     * RecyclerView.scrollBy ignores any axis its layout manager cannot scroll.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;

    private final AutoPollTask autoPollTask;
    private boolean running;
    private boolean canRun;

    public AutoPollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);
    }

    private static class AutoPollTask implements Runnable {
        /**
         * A weak reference, so a queued task does not keep a detached view alive.
         */
        private final WeakReference<AutoPollRecyclerView> reference;

        AutoPollTask(AutoPollRecyclerView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = reference.get();
            if (view != null && view.running && view.canRun) {
                view.scrollBy(STEP, STEP);
                view.postDelayed(view.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    /**
     * 开始滚动
     */
    public void start() {
        // Restarting removes the pending task first, so two self-reposting chains never run
        // together and double the speed.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * 停止滚动
     */
    public void stop() {
        canRun = false;
        pause();
    }

    private void pause() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    pause();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // canRun is still true after a touch pause, so lifting the finger resumes
                // scrolling; after stop it stays stopped.
                if (canRun) {
                    start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only running is cleared, so the next touch release restarts scrolling; nothing restarts
        // it on reattach.
        pause();
    }
}
