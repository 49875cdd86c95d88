/*
 * Zoomable image view that draws numbered rectangles over the picture for a list of recognized
 * items. setPoints stores the items and a scale factor, then asks for a redraw. onDraw lets the
 * superclass draw the image and reads the current image matrix into the scale and translation
 * fields. It then applies that matrix to the canvas, so each rectangle, circle and label follows
 * zoom and pan in the drawable's own pixel space.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.view.AdaptiveLevelScales;
import com.braredor.scan.scanningking.bean.PhotoArticleBean;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * 识图 自定义实现
 */

public class LogoArticleView extends SketchImageView {
    @SuppressWarnings("unused")
    private float mScaleX, mScaleY, mTransX, mTransY;
    /**
     * Reused buffer for the nine image-matrix entries, so a draw does not allocate a new array.
     */
    private float[] mMatrixValue = new float[9];
    private Context mContext;
    private Paint pointPaint, textPaint;
    /**
     * Multiplier applied to every location coordinate and size before drawing; it is set together
     * with the points.
     */
    float mScale;
    private List<PhotoArticleBean> mPoints = new ArrayList<>();

    public LogoArticleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LogoArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LogoArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        setZoomEnabled(true);
        getZoomer().setZoomScales(new AdaptiveLevelScales());

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStrokeWidth(6f);
        pointPaint.setColor(Color.parseColor("#3D81FC"));


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DisplayUtil.dip2px(mContext, 20f));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setAntiAlias(true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        invalidate();
    }

    /**
     * Copies the items into the view's own list, so later edits to the caller's list have no
     * effect. An empty list clears the overlay, and a null list makes addAll throw.
     */
    public void setPoints(List<PhotoArticleBean> points, float scale) {
        mScale = scale;
        mPoints.clear();
        mPoints.addAll(points);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw so the overlay lands on top of the image, and reads this frame's
        // matrix before anything is drawn.
        getDrawablePosition();
        getDrawablePoint(canvas);
    }

    /**
     * 读取图片矩阵的缩放和平移值
     */
    private void getDrawablePosition() {
        Drawable d = getDrawable();
        // With no drawable the fields keep their previous values, which are 0 before any image has
        // been shown.
        if (d != null) {
            Matrix m = getImageMatrix();
            m.getValues(mMatrixValue);
            mScaleX = mMatrixValue[Matrix.MSCALE_X];
            mScaleY = mMatrixValue[Matrix.MSCALE_Y];
            mTransX = mMatrixValue[Matrix.MTRANS_X];
            mTransY = mMatrixValue[Matrix.MTRANS_Y];
        }
    }

    /**
     * 绘制矩形，不支持旋转的图片
     */
    private void getDrawablePoint(Canvas canvas) {
        // Translating before scaling maps a drawable point (x, y) to (mTransX + x*mScaleX, mTransY
        // + y*mScaleY), which is how the image itself is placed.
        canvas.translate(mTransX, mTransY);
        canvas.scale(mScaleX, mScaleY);

        Rect textRect = new Rect();
        if (mPoints.size() > 0) {
            for (int i = 0; i < mPoints.size(); i++) {
                if (mPoints.get(i).getLocation() != null) {
                    // Example: left 100, top 50, width 200 and height 80 with mScale 0.5 give a
                    // rectangle from (50, 25) to (150, 65), truncated to int.
                    float vertical_width = mPoints.get(i).getLocation().getWidth() * mScale;
                    float vertical_height = mPoints.get(i).getLocation().getHeight() * mScale;
                    float left = mPoints.get(i).getLocation().getLeft() * mScale;
                    float top = mPoints.get(i).getLocation().getTop() * mScale;

                    // 绘制矩形
                    Rect src = new Rect((int) left, (int) top,
                            (int) (left + vertical_width), (int) (top + vertical_height));
                    pointPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(src, pointPaint);
                    pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The filled circle has radius 40 in drawable units and is centered on the
                    // rectangle's top-right corner, so it scales with zoom.
                    canvas.drawCircle(left + vertical_width, top, 40, pointPaint);

                    String text = "" + (i + 1);
                    textPaint.getTextBounds(text, 0, text.length(), textRect);
                    // Center alignment puts the 1-based index on the circle's x, and moving the
                    // baseline down by half the text height roughly centers the digits on the
                    // corner.
                    canvas.drawText(text, left + vertical_width, top + textRect.height() / 2, textPaint);
                }
            }
        }
    }

}
