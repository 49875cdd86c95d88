/*
 * Frame layout that draws stickers over its child views and lets the user select and drag them.
 * Stickers live in one list drawn in order, so later ones appear on top and are hit first;
 * currentSticker is the one outlined. A gesture runs down, move, up: down picks the topmost
 * sticker under the finger, moving past the touch slop drags it, and up reports a click, a drag
 * end or a blank tap to the listener. When constrained is set, adding, replacing and dragging each
 * push the sticker back inside the view.
 */
package com.braredor.common.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸层：子控件（如底图）之上画贴纸。点中贴纸可拖动、点击；点空白处回调 onStickerTouch。
 * 锁定时不响应触摸。save 把整个控件（底图加贴纸）存成图片文件。
 */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private boolean locked = false;
    private boolean constrained = false;
    private boolean showBorder = true;
    private OnStickerOperationListener onStickerOperationListener;

    private float downX, downY, lastX, lastY;
    private boolean moved;
    private Sticker touchedSticker;
    private final int touchSlop;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the will-not-draw flag, so this layout is treated as drawing content of its own.
        setWillNotDraw(false);
        // Minimum finger travel, in pixels, before a press counts as a drag; see ACTION_MOVE.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#4CB3FE"));
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    /**
     * 贴纸是否不能拖出控件范围
     */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    /**
     * 未锁定时可编辑
     */
    public boolean getEditable() {
        return !locked;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
        return this;
    }

    /**
     * 在 (x, y) 处加一张贴纸并设为当前贴纸
     */
    public StickerView addSticker(Sticker sticker, int x, int y) {
        // setTranslate replaces the whole matrix, so any earlier transform on a reused sticker is
        // dropped. The sticker's top-left lands at (x, y) before keepInside may shift it.
        sticker.getMatrix().setTranslate(x, y);
        keepInside(sticker);
        // Appended last, so it draws on top and is the first one findSticker hits.
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        return this;
    }

    /**
     * 用新贴纸替换当前贴纸，保持原位置
     */
    public boolean replace(Sticker sticker) {
        return replace(sticker, true);
    }

    /**
     * 用新贴纸替换当前贴纸；needStayState 为 false 时保留新贴纸自身的位置（同一贴纸则不变）
     */
    public boolean replace(Sticker sticker, boolean needStayState) {
        if (currentSticker == null || sticker == null) {
            return false;
        }
        // If currentSticker is no longer in the list, for example after a caller removed it
        // through getStickers, the replace is refused.
        int index = stickers.indexOf(currentSticker);
        if (index < 0) {
            return false;
        }
        if (needStayState && sticker != currentSticker) {
            // Copies the old placement. The new sticker takes the old top-left corner, but a
            // different size still changes its bound.
            sticker.getMatrix().set(currentSticker.getMatrix());
        }
        stickers.set(index, sticker);
        currentSticker = sticker;
        // Runs after the swap, so a larger replacement is pushed back inside when constrained.
        keepInside(sticker);
        invalidate();
        return true;
    }

    /**
     * Returns the live list, not a copy. Changes made through it affect drawing and hit testing,
     * but they do not trigger invalidate.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * 把控件画面（不含选中框）存成图片：.png 存 PNG，其余存 JPEG；写入失败时删掉文件并返回 false
     */
    public boolean save(File file) {
        // The result of mkdirs is ignored, so a failure to create the directory only surfaces as
        // an IOException when the stream opens.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // A view that has not been laid out reports size 0, which createBitmap rejects, so 1 is
        // used instead.
        int width = getWidth() > 0 ? getWidth() : 1;
        int height = getHeight() > 0 ? getHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        showBorder = false;
        draw(canvas);
        showBorder = true;
        // The format follows the extension, ignoring case. "Scan.PNG" gives PNG; "scan.jpg" or a
        // name with no extension gives JPEG, both at quality 100.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // A false return from compress is turned into an IOException, so the same catch
            // deletes the partly written file.
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Bitmap compress failed: " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children such as the base image draw first, then the stickers, so stickers sit above
        // every child.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The outline appears only while the view is unlocked, and never during save, which clears
        // showBorder.
        if (showBorder && currentSticker != null && !locked) {
            canvas.drawRect(currentSticker.getMappedBound(), borderPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch while unlocked, so children do not receive it. When locked, touches
        // reach the children.
        return !locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // When locked, default FrameLayout handling applies, so no sticker can be selected or
            // moved.
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX and lastY track the previous event for step-by-step dragging. downX and
                // downY stay fixed for the slop test.
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                // A down on empty space leaves currentSticker unchanged, so the outline stays on
                // the last selection.
                touchedSticker = findSticker(x, y);
                if (touchedSticker != null) {
                    currentSticker = touchedSticker;
                    invalidate();
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchedDown(touchedSticker);
                    }
                }
                // Returns true even over empty space, so the rest of the gesture arrives and a
                // blank tap can be reported on up.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is passed, the gesture stays a drag. For example, with a slop of
                // 24 px, a finger 15 px right and 20 px down is 25 away, which starts the drag.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && touchedSticker != null) {
                    // Moves by the change since the previous event. lastX and lastY update on
                    // every move, even before the slop is passed, so only travel after that point
                    // shifts the sticker.
                    touchedSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    keepInside(touchedSticker);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                // At most one callback per gesture: a blank tap only if the finger did not move
                // past the slop, a drag end for a moved sticker, and a click otherwise. A swipe
                // over empty space reports nothing.
                if (onStickerOperationListener != null) {
                    if (touchedSticker == null) {
                        if (!moved) {
                            onStickerOperationListener.onStickerTouch(this, event);
                        }
                    } else if (moved) {
                        onStickerOperationListener.onStickerDragFinished(touchedSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(touchedSticker);
                    }
                }
                // Cleared so the next gesture starts with no drag target.
                touchedSticker = null;
                return true;
            // Other actions, such as ACTION_CANCEL and extra pointers, are consumed without a
            // callback. touchedSticker is then reset by the next down.
            default:
                return true;
        }
    }

    private Sticker findSticker(float x, float y) {
        // Scans from the end, so where stickers overlap, the topmost (last drawn) one wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void keepInside(Sticker sticker) {
        // Does nothing when unconstrained, or before layout when the view has no area to clamp to.
        if (!constrained || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        RectF bound = sticker.getMappedBound();
        float dx = 0, dy = 0;
        // The right edge is fixed first, then the left check can override it, so a sticker wider
        // than the view ends flush left. For example, in a view 500 wide, a bound of 450..650 gets
        // dx -150 and moves to 300..500.
        if (bound.right > getWidth()) {
            dx = getWidth() - bound.right;
        }
        if (bound.left + dx < 0) {
            dx = -bound.left;
        }
        if (bound.bottom > getHeight()) {
            dy = getHeight() - bound.bottom;
        }
        if (bound.top + dy < 0) {
            dy = -bound.top;
        }
        // A post-translation shifts in canvas coordinates, on top of the matrix's existing
        // transform.
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /**
     * This class calls only onStickerAdded, onStickerTouchedDown, onStickerClicked,
     * onStickerDragFinished and onStickerTouch. Implementers must still provide every method.
     */
    public interface OnStickerOperationListener {
        /**
         * 点在空白处（没有贴纸）
         */
        void onStickerTouch(ViewGroup viewGroup, MotionEvent motionEvent);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);
    }
}
