/*
 * Draws a closed blue outline through four corner points that are given in preview-image pixels
 * and multiplied by a scale to fit this view. setPoint stores the corners and redraws, setScale
 * rescales, and clearLine removes the outline; nothing is drawn until corners are set.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照预览上的文档边框：四个角（预览图坐标）按比例画成四边形
 */
public class LineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Point[] points;
    private float scale = 1f;
    private int photoW;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2F6BFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * 左上、右上、左下、右下四个角
     */
    public void setPoint(Point leftTop, Point rightTop, Point leftBottom, Point rightBottom) {
        // The array is stored clockwise (left-top, right-top, right-bottom, left-bottom), not in
        // parameter order, so the path runs round the edge instead of crossing itself.
        points = new Point[]{leftTop, rightTop, rightBottom, leftBottom};
        invalidate();
    }

    /**
     * 预览图的宽度（像素）
     */
    public void setPhotoW(int photoW) {
        this.photoW = photoW;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public void clearLine() {
        points = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null) {
            return;
        }
        path.reset();
        for (int i = 0; i < points.length; i++) {
            // Each corner is multiplied by scale; e.g. a corner at (1000, 500) with scale 0.5
            // lands at (500, 250) in the view.
            float x = points[i].x * scale;
            float y = points[i].y * scale;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // close() adds the last edge, from left-bottom back to left-top.
        path.close();
        canvas.drawPath(path, paint);
    }
}
