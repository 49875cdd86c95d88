/*
 * Binds the item_user_vip layout, whose root is a ShadowLayout from the com.lihang library and
 * whose two required children are an ImageView and a TextView. Either inflate overload inflates
 * the layout and calls bind, and bind also accepts a view inflated elsewhere. bind looks up iv_img
 * and then tv_title, and throws on the first one it cannot find.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class ItemUserVipBinding implements ViewBinding {
    /**
     * Typed as ShadowLayout, so getRoot hands callers that type directly without a cast.
     */
    @NonNull
    private final ShadowLayout rootView;

    /**
     * Found under R.id.iv_img within this root only.
     */
    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvTitle;

    private ItemUserVipBinding(@NonNull ShadowLayout rootView, @NonNull ImageView ivImg,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that addView below is the only attach step; the parent still supplies
        // layout params, and a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.item_user_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserVipBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The first null lookup breaks out of this block, leaving id on the missing entry for the
        // message.
        missingId: {
            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed to bind is not a ShadowLayout; this
            // runs after both children are found.
            return new ItemUserVipBinding((ShadowLayout) rootView, ivImg, tvTitle);
        }
        // The message carries the failing id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
