/*
 * Image view that outlines recognized text lines on top of its picture. setTextPoints copies the
 * result list and asks for a redraw. onDraw maps each location from original bitmap pixels through
 * the same transform the image uses, then strokes the rectangle.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.braredor.common.http.bean.ReadReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别页的图片：显示原图，并框出识别到的每一行文字
 */
public class ExtractTextImageView extends AppCompatImageView {
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ReadReportBean.WordsResultDTO> textPoints = new ArrayList<>();
    /**
     * Reused for every box so drawing allocates no rectangles.
     */
    private final RectF rect = new RectF();

    public ExtractTextImageView(Context context) {
        super(context);
        init();
    }

    public ExtractTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtractTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2);
        boxPaint.setColor(Color.parseColor("#4CB3FE"));
    }

    /**
     * 识别到的文字行（位置为原图像素）
     */
    public void setTextPoints(List<ReadReportBean.WordsResultDTO> points) {
        textPoints.clear();
        if (points != null) {
            // Copied into the view's own list, so later changes to the caller's list are not seen;
            // null just clears the boxes.
            textPoints.addAll(points);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || textPoints.isEmpty()) {
            return;
        }
        Matrix matrix = new Matrix();
        if (getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() != null) {
            // 位置按原图像素给出，先换算到图片的显示尺寸
            float ratio = getDrawable().getIntrinsicWidth() / (float) ((BitmapDrawable) getDrawable()).getBitmap().getWidth();
            // Example: a 1000 px wide bitmap with an intrinsic width of 1500 gives a ratio of 1.5.
            matrix.setScale(ratio, ratio);
        }
        // Next comes the image matrix (fit, crop and so on), then the padding, since the image
        // matrix works inside the padded content area.
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        for (ReadReportBean.WordsResultDTO point : textPoints) {
            ReadReportBean.WordsResultDTO.LocationDTO l = point.getLocation();
            // Results without a location get no box.
            if (l == null) {
                continue;
            }
            rect.set(l.getLeft(), l.getTop(), l.getLeft() + l.getWidth(), l.getTop() + l.getHeight());
            matrix.mapRect(rect);
            canvas.drawRect(rect, boxPaint);
        }
    }
}
