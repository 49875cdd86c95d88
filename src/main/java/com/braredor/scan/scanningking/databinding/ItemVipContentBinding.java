/*
 * Gives typed access to the views of the item_vip_content layout, a LinearLayout holding an
 * ImageView icon and an AppCompatTextView. The inflate overloads inflate that layout and delegate
 * to bind, which callers may also use with a view they already hold. bind resolves iv_icon and
 * then tv_content under the root, and returns the holder only when both exist.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ItemVipContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An ImageView found under R.id.iv_icon.
     */
    @NonNull
    public final ImageView ivIcon;

    /**
     * An AppCompatTextView found under R.id.tv_content; a view of another class under that id
     * cannot be assigned here.
     */
    @NonNull
    public final AppCompatTextView tvContent;

    private ItemVipContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params but never attaches there; the attaching,
        // when asked, happens in addView below.
        View root = inflater.inflate(R.layout.item_vip_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipContentBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Checks iv_icon first; if it is missing, tv_content is never looked up, and the message
        // names iv_icon.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or ClassCastException is thrown.
            return new ItemVipContentBinding((LinearLayout) rootView, ivIcon, tvContent);
        }
        // Converts the failing id to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
