/*
 * Routes a DoodleView's touch events by action to the gesture listener's down, move and up
 * handlers, and returns their result.
 */
package com.braredor.common.doodle;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 把涂鸦板的触摸事件交给手势监听
 */
public class DoodleTouchDetector {
    private final DoodleOnTouchGestureListener mListener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mListener.onDown(event);
            case MotionEvent.ACTION_MOVE:
                return mListener.onMove(event);
            case MotionEvent.ACTION_UP:
            // A cancel is treated like an up, so an interrupted gesture still closes its open
            // stroke. Other actions, such as a second finger going down, are consumed without
            // effect.
            case MotionEvent.ACTION_CANCEL:
                return mListener.onUp(event);
            default:
                return true;
        }
    }
}
