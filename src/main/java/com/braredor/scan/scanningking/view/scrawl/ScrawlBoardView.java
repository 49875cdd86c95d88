/*
 * Draws a picture fitted and centred in the view and records freehand strokes on top of it in view
 * coordinates. onDraw and getSaveBoardBitmap share drawStrokes. Saving replays the same strokes
 * through a scale and shift that maps the fitted picture rectangle back to the picture's own
 * pixels. Pen style is read when a stroke starts, so setters change only strokes begun afterwards.
 * A stroke is committed on finger up, which clears the redo list and notifies the listener.
 */
package com.braredor.scan.scanningking.view.scrawl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写批注画板：图片居中铺在画板上，笔迹（圆头笔或方头荧光笔）画在图片上方，橡皮擦只擦笔迹。
 * 笔迹可撤销、恢复、清空；保存时按图片大小输出图片加笔迹。
 */
public class ScrawlBoardView extends View {
    private final List<DrawPath> drawPathList = new ArrayList<>();
    private final List<DrawPath> removePathList = new ArrayList<>();
    private Bitmap imageBitmap;
    private Bitmap background;
    private int paintNormalColor = 0xff000000;
    private int paintColor = 0xff000000;
    private int paintWidth = 10;
    private boolean isEraser = false;
    private boolean isRound = true;
    private OnScrawlBoardListener listener;

    private Path currentPath;
    private Paint currentPaint;
    private float lastX, lastY;
    private final RectF imageRect = new RectF();

    public ScrawlBoardView(Context context) {
        super(context);
    }

    public ScrawlBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrawlBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 普通笔迹颜色（颜色资源 id），橡皮擦关闭后用它
     */
    public void setPaintNormalColor(int colorRes) {
        paintNormalColor = ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * 当前笔迹颜色（颜色资源 id）
     */
    public void setPaintColor(int colorRes) {
        paintColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        invalidate();
    }

    /**
     * 画板背景：缩放到画板大小的图片，保存时以它为底
     */
    public void setBackground(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    public void setEraser(boolean eraser) {
        isEraser = eraser;
        if (!eraser) {
            // Leaving eraser mode resets the pen colour to the normal colour, so a colour chosen
            // earlier with setPaintColor is replaced.
            paintColor = paintNormalColor;
        }
    }

    /**
     * true 圆头笔，false 方头荧光笔
     */
    public void setRound(boolean round) {
        isRound = round;
        // Choosing a pen shape always leaves eraser mode, but unlike setEraser(false) it keeps the
        // current colour.
        isEraser = false;
    }

    public void setPaintWidth(int width) {
        paintWidth = width;
    }

    /**
     * 清空所有笔迹
     */
    public void clearScrawlBoard() {
        drawPathList.clear();
        removePathList.clear();
        invalidate();
    }

    public void setListener(OnScrawlBoardListener listener) {
        this.listener = listener;
    }

    public List<DrawPath> getDrawPathList() {
        return drawPathList;
    }

    public List<DrawPath> getRemovePathList() {
        return removePathList;
    }

    public void cancelPath() {
        if (!drawPathList.isEmpty()) {
            removePathList.add(drawPathList.remove(drawPathList.size() - 1));
            invalidate();
        }
    }

    public void recoverPath() {
        if (!removePathList.isEmpty()) {
            drawPathList.add(removePathList.remove(removePathList.size() - 1));
            invalidate();
        }
    }

    /**
     * 图片加笔迹，大小为图片大小；没有图片时返回 null
     */
    public Bitmap getSaveBoardBitmap() {
        Bitmap base = shownBitmap();
        if (base == null) {
            return null;
        }
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // The picture is fitted exactly as on screen, so the mapping matches what the user saw. If
        // the view has no size yet, the rectangle equals the bitmap bounds and the mapping is the
        // identity.
        updateImageRect(base);
        canvas.scale(base.getWidth() / imageRect.width(), base.getHeight() / imageRect.height());
        // Scale followed by translate maps a view point p to (p minus the rectangle's top-left)
        // times the scale. In the example at updateImageRect, the view centre (540, 960) lands on
        // picture pixel (1080, 1440).
        canvas.translate(-imageRect.left, -imageRect.top);
        drawStrokes(canvas);
        return result;
    }

    private Bitmap shownBitmap() {
        return background != null ? background : imageBitmap;
    }

    /**
     * 图片在画板上的位置：按比例放进画板并居中
     */
    private void updateImageRect(Bitmap bitmap) {
        float w = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float h = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        // The smaller ratio fits the whole picture inside the view. For a 1080 x 1920 view and a
        // 2160 x 2880 picture the ratios are 0.5 and about 0.67, so scale 0.5 gives a 1080 x 1440
        // rectangle with 240 pixels above and below.
        float scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        imageRect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
    }

    private void drawStrokes(Canvas canvas) {
        // Strokes are drawn into their own layer so that eraser strokes, which clear pixels,
        // remove only earlier strokes and leave the picture under the layer intact when the layer
        // is merged back.
        int layer = canvas.saveLayer(null, null);
        for (DrawPath drawPath : drawPathList) {
            canvas.drawPath(drawPath.path, drawPath.paint);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = shownBitmap();
        if (bitmap != null) {
            updateImageRect(bitmap);
            canvas.drawBitmap(bitmap, null, imageRect, null);
        }
        drawStrokes(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPaint = newPaint();
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A tiny second point gives a tapped stroke some length, so a tap draws a dot.
                currentPath.lineTo(x + 0.1f, y + 0.1f);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Each move curves to the midpoint between the previous and current sample,
                    // with the previous sample as control point, smoothing the line between touch
                    // events.
                    currentPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            // Only a stroke begun by a down event is committed; a new stroke empties the redo
            // list.
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    drawPathList.add(new DrawPath(currentPath, currentPaint));
                    removePathList.clear();
                    currentPath = null;
                    invalidate();
                    if (listener != null) {
                        listener.onTouch();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(Math.max(1, paintWidth));
        if (isEraser) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            // CLEAR erases whatever this stroke covers in the stroke layer, so no colour is set.
            // The eraser keeps a round cap whatever setRound chose.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(paintColor);
            // SQUARE caps extend each stroke end by half the width, giving the marker its flat
            // ends.
            paint.setStrokeCap(isRound ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
        }
        return paint;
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

    public interface OnScrawlBoardListener {
        /**
         * 完成一笔
         */
        void onTouch();
    }
}
