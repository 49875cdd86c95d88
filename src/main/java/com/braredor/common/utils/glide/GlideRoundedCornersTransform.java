/*
 * A Glide transformation that first centre-crops through its CenterCrop parent, then redraws the
 * result with rounded corners on all sides, on the top only or on the bottom only. The radius is
 * given in dp and converted to pixels once, in the constructor. equals, hashCode and the disk
 * cache key all come from the radius and corner type. This lets Glide reuse results for equal
 * settings and keep different settings apart.
 */
package com.braredor.common.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁切，再按 CornerType 画圆角（半径单位 dp）
 */
public class GlideRoundedCornersTransform extends CenterCrop {

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    private final float mRadius;
    private final CornerType mCornerType;

    public GlideRoundedCornersTransform(Context context, float radius, CornerType cornerType) {
        // Pixels are dp times density. For example, 8 dp on a density-3 screen gives 24 px.
        this.mRadius = radius * context.getResources().getDisplayMetrics().density;
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The parent crops to outWidth by outHeight, so the corners are drawn at the size that
        // will be shown.
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // A bitmap taken from Glide's pool comes back with its pixels cleared, so the corners left
        // outside the rounded rect stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP tiling and no matrix, the shader paints each source pixel at its own
        // position. Any shape drawn with this paint therefore copies that part of the image.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // 只要上边或下边圆角时，把另一边补成直角
        if (mCornerType == CornerType.TOP) {
            // Redraws a bottom strip one radius high as a plain rectangle, which squares off the
            // two lower corners. With a 24 px radius on a 200 px tall bitmap, it covers y from 176
            // to 200.
            canvas.drawRect(0, height - mRadius, width, height, paint);
        } else if (mCornerType == CornerType.BOTTOM) {
            // For BOTTOM, the same is done with a top strip, which squares off the upper corners.
            canvas.drawRect(0, 0, width, mRadius, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key has to change with every setting that changes the output, so both the pixel
        // radius and the enum name go into it.
        messageDigest.update(("GlideRoundedCornersTransform" + mRadius + mCornerType).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform
                && ((GlideRoundedCornersTransform) o).mRadius == mRadius
                && ((GlideRoundedCornersTransform) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return ("GlideRoundedCornersTransform" + mRadius + mCornerType).hashCode();
    }
}
