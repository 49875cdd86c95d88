/*
 * Lets the user tap the corners of a region on a bitmap, choose one edge as a reference of known
 * length, and converts the polygon's pixel area into real units. Taps come in through
 * onTouchEvent, are mapped from view pixels to bitmap pixels with mScale and mTranX/mTranY, and
 * onTap either selects an edge or adds a corner. Every change to the corner list goes through
 * onPointsChanged, which reopens the region, drops a reference edge whose end corner is gone and
 * sends the next hint to the listener. check must succeed before the fill and the area label
 * appear. onDraw and getBitmap share drawContent, which draws in bitmap coordinates.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.braredor.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 面积测量：在图片上依次点出区域的各个角，点其中一条边输入它的实际长度作为参照，
 * 确认后按多边形面积（鞋带公式）换算出实际面积；支持撤销、恢复与清空
 */
public class AreaView extends View {

    /**
     * Source image. While it is null nothing is drawn and touches go to the superclass; its size
     * fixes the coordinate space of every stored corner.
     */
    private Bitmap mBitmap;
    /**
     * 已点的角，图片像素
     */
    private final List<PointF> mPoints = new ArrayList<>();
    /**
     * 撤销掉的角，用于恢复
     */
    private final List<PointF> mRedoPoints = new ArrayList<>();
    /**
     * 参照边：从第mLineIndex个角到下一个角，-1为未设置
     */
    private int mLineIndex = -1;
    /**
     * Real-world length of the reference edge, entered through setLineWidth; check refuses to
     * compute while it is zero or negative.
     */
    private float mLineWidth;
    /**
     * Unit suffix shown after the edge length and the area; never null because setLineWidth maps
     * null to an empty string.
     */
    private String mUnit = "";
    /**
     * 点过确认，区域已闭合
     */
    private boolean mClosed = false;
    private double mArea;

    /**
     * Bitmap-to-view mapping from initScale: view = bitmap * mScale + translation, inverted in
     * onTouchEvent to turn taps into bitmap pixels.
     */
    private float mScale = 1;
    private float mTranX, mTranY;
    /**
     * View coordinates of ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float mDownX, mDownY;
    /**
     * System touch slop in pixels; twice this value, scaled into bitmap pixels, is the hit
     * tolerance for corners and edges.
     */
    private final int mTouchSlop;
    private LineClickListener mLineClickListener;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mReferencePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AreaView(Context context) {
        this(context, null);
    }

    public AreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setColor(Color.parseColor("#3D81FC"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mReferencePaint.setColor(Color.parseColor("#EC6B66"));
        mReferencePaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setColor(Color.WHITE);
        mFillPaint.setColor(Color.parseColor("#553D81FC"));
        mFillPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.parseColor("#EC6B66"));
        mTextPaint.setFakeBoldText(true);
    }

    public void setLineClickListener(LineClickListener lineClickListener) {
        mLineClickListener = lineClickListener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        initScale();
        clear();
        requestLayout();
    }

    /**
     * 撤销最后一个角
     */
    public void back() {
        // An undone corner goes onto the redo stack, so next restores corners in reverse order of
        // removal.
        if (mPoints.isEmpty()) {
            return;
        }
        mRedoPoints.add(mPoints.remove(mPoints.size() - 1));
        onPointsChanged();
    }

    public boolean isBack() {
        return !mPoints.isEmpty();
    }

    /**
     * 恢复撤销的角
     */
    public void next() {
        if (mRedoPoints.isEmpty()) {
            return;
        }
        // When the region is closed and the reference is the closing edge (last corner back to the
        // first), adding a corner would make that index name the edge from the old last corner to
        // the new one, so the reference is dropped first.
        if (mClosed && mLineIndex == mPoints.size() - 1) {
            mLineIndex = -1;
        }
        mPoints.add(mRedoPoints.remove(mRedoPoints.size() - 1));
        onPointsChanged();
    }

    public boolean isNext() {
        return !mRedoPoints.isEmpty();
    }

    public void clear() {
        // Empties both stacks; onPointsChanged with zero corners then sends the first-corner hint.
        mPoints.clear();
        mRedoPoints.clear();
        mLineIndex = -1;
        onPointsChanged();
    }

    /**
     * 参照边的实际长度与单位
     */
    public void setLineWidth(float lineWidth, String unit) {
        // Without a selected edge there is nothing for the length to refer to, so the call is
        // ignored.
        if (mLineIndex < 0) {
            return;
        }
        mLineWidth = lineWidth;
        mUnit = unit == null ? "" : unit;
        invalidate();
        step(R.string.str_area_step_sure);
    }

