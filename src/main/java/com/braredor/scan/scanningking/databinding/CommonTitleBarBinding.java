/*
 * Wraps the title bar layout, a RelativeLayout holding four TextViews, so callers reach those
 * views through typed fields instead of repeated id lookups. Both inflate overloads end in bind,
 * which resolves every required child once, in a fixed order, and builds an immutable holder.
 * getRoot then returns the inflated root for use as a content view or as a child of another
 * container. A layout that lacks any of the four ids fails inside bind, not later when the view is
 * first used.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class CommonTitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCenterText;

    @NonNull
    public final TextView tvCropText;

    @NonNull
    public final TextView tvLeftText;

    @NonNull
    public final TextView tvRightText;

    private CommonTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCenterText,
            @NonNull TextView tvCropText, @NonNull TextView tvLeftText,
            @NonNull TextView tvRightText) {
        this.rootView = rootView;
        this.tvCenterText = tvCenterText;
        this.tvCropText = tvCropText;
        this.tvLeftText = tvLeftText;
        this.tvRightText = tvRightText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params for the root, so
        // use the three-argument form when the host container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the call returns the layout's own root; attaching is
        // left to the addView below, which keeps bind from receiving the parent instead.
        View root = inflater.inflate(R.layout.common_title_bar, parent, false);
        // When attachToParent is true the parent must be non-null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonTitleBarBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.tv_center_text;
            TextView tvCenterText = ViewBindings.findChildViewById(rootView, id);
            if (tvCenterText == null) {
                break missingId;
            }

            id = R.id.tv_crop_text;
            TextView tvCropText = ViewBindings.findChildViewById(rootView, id);
            if (tvCropText == null) {
                break missingId;
            }

            id = R.id.tv_left_text;
            TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftText == null) {
                break missingId;
            }

            id = R.id.tv_right_text;
            TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
            if (tvRightText == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout; any other root
            // type throws ClassCastException here.
            return new CommonTitleBarBinding((RelativeLayout) rootView, tvCenterText, tvCropText,
                    tvLeftText, tvRightText);
        }
        // Example: if tv_crop_text is absent, id still holds R.id.tv_crop_text when the block is
        // left, so the message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
