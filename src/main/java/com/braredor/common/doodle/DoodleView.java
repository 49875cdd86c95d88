/*
 * Draws a bitmap fitted and centered in the view, with stroke items stacked on top in image-pixel
 * coordinates. onSizeChanged computes the fit scale and offsets that onDraw, toX and toY share,
 * and reports readiness once. Touches go to the detector set through setDefaultTouchDetector, and
 * the gesture listener starts paths through startPath. The item and redo stacks back undo, redo
 * and clear, and getDoodleBitmap replays the same items on a full-resolution copy of the bitmap.
 */
package com.braredor.common.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.braredor.common.doodle.core.IDoodle;
import com.braredor.common.doodle.core.IDoodleColor;
import com.braredor.common.doodle.core.IDoodleItem;
import com.braredor.common.doodle.core.IDoodlePen;
import com.braredor.common.doodle.core.IDoodleShape;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦板：图片居中适配显示，手指画出的每一笔以图片像素保存；
 * 可限定涂鸦范围（setRect），支持撤销、恢复、清屏，getDoodleBitmap 得到原图大小的涂鸦结果
 */
@SuppressLint("ViewConstructor")
public class DoodleView extends View implements IDoodle {
    public static final int ERROR_INIT = -1;

    private final Bitmap mBitmap;
    private final IDoodleListener mListener;
    private final boolean mOptimizeDrawing;

    /**
     * Items in drawing order. undo moves the last one to mRedoItemStack, whose last entry is the
     * next one to come back.
     */
    private final List<IDoodleItem> mItemStack = new ArrayList<>();
    private final List<IDoodleItem> mRedoItemStack = new ArrayList<>();

    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleShape mShape = DoodleShape.HAND_WRITE;
    private IDoodleColor mColor = new DoodleColor(Color.RED);
    private float mSize = 20;
    private float mZoomerScale = 2.5f;
    private boolean mIsDrawableOutside = false;
    private float mMinScale = 0.25f;
    private float mMaxScale = 5f;
    private boolean mIsEditMode = false;
    private boolean mEnableZoomer = true;

    /**
     * 涂鸦范围（图片像素），全为0时不限
     */
    private final Rect mRect = new Rect();

    /**
     * 图片适配到控件时的缩放与偏移
     */
    private float mCenterScale = 1;
    private float mCentreTranX;
    private float mCentreTranY;
    /**
     * Set once the view first has a nonzero size and a bitmap, so onReady fires only once even if
     * the size changes again.
     */
    private boolean mReady = false;

    private DoodleTouchDetector mTouchDetector;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mOptimizeDrawing = optimizeDrawing;
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(3);
        mRectPaint.setColor(Color.WHITE);
        // The error is posted, so the listener hears it after the constructor returns. With no
        // bitmap, the view draws nothing and ignores touches.
        if (mBitmap == null && mListener != null) {
            post(() -> mListener.onError(ERROR_INIT, "bitmap is null"));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initCenter(w, h);
        if (!mReady && mBitmap != null && w > 0 && h > 0) {
            mReady = true;
            if (mListener != null) {
                post(() -> mListener.onReady(DoodleView.this));
            }
        }
    }

