/*
 * Turns the touch events that DoodleTouchDetector forwards into strokes on a DoodleView, and keeps
 * track of the selected item. A down event either starts a DoodlePath at the touch point in image
 * pixels or, for the text and bitmap pens, asks the selection listener to create an item there.
 * Move and up extend the open path, and up also closes it. mCurrentPath is the state shared across
 * one gesture.
 */
package com.braredor.common.doodle;

import android.view.MotionEvent;

import com.braredor.common.doodle.core.IDoodle;
import com.braredor.common.doodle.core.IDoodleSelectableItem;

/**
 * 涂鸦板的手势：按下开始一笔，移动延长，抬起结束；文字、贴图画笔点一下交给监听去创建
 */
public class DoodleOnTouchGestureListener {

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private boolean mSupportScaleItem = true;
    private DoodlePath mCurrentPath;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    public void setSupportScaleItem(boolean supportScaleItem) {
        mSupportScaleItem = supportScaleItem;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * 选中或取消选中（传null）一个涂鸦项，并通知监听
     */
    public void setSelectedItem(IDoodleSelectableItem selectedItem) {
        // The old item is reported as deselected before the new one is reported as selected.
        // Passing the same item again produces false and then true.
        IDoodleSelectableItem old = mSelectedItem;
        mSelectedItem = selectedItem;
        if (old != null && mSelectionListener != null) {
            mSelectionListener.onSelectedItem(mDoodle, old, false);
        }
        if (mSelectedItem != null && mSelectionListener != null) {
            mSelectionListener.onSelectedItem(mDoodle, mSelectedItem, true);
        }
    }

    boolean onDown(MotionEvent e) {
        // In edit mode no path is started, so the move and up events that follow add nothing.
        if (mDoodle.isEditMode()) {
            return true;
        }
        // Converts view pixels to image pixels once here, so both the listener and the new path
        // get image coordinates.
        float x = mDoodle.toX(e.getX());
        float y = mDoodle.toY(e.getY());
        if (mDoodle.getPen() == DoodlePen.TEXT || mDoodle.getPen() == DoodlePen.BITMAP) {
            if (mSelectionListener != null) {
                mSelectionListener.onCreateSelectableItem(mDoodle, x, y);
            }
            return true;
        }
        mCurrentPath = mDoodle.startPath(x, y);
        return true;
    }

    boolean onMove(MotionEvent e) {
        if (mCurrentPath != null) {
            // Each move appends a straight segment and redraws. startPath already put the path in
            // the view's item list, so the stroke shows while it is being drawn.
            mCurrentPath.lineTo(mDoodle.toX(e.getX()), mDoodle.toY(e.getY()));
            mDoodle.invalidate();
        }
        return true;
    }

    boolean onUp(MotionEvent e) {
        if (mCurrentPath != null) {
            mCurrentPath.lineTo(mDoodle.toX(e.getX()), mDoodle.toY(e.getY()));
            // Clearing the path ends the stroke, so later moves add nothing until the next down.
            mCurrentPath = null;
            mDoodle.invalidate();
        }
        return true;
    }

    public interface ISelectionListener {

        /**
         * 涂鸦项被选中或取消选中
         */
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        /**
         * 在(x,y)（图片坐标）处新建可选中的涂鸦项，如文字、贴图
         */
        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }
}
