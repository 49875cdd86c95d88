/*
 * Holds the single required view of the item_vip_img layout, an ImageView inside a LinearLayout
 * root. The inflate overloads inflate the layout and pass it to bind, which finds iv_img and
 * either builds the holder or throws, naming that id.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ItemVipImgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.iv_img; the search is scoped to this layout's root.
     */
    @NonNull
    public final ImageView ivImg;

    private ItemVipImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg) {
        this.rootView = rootView;
        this.ivImg = ivImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipImgBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root, since no parent is given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; addView below attaches, and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_vip_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipImgBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // With one lookup, a failure always reports R.id.iv_img.
        missingId: {
            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            // ClassCastException is thrown if the view given to bind is not a LinearLayout.
            return new ItemVipImgBinding((LinearLayout) rootView, ivImg);
        }
        // getResourceName gives the readable id name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
