/*
 * Loads an image from a URL string, a File or a Bitmap into an ImageView through Glide. A null
 * view makes every method return without loading anything. The last method bypasses both caches
 * and shows a fixed drawable when loading fails.
 */
package com.braredor.common.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braredor.common.R;

import java.io.File;

/**
 * 旧版图片加载（Glide）
 */
public class ImageLoaderUtils {

    public static void display(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Glide.with on the view's own context ties the request to the screen that holds the view.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void display(ImageView imageView, File file) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    public static void display(ImageView imageView, Bitmap bitmap) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(bitmap).into(imageView);
    }

    /**
     * 不用缓存（图片会被覆盖保存），失败时显示默认图
     */
    public static void displaNoCahceDefalutResouce(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // This uses the given context rather than the view's. Skipping both the memory and disk
        // caches means every call reloads from the source, so a file saved again under the same
        // path shows its new content.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.ic_all_document_empty))
                .into(imageView);
    }
}