    /**
     * 确认：至少三个角并设置了参照边后算出面积，回调goResult
     */
    public void check() {
        // A polygon needs three corners to enclose any area.
        if (mPoints.size() < 3) {
            step(R.string.str_area_step_more_points);
            return;
        }
        if (mLineIndex < 0 || mLineWidth <= 0) {
            step(R.string.str_area_step_no_length);
            return;
        }
        // Pixel length of the reference edge; it is zero when both ends coincide, which would make
        // the scale divide by zero.
        double pixelLength = lineLength(mLineIndex);
        if (pixelLength <= 0) {
            step(R.string.str_area_step_no_length);
            return;
        }
        // Pixels-to-units factor, squared for area. Example: a 200 px edge entered as 2 gives 0.01
        // per pixel, so 40000 px² becomes 40000 × 0.0001 = 4.00.
        double unitPerPixel = mLineWidth / pixelLength;
        mArea = pixelArea() * unitPerPixel * unitPerPixel;
        // Closing the region makes drawContent fill it, draw the closing edge and print the area;
        // any later corner change clears it again.
        mClosed = true;
        invalidate();
        if (mLineClickListener != null) {
            mLineClickListener.goResult();
        }
    }

    /**
     * 面积文字，如 12.50m²
     */
    public String getArea() {
        // Two decimals, then the unit and a squared sign; Locale.US keeps a dot as the decimal
        // separator. With an empty unit the text is just the number followed by ².
        return String.format(Locale.US, "%.2f%s²", mArea, mUnit);
    }