    private void initCenter(int w, int h) {
        if (mBitmap == null || w <= 0 || h <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 2160x1440 bitmap give min(0.5, 1.33) = 0.5, which lies
        // within 0.25 to 5. The image then occupies 1080x720, with offsets 0 and (1920 - 720) / 2
        // = 600. A 100x100 bitmap in the same view would want 10.8 and is capped at 5.
        float scale = Math.min(w * 1f / mBitmap.getWidth(), h * 1f / mBitmap.getHeight());
        mCenterScale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        mCentreTranX = (w - mBitmap.getWidth() * mCenterScale) / 2;
        mCentreTranY = (h - mBitmap.getHeight() * mCenterScale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(mCentreTranX, mCentreTranY);
        canvas.scale(mCenterScale, mCenterScale);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        drawItems(canvas);
        // The rect border is drawn only here, so it appears on screen but not in getDoodleBitmap.
        if (hasRect()) {
            canvas.drawRect(mRect, mRectPaint);
        }
        canvas.restore();
    }

    private void drawItems(Canvas canvas) {
        canvas.save();
        // A set rect takes precedence over mIsDrawableOutside, and strokes show only inside it.
        // Without a rect, strokes are clipped to the image unless drawing outside it is allowed.
        if (hasRect()) {
            canvas.clipRect(mRect);
        } else if (!mIsDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        for (IDoodleItem item : mItemStack) {
            item.draw(canvas);
        }
        canvas.restore();
    }

    private boolean hasRect() {
        // A rect with zero width or height, such as one set from two points on the same line, also
        // counts as no limit.
        return mRect.right > mRect.left && mRect.bottom > mRect.top;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchDetector != null && mBitmap != null) {
            return mTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 控件坐标转为图片坐标
     */
    public float toX(float touchX) {
        // This reverses the translate and scale in onDraw. With the example above, a touch at
        // (540, 960) maps to ((540 - 0) / 0.5, (960 - 600) / 0.5) = (1080, 720), the image center.
        return (touchX - mCentreTranX) / mCenterScale;
    }

    public float toY(float touchY) {
        return (touchY - mCentreTranY) / mCenterScale;
    }

    /**
     * 新的一笔：从图片坐标(x,y)开始
     */
    DoodlePath startPath(float x, float y) {
        // The stroke takes the pen, color and size current at this moment, so later changes affect
        // only later strokes.
        DoodlePath path = new DoodlePath(mBitmap, mPen, mColor, mSize, x, y);
        addItem(path);
        return path;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * 涂鸦范围：左上角(x1,y1)，右下角(x2,y2)，图片像素
     */
    public void setRect(int x1, int y1, int x2, int y2) {
        // The corners are sorted, so (300, 400, 100, 50) becomes left 100, top 50, right 300,
        // bottom 400.
        mRect.set(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
        invalidate();
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        mTouchDetector = touchDetector;
    }

    public void setEditMode(boolean editMode) {
        mIsEditMode = editMode;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void enableZoomer(boolean enable) {
        mEnableZoomer = enable;
    }

    public void addItem(IDoodleItem item) {
        mItemStack.add(item);
        // Any new item drops the redo history, so a redo after a fresh stroke does nothing.
        mRedoItemStack.clear();
        invalidate();
    }

    @Override
    public void setSize(float paintSize) {
        mSize = paintSize;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public float getUnitSize() {
        // Image pixels per screen pixel: at scale 0.5, one screen pixel covers 2 image pixels.
        return 1f / mCenterScale;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
        invalidate();
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
        // Refits right away. Before layout, getWidth is 0 and initCenter returns without changing
        // anything.
        initCenter(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
        initCenter(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public boolean undo() {
        if (mItemStack.isEmpty()) {
            return false;
        }
        mRedoItemStack.add(mItemStack.remove(mItemStack.size() - 1));
        invalidate();
        return true;
    }

    @Override
    public boolean redo(int step) {
        if (mRedoItemStack.isEmpty()) {
            return false;
        }
        // Moves up to step items back, the most recently undone first. For items A, B, C after two
        // undos, redo(1) restores B and leaves C to redo.
        for (int i = 0; i < step && !mRedoItemStack.isEmpty(); i++) {
            mItemStack.add(mRedoItemStack.remove(mRedoItemStack.size() - 1));
        }
        invalidate();
        return true;
    }

    @Override
    public void clear() {
        mItemStack.clear();
        mRedoItemStack.clear();
        invalidate();
    }

    @Override
    public Bitmap getDoodleBitmap() {
        if (mBitmap == null) {
            return null;
        }
        // Draws on a mutable ARGB_8888 copy, so the displayed bitmap is left unchanged. The items
        // are drawn without the view's translate and scale because they are already in image
        // pixels, and the same clipping as on screen applies.
        Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        drawItems(canvas);
        return result;
    }
}
