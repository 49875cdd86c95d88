package com.braredor.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Draws a text watermark over an area of the given width and height: the text repeated in
 * slanted rows, in the chosen colour, size and alpha, on a transparent bitmap.
 * The font size is a scale (a size of 10 on a 360 px wide area is a 10 px font), so the same
 * mark keeps its look on a small preview and on a full-size page.
 */
public class WaterMarkManager {
    private static final int BASE_WIDTH = 360;
    private static final float DEGREES = -30f;

    private final Context mContext;
    private final int mWidth;
    private final int mHeight;
    private final String mText;
    private int mFontSize = 10;
    private int mFontAlpha = 255;
    private int mPaintColor = Color.BLACK;
    private Bitmap mCurrentBitmap;

    public WaterMarkManager(Context context, int width, int height, String text) {
        this.mContext = context;
        this.mWidth = Math.max(width, 1);
        this.mHeight = Math.max(height, 1);
        this.mText = text == null ? "" : text;
    }

    public void setFontSize(int fontSize) {
        this.mFontSize = fontSize;
    }

    /**
     * @param alpha 0 (invisible) to 255 (opaque)
     */
    public void setFontAlpha(int alpha) {
        this.mFontAlpha = Math.max(0, Math.min(255, alpha));
    }

    public void setPaintColor(int color) {
        this.mPaintColor = color;
    }

    /**
     * Draws the mark with the current settings and returns it as a drawable of the area's size.
     */
    public Drawable initMarkTextBitmapDrawable() {
        mCurrentBitmap = createMarkBitmap();
        BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), mCurrentBitmap);
        drawable.setBounds(0, 0, mWidth, mHeight);
        return drawable;
    }

    /**
     * The mark last drawn; drawn now with the current settings when none was drawn yet.
     */
    public Bitmap getmCurrentBitmap() {
        if (mCurrentBitmap == null) {
            mCurrentBitmap = createMarkBitmap();
        }
        return mCurrentBitmap;
    }

    private Bitmap createMarkBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        if (TextUtils.isEmpty(mText)) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mPaintColor);
        paint.setAlpha(mFontAlpha);
        paint.setTextSize(Math.max(1, mFontSize) * mWidth / (float) BASE_WIDTH);

        Rect bounds = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), bounds);
        float textWidth = Math.max(paint.measureText(mText), 1f);
        float textHeight = Math.max(bounds.height(), 1);
        float stepX = textWidth * 1.5f;
        float stepY = textHeight * 4f;

        // Rows are laid over the whole diagonal so that the slanted rows still cover the corners.
        float diagonal = (float) Math.sqrt((double) mWidth * mWidth + (double) mHeight * mHeight);
        canvas.save();
        canvas.rotate(DEGREES, mWidth / 2f, mHeight / 2f);
        int row = 0;
        for (float y = (mHeight - diagonal) / 2f; y < (mHeight + diagonal) / 2f + stepY; y += stepY, row++) {
            float offset = (row % 2) * stepX / 2f;
            for (float x = (mWidth - diagonal) / 2f - offset; x < (mWidth + diagonal) / 2f; x += stepX) {
                canvas.drawText(mText, x, y, paint);
            }
        }
        canvas.restore();
        return bitmap;
    }
}