    /**
     * 原图大小的结果图：图片、区域、参照边与面积
     */
    public Bitmap getBitmap() {
        if (mBitmap == null) {
            return null;
        }
        // The result has the bitmap's own size and drawContent draws in bitmap pixels, so no view
        // scaling is involved.
        Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(result));
        return result;
    }

    private void onPointsChanged() {
        // Any change to the corners makes the last area stale, so the region must be confirmed
        // again.
        mClosed = false;
        // 参照边的终点被撤销后参照边作废
        if (mLineIndex + 1 >= mPoints.size()) {
            // Example: with four corners and reference index 3 (the closing edge), removing a
            // corner leaves three, and 3 + 1 >= 3 clears the reference.
            mLineIndex = -1;
        }
        invalidate();
        if (mLineClickListener != null) {
            mLineClickListener.canvasPoint();
        }
        // Fewer than two corners asks for more corners; otherwise, while no reference edge is set,
        // the hint asks for an edge to be tapped.
        if (mPoints.size() < 2) {
            step(R.string.str_area_step_point);
        } else if (mLineIndex < 0) {
            step(R.string.str_area_step_line);
        }
    }

    private void step(int resId) {
        if (mLineClickListener != null) {
            mLineClickListener.getStep(getResources().getString(resId));
        }
    }

    /**
     * 第index条边的两端：最后一条边在三个角以上时连回第一个角
     */
    private PointF lineEnd(int index) {
        // The modulo wraps the last index to corner 0; with five corners, edge 4 runs from corner
        // 4 to corner 0.
        return mPoints.get((index + 1) % mPoints.size());
    }

    private int lineCount() {
        // Edge count of the closed outline: none below two corners, one for two (the wrap edge
        // would only retrace edge 0), and one per corner from three up.
        if (mPoints.size() < 2) {
            return 0;
        }
        return mPoints.size() >= 3 ? mPoints.size() : 1;
    }

    private double lineLength(int index) {
        PointF a = mPoints.get(index);
        PointF b = lineEnd(index);
        return Math.hypot(b.x - a.x, b.y - a.y);
    }

    private double pixelArea() {
        // Shoelace formula over consecutive corner pairs, wrapping to corner 0; the absolute value
        // makes the result the same whether corners were tapped clockwise or counter-clockwise.
        // Example: (0,0),(10,0),(10,10),(0,10) give terms 0, 100, 100, 0, so 200 / 2 = 100 px².
        double sum = 0;
        for (int i = 0; i < mPoints.size(); i++) {
            PointF a = mPoints.get(i);
            PointF b = mPoints.get((i + 1) % mPoints.size());
            sum += a.x * b.y - b.x * a.y;
        }
        return Math.abs(sum) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initScale();
    }

    private void initScale() {
        // Skipped until both a bitmap and a measured size exist; the scale then keeps its previous
        // value.
        if (mBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Fit-center: the smaller axis ratio keeps the whole bitmap visible and the leftover space
        // is split evenly. Example: a 1080×1920 view and a 2160×2880 bitmap give scale min(0.5,
        // 0.667) = 0.5, mTranX 0 and mTranY (1920 − 1440) / 2 = 240.
        mScale = Math.min(getWidth() * 1f / mBitmap.getWidth(), getHeight() * 1f / mBitmap.getHeight());
        mTranX = (getWidth() - mBitmap.getWidth() * mScale) / 2;
        mTranY = (getHeight() - mBitmap.getHeight() * mScale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        initScale();
        canvas.save();
        canvas.translate(mTranX, mTranY);
        canvas.scale(mScale, mScale);
        drawContent(canvas);
        canvas.restore();
    }

    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
        // Stroke and text sizes follow the bitmap's larger side, so they keep the same proportion
        // at any resolution: a 3000 px side gives a 12 px stroke and 100 px text, with floors of 2
        // and 12.
        float base = Math.max(mBitmap.getWidth(), mBitmap.getHeight());
        float stroke = Math.max(2, base / 250f);
        mLinePaint.setStrokeWidth(stroke);
        mReferencePaint.setStrokeWidth(stroke * 1.5f);
        mTextPaint.setTextSize(Math.max(12, base / 30f));
        if (mClosed && mPoints.size() >= 3) {
            Path path = new Path();
            path.moveTo(mPoints.get(0).x, mPoints.get(0).y);
            for (int i = 1; i < mPoints.size(); i++) {
                path.lineTo(mPoints.get(i).x, mPoints.get(i).y);
            }
            path.close();
            canvas.drawPath(path, mFillPaint);
        }
        // Closed: every outline edge, including the closing one. Open: a polyline of size − 1
        // edges, which is zero or negative below two corners, so the loop draws nothing.
        int count = mClosed ? lineCount() : mPoints.size() - 1;
        for (int i = 0; i < count; i++) {
            PointF a = mPoints.get(i);
            PointF b = lineEnd(i);
            canvas.drawLine(a.x, a.y, b.x, b.y, i == mLineIndex ? mReferencePaint : mLinePaint);
        }
        // The length label sits at the edge midpoint and appears only once a positive length is
        // set.
        if (mLineIndex >= 0 && mLineIndex < mPoints.size() && mLineWidth > 0) {
            PointF a = mPoints.get(mLineIndex);
            PointF b = lineEnd(mLineIndex);
            canvas.drawText(formatNumber(mLineWidth) + mUnit, (a.x + b.x) / 2, (a.y + b.y) / 2, mTextPaint);
        }
        for (PointF p : mPoints) {
            canvas.drawCircle(p.x, p.y, stroke * 2.5f, mPointPaint);
        }
        if (mClosed && mPoints.size() >= 3) {
            // The area label goes at the mean of the corners, which can differ from the polygon's
            // true centroid for irregular shapes.
            float cx = 0, cy = 0;
            for (PointF p : mPoints) {
                cx += p.x;
                cy += p.y;
            }
            canvas.drawText(getArea(), cx / mPoints.size(), cy / mPoints.size(), mTextPaint);
        }
    }

    private static String formatNumber(float value) {
        // Whole numbers print without a fraction: 5.0 gives "5", 2.5 gives "2.5".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap the view acts as a plain View; otherwise it consumes every event so it
        // keeps receiving the rest of the gesture.
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release within the touch slop of the press on both axes counts as a tap;
                // drags do nothing.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    initScale();
                    // Converts the view point to bitmap pixels and scales the tolerance the same
                    // way. Example: a slop of 16 px at scale 0.5 gives a tolerance of 64 bitmap
                    // pixels.
                    onTap((event.getX() - mTranX) / mScale, (event.getY() - mTranY) / mScale, mTouchSlop * 2 / mScale);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 点在一条边上（不在角上）时设置参照边，否则在图片内加一个角
     */
    private void onTap(float x, float y, float tolerance) {
        // A tap close to a corner skips edge selection, because every edge touches its corners and
        // would otherwise always be picked. Such a tap falls through to adding a corner.
        boolean nearPoint = false;
        for (PointF p : mPoints) {
            if (Math.hypot(p.x - x, p.y - y) <= tolerance) {
                nearPoint = true;
                break;
            }
        }
        if (!nearPoint) {
            // The edges tested are the same ones drawContent draws, and the first edge within
            // tolerance wins.
            int lines = mClosed ? lineCount() : mPoints.size() - 1;
            for (int i = 0; i < lines; i++) {
                if (distanceToLine(x, y, mPoints.get(i), lineEnd(i)) <= tolerance) {
                    // Selecting an edge changes no corners, so the closed state and area stay; the
                    // listener is asked for the edge's real length.
                    mLineIndex = i;
                    invalidate();
                    if (mLineClickListener != null) {
                        mLineClickListener.setLineWidth();
                    }
                    return;
                }
            }
        }
        // Corners may only lie on the bitmap; taps in the margins around it are dropped.
        if (x < 0 || y < 0 || x > mBitmap.getWidth() || y > mBitmap.getHeight()) {
            return;
        }
        if (mClosed && mLineIndex == mPoints.size() - 1) {
            mLineIndex = -1;
        }
        mPoints.add(new PointF(x, y));
        // A new corner starts a new history, so undone corners can no longer be restored.
        mRedoPoints.clear();
        onPointsChanged();
    }

    private static double distanceToLine(float x, float y, PointF a, PointF b) {
        // Projects the point onto the segment and clamps the projection to the ends, so a point
        // beyond an end is measured to that end. Example: segment (0,0)–(10,0) and point (15,3)
        // give t = 1.5, clamped to 1, distance hypot(5,3) ≈ 5.83.
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        // A zero-length segment has no direction, so the distance to its single point is used.
        if (lengthSquared == 0) {
            return Math.hypot(x - a.x, y - a.y);
        }
        double t = ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }

    /**
     * Callbacks are optional; every call site checks the listener for null.
     */
    public interface LineClickListener {
        /**
         * 角的数量有变化（撤销、恢复按钮的状态随之更新）
         */
        void canvasPoint();

        /**
         * 点了一条边，需输入它的实际长度
         */
        void setLineWidth();

        /**
         * 下一步的提示
         */
        void getStep(String step);

        /**
         * 面积已算出
         */
        void goResult();
    }
}
