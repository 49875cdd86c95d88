/*
 * Lets the user whiten parts of a zoomable picture with freehand round strokes or filled
 * rectangles. Every stroke is stored in background-bitmap coordinates: boardToView converts them
 * to screen coordinates for drawing, and toBoard runs the inverse on touch points. The zoomer's
 * draw matrix is part of that conversion, so strokes follow pinch zoom and pan. Undo and redo move
 * strokes between the two lists, and getSaveBoardBitmap paints the strokes onto a copy of the
 * background.
 */
package com.braredor.scan.scanningking.view.mySticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * 擦除画板：在可缩放的图片上用圆形笔迹或矩形框涂白。笔迹按背景图（缩放到画板大小的原图）的坐标记录，
 * 可撤销、恢复，保存时画到背景图上。单指绘制，双指交给缩放。
 */
public class MyView extends SketchImageView {
    /**
     * Committed strokes in drawing order; the getters hand out these live lists, not copies.
     */
    private final List<DrawPath> drawPathList = new ArrayList<>();
    /**
     * Undone strokes with the most recently undone at the end; finishing any new stroke clears
     * this list, so redo only works until the next stroke.
     */
    private final List<DrawPath> removePathList = new ArrayList<>();
    private int paintNormalColor = 0xffffffff;
    private int paintColor = 0xffffffff;
    private int paintWidth = 20;
    private boolean isRect = false;
    private Bitmap background;
    private Callback callback;

    private Path currentPath;
    private Paint currentPaint;
    private float startX, startY, lastX, lastY;
    private final RectF currentRect = new RectF();
    /**
     * True only between a one-finger down and its up or cancel; moves and ups that arrive while it
     * is false go to the base view.
     */
    private boolean drawing;

