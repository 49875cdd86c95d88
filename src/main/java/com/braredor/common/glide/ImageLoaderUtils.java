package com.braredor.common.glide;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.braredor.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views through Glide.
 */
public class ImageLoaderUtils {

    /**
     * Shows the picture at {@code path}; a plain grey stands in while it loads or when it cannot.
     */
    public static void display(ImageView imageView, String path) {
        if (imageView == null) {
            return;
        }
        ColorDrawable placeholder = new ColorDrawable(imageView.getContext().getResources().getColor(R.color.color_F5F6FA));
        Glide.with(imageView.getContext())
                .load(path)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Shows the picture at {@code path} read anew from the file (no memory or disk cache), since
     * the file may have been written again under the same name.
     */
    public static void displaNoCahceDefalutResouce(Activity activity, ImageView imageView, String path) {
        if (activity == null || activity.isFinishing() || imageView == null) {
            return;
        }
        ColorDrawable placeholder = new ColorDrawable(activity.getResources().getColor(R.color.color_F5F6FA));
        Glide.with(activity)
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
