/*
 * Expands and collapses a view by animating its layout height, and turns an optional arrow at the
 * same time. toggle reads the current visibility to choose the direction and then starts one
 * height animation; collapse sets GONE only when that animation ends.
 */
package com.braredor.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 展开/收起动画：隐藏的 View 在 0 与给定高度之间伸缩，箭头跟着转 180 度
 */
public class HiddenAnimUtil {
    private static final int DURATION = 300;
    private final View hideView;
    private final ImageView arrowView;
    /**
     * The expanded height in pixels, because it is written straight into LayoutParams.height.
     */
    private final int height;

    private HiddenAnimUtil(Context context, View hideView, ImageView arrowView, int height) {
        this.hideView = hideView;
        this.arrowView = arrowView;
        this.height = height;
    }

    public static HiddenAnimUtil newInstance(Context context, View hideView, ImageView arrowView, int height) {
        return new HiddenAnimUtil(context, hideView, arrowView, height);
    }

    /**
     * 显示时收起，隐藏时展开
     */
    public void toggle() {
        if (hideView.getVisibility() == View.VISIBLE) {
            // Collapses from the current measured height, not from the stored height.
            animate(hideView.getHeight(), 0, true);
            if (arrowView != null) {
                // 0 degrees for collapsed, 180 degrees for expanded.
                arrowView.animate().rotation(0).setDuration(DURATION).start();
            }
        } else {
            // Made VISIBLE before the animation starts from 0 so that the growing height is drawn.
            hideView.setVisibility(View.VISIBLE);
            animate(0, height, false);
            if (arrowView != null) {
                arrowView.animate().rotation(180).setDuration(DURATION).start();
            }
        }
    }

    private void animate(int from, int to, boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = hideView.getLayoutParams();
                // Each frame writes the value into the layout params, and setLayoutParams requests
                // a new layout.
                params.height = (int) animation.getAnimatedValue();
                hideView.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a collapse hides the view at the end; an expand keeps the final height.
                if (hideAtEnd) {
                    hideView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
