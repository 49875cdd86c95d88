/*
 * Stacks plain image views inside a frame layout, each placed by its left and top margins;
 * children added later are drawn over earlier ones. Positions are in this layout's coordinates and
 * are rounded to whole pixels. Each view takes the bitmap's own pixel size, so FIT_XY shows the
 * image unscaled.
 */
package com.braredor.scan.scanningking.view.mySticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 盖在擦除画板上的一层：矩形橡皮擦擦过的地方放一块同样大小的图片
 */
public class StickerView extends FrameLayout {

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在 (left, top) 处放一张图片，大小与图片相同
     */
    public void addBitImage(Bitmap bitmap, float left, float top) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.leftMargin = Math.round(left);
        params.topMargin = Math.round(top);
        addView(imageView, params);
    }
}
