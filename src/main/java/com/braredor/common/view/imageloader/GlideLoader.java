/*
 * Image loader built on Glide. Both methods crop to a circle, and an empty url sets a fallback
 * resource directly without starting a request.
 */
package com.braredor.common.view.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 实现的图片加载
 */
public class GlideLoader implements ILoader {

    @Override
    public void loadAvatar(ImageView target, String url) {
        if (TextUtils.isEmpty(url)) {
            target.setImageResource(ILFactory.DEFAULT_AVATAR);
            return;
        }
        Glide.with(target.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(ILFactory.DEFAULT_AVATAR)
                        .error(ILFactory.DEFAULT_AVATAR)
                        .circleCrop())
                .into(target);
    }

    @Override
    public void loadCirImageView(ImageView target, String url, Options options) {
        if (options == null) {
            // A null options falls back to the default avatar for both the placeholder and the
            // error image.
            options = Options.defaultOptions();
        }
        if (TextUtils.isEmpty(url)) {
            // With no url only the error image is shown; when loadErrorResId is 0 the view keeps
            // whatever it showed before.
            if (options.loadErrorResId != 0) {
                target.setImageResource(options.loadErrorResId);
            }
            return;
        }
        RequestOptions requestOptions = new RequestOptions().circleCrop();
        // Resource ids of 0 are skipped, so Glide gets no placeholder or error image for them.
        if (options.loadingResId != 0) {
            requestOptions = requestOptions.placeholder(options.loadingResId);
        }
        if (options.loadErrorResId != 0) {
            requestOptions = requestOptions.error(options.loadErrorResId);
        }
        Glide.with(target.getContext()).load(url).apply(requestOptions).into(target);
    }
}
