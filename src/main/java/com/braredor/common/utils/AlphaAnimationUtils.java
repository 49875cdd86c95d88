/*
 * Fades a view from opaque to transparent over duration milliseconds and then sets it GONE; a null
 * view or negative duration does nothing.
 */
package com.braredor.common.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 透明度动画：渐隐后隐藏
 */
public class AlphaAnimationUtils {

    public static void setHideAnimation(final View view, int duration) {
        if (view == null || duration < 0) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        // Fill-after keeps the view at zero alpha once the animation stops, so it does not flash
        // back before becoming GONE.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Setting VISIBLE at the start lets the fade show even on a view that was hidden.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
