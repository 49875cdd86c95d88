/*
 * Holds one freehand stroke as a Path in image pixels, plus the paint to draw it with. DoodleView
 * creates it at the down point through startPath, the gesture listener extends it with lineTo, and
 * draw replays the whole path whenever the view or the export canvas draws its items.
 */
package com.braredor.common.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.braredor.common.doodle.core.IDoodleColor;
import com.braredor.common.doodle.core.IDoodleItem;
import com.braredor.common.doodle.core.IDoodlePen;

/**
 * 手绘的一笔，坐标为图片像素；橡皮擦用原图的像素去画，即擦回原图
 */
class DoodlePath implements IDoodleItem {
    private final Path mPath = new Path();
    private final IDoodlePen mPen;
    private final IDoodleColor mColor;
    private final float mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DoodlePath(Bitmap original, IDoodlePen pen, IDoodleColor color, float size, float x, float y) {
        mPen = pen;
        mColor = color;
        mSize = size;
        mPath.moveTo(x, y);
        // 只点一下也留下一个点
        mPath.lineTo(x + 0.1f, y + 0.1f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The width is in image pixels and the canvas is scaled before drawing. So size 20 at a
        // fit scale of 0.5 appears about 10 screen pixels wide, while the exported bitmap keeps
        // 20.
        mPaint.setStrokeWidth(size);
        if (pen == DoodlePen.ERASER) {
            // The shader samples the original bitmap at the same image coordinates the path uses,
            // so an eraser stroke paints the source pixels back. CLAMP repeats the edge pixels
            // outside the image, and the color is ignored in this case.
            mPaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            mPaint.setColor(color.getColor());
        }
    }

    void lineTo(float x, float y) {
        mPath.lineTo(x, y);
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
