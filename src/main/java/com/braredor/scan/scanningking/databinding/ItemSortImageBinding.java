/*
 * Holds direct references to the views of the item_sort_image layout: a FrameLayout root, two
 * ImageViews and a text view. A caller can inflate the layout through either inflate overload, or
 * hand an already inflated view to bind. Both paths end in bind, which looks up each child by id
 * and builds the holder only when all three are found. The fields are final, so the holder can be
 * kept beside the view and reused without further lookups.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ItemSortImageBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; it is private, so callers reach it only through the
     * ViewBinding contract.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSortImage;

    @NonNull
    public final AppCompatTextView tvNum;

    private ItemSortImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
            @NonNull ImageView ivSortImage, @NonNull AppCompatTextView tvNum) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivSortImage = ivSortImage;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSortImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root is left detached and gets no layout params from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSortImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // the parent, while the lines below do the attaching; attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.item_sort_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSortImageBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // A failed lookup breaks out of this labeled block to the throw below, and id still holds
        // the id that failed; when every lookup succeeds, the method returns from inside the
        // block.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_sort_image;
            ImageView ivSortImage = ViewBindings.findChildViewById(rootView, id);
            if (ivSortImage == null) {
                break missingId;
            }

            id = R.id.tv_num;
            AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind is not a FrameLayout,
            // and it is reached only after all three children are found.
            return new ItemSortImageBinding((FrameLayout) rootView, ivClose, ivSortImage, tvNum);
        }
        // getResourceName returns the full package:type/entry name, so the message names exactly
        // which id the lookup missed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