    public MyView(Context context) {
        super(context);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 画笔恢复用的颜色（颜色资源 id）
     */
    public void setPaintNormalColor(int colorRes) {
        paintNormalColor = ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * 当前画笔颜色（颜色资源 id）
     */
    public void setPaintColor(int colorRes) {
        paintColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setPaintWidth(int width) {
        paintWidth = width;
    }

    /**
     * true 为矩形擦除，false 为圆形笔迹擦除
     */
    public void setRect(boolean rect) {
        isRect = rect;
    }

    /**
     * 背景图：缩放到画板大小的原图，保存时笔迹画在它上面
     */
    public void setBackground(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<DrawPath> getDrawPathList() {
        return drawPathList;
    }

    public List<DrawPath> getRemovePathList() {
        return removePathList;
    }

    /**
     * 撤销最后一笔
     */
    public void cancelPath() {
        if (!drawPathList.isEmpty()) {
            removePathList.add(drawPathList.remove(drawPathList.size() - 1));
            invalidate();
        }
    }

    /**
     * 恢复最近撤销的一笔
     */
    public void recoverPath() {
        if (!removePathList.isEmpty()) {
            drawPathList.add(removePathList.remove(removePathList.size() - 1));
            invalidate();
        }
    }

    /**
     * 背景图加上所有笔迹；还没有背景图时用显示的图片
     */
    public Bitmap getSaveBoardBitmap() {
        Bitmap base = background;
        if (base == null) {
            Drawable drawable = getDrawable();
            // With no background and no drawable of positive size there is nothing to draw on, so
            // null is returned.
            if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return null;
            }
            // Without a background, boardToView adds no extra scale, so the strokes are already in
            // the drawable's intrinsic coordinates and line up with this bitmap.
            base = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(base);
            drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
            drawable.draw(c);
        }
        // Strokes go onto a mutable copy, leaving the background bitmap itself unchanged, so
        // saving can be repeated.
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (DrawPath drawPath : drawPathList) {
            canvas.drawPath(drawPath.path, drawPath.paint);
        }
        return result;
    }

    /**
     * 背景图坐标 -> 画板（视图）坐标
     */
    private Matrix boardToView() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null && background != null && background.getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            // Scale from background pixels to drawable pixels. For example, a 1000 wide background
            // under a 500 wide drawable gives 0.5, so board point (200, 100) becomes drawable
            // point (100, 50) before the zoom matrix and padding are applied.
            float s = drawable.getIntrinsicWidth() / (float) background.getWidth();
            matrix.setScale(s, s);
        }
        Matrix draw = new Matrix();
        if (getZoomer() != null) {
            getZoomer().getDrawMatrix(draw);
        } else {
            draw.set(getImageMatrix());
        }
        matrix.postConcat(draw);
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    private float[] toBoard(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        // If the matrix cannot be inverted, for example at zero scale, the point comes back
        // unchanged in view coordinates.
        if (boardToView().invert(inverse)) {
            inverse.mapPoints(point);
        }
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            // 双指：放弃当前笔迹，交给缩放
            if (drawing) {
                drawing = false;
                currentPath = null;
                invalidate();
            }
            return super.onTouchEvent(event);
        }
        float[] p = toBoard(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                startX = lastX = p[0];
                startY = lastY = p[1];
                currentPaint = newPaint();
                currentPath = new Path();
                currentPath.moveTo(p[0], p[1]);
                if (!isRect) {
                    // A tiny second point gives a just-tapped stroke some length, so a single tap
                    // leaves a round dot; rectangles need no such point.
                    currentPath.lineTo(p[0] + 0.1f, p[1] + 0.1f);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return super.onTouchEvent(event);
                }
                if (isRect) {
                    currentRect.set(Math.min(startX, p[0]), Math.min(startY, p[1]), Math.max(startX, p[0]), Math.max(startY, p[1]));
                } else {
                    // Each move curves to the midpoint between the previous and current sample,
                    // with the previous sample as control point. For example, last (10, 10) and
                    // now (20, 10) add a curve ending at (15, 10).
                    currentPath.quadTo(lastX, lastY, (lastX + p[0]) / 2, (lastY + p[1]) / 2);
                }
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return super.onTouchEvent(event);
                }
                drawing = false;
                finishPath(p[0], p[1]);
                return true;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                currentPath = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishPath(float x, float y) {
        if (isRect) {
            currentRect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
            Path path = new Path();
            // The rectangle is stored as a filled path in background coordinates, so undo, redo
            // and saving treat it like any other stroke.
            path.addRect(currentRect, Path.Direction.CW);
            Paint paint = newPaint();
            paint.setStyle(Paint.Style.FILL);
            drawPathList.add(new DrawPath(path, paint));
            // 回调的矩形为视图坐标
            RectF viewRect = new RectF(currentRect);
            // The same rectangle is mapped through the current zoom, so the callback receives its
            // position and size on screen.
            boardToView().mapRect(viewRect);
            if (callback != null) {
                callback.getRect(viewRect);
            }
        } else {
            currentPath.lineTo(x, y);
            drawPathList.add(new DrawPath(currentPath, currentPaint));
        }
        currentPath = null;
        removePathList.clear();
        invalidate();
        if (callback != null) {
            callback.onTouch();
        }
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 笔宽按屏幕上的粗细换算到背景图坐标
        float[] values = new float[9];
        boardToView().getValues(values);
        // The x scale of the whole background-to-screen matrix converts the on-screen width to
        // background units. With paintWidth 20 and an overall scale of 0.5 the stroke is 40 units
        // wide and shows as 20 pixels. A zero scale falls back to 1, and widths below 1 are raised
        // to 1.
        float scale = Math.abs(values[Matrix.MSCALE_X]) > 0 ? Math.abs(values[Matrix.MSCALE_X]) : 1f;
        paint.setStrokeWidth(Math.max(1, paintWidth) / scale);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Stored strokes are in background coordinates, so the canvas takes the same matrix that
        // touch mapping inverts.
        canvas.concat(boardToView());
        for (DrawPath drawPath : drawPathList) {
            canvas.drawPath(drawPath.path, drawPath.paint);
        }
        if (drawing && currentPath != null) {
            if (isRect) {
                // While a rectangle is dragged only its outline is shown, at the current stroke
                // width. In rectangle mode currentPath holds just a start point and only marks
                // that a drag is in progress.
                Paint outline = new Paint(currentPaint);
                outline.setStyle(Paint.Style.STROKE);
                outline.setColor(0xff4cb3fe);
                canvas.drawRect(currentRect, outline);
            } else {
                canvas.drawPath(currentPath, currentPaint);
            }
        }
        canvas.restore();
    }

    /**
     * 一笔：路径和画笔
     */
    public static class DrawPath {
        final Path path;
        final Paint paint;

        DrawPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    public interface Callback {
        /**
         * 矩形擦除完成，矩形为视图坐标
         */
        void getRect(RectF rectF);

        /**
         * 完成一笔
         */
        void onTouch();
    }
}
