/*
 * Wraps the item_tool_child layout, a RelativeLayout holding an ImageView and a TextView, so
 * callers reach those views through fields instead of repeated lookups. Both inflate overloads
 * inflate the layout and pass the result to bind, which is also the entry point for a view
 * inflated elsewhere. bind checks the image first, then the title, and throws on the first one it
 * cannot find.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ItemToolChildBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvChildTitle;

    /**
     * Private, so a holder can only come from bind, which reaches this constructor only after
     * checking that every view is non-null.
     */
    private ItemToolChildBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImg,
            @NonNull TextView tvChildTitle) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvChildTitle = tvChildTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToolChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given the parent only for layout params; attaching happens below when
        // asked, and a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.item_tool_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolChildBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // If iv_img is missing, id is still R.id.iv_img when control reaches the throw, and
        // tv_child_title is never looked up.
        missingId: {
            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tv_child_title;
            TextView tvChildTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvChildTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a RelativeLayout.
            return new ItemToolChildBinding((RelativeLayout) rootView, ivImg, tvChildTitle);
        }
        // The message carries the resource name of the first id not found under the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
