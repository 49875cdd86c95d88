/*
 * Binds the item_tool_title layout, a LinearLayout whose single required child is a TextView
 * stored in ivTitle. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * that one child and either returns the holder or throws, naming the missing id.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ItemToolTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Despite the iv prefix, this is a TextView; bind finds it under R.id.iv_title.
     */
    @NonNull
    public final TextView ivTitle;

    private ItemToolTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView ivTitle) {
        this.rootView = rootView;
        this.ivTitle = ivTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent; the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToolTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when attachToParent is true, so that addView below is the only
        // place the root joins the parent.
        View root = inflater.inflate(R.layout.item_tool_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolTitleBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // With a single lookup, any failure reports R.id.iv_title.
        missingId: {
            id = R.id.iv_title;
            TextView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a LinearLayout, or ClassCastException
            // is thrown.
            return new ItemToolTitleBinding((LinearLayout) rootView, ivTitle);
        }
        // getResourceName turns the failing id into its readable package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
