/*
 * Binds the item_vip_privilege layout, a LinearLayout root with one required TextView stored in
 * text. Both inflate overloads inflate the layout and delegate to bind. bind looks up R.id.text
 * and either builds the holder or throws a NullPointerException naming that id.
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

public final class ItemVipPrivilegeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A TextView found under R.id.text; bind guarantees it is non-null.
     */
    @NonNull
    public final TextView text;

    /**
     * Private, so instances only come from bind after the lookup succeeds.
     */
    private ItemVipPrivilegeBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root, since no parent is passed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but attaches only in addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_vip_privilege, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipPrivilegeBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // A single lookup, so any failure reports R.id.text.
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The view handed to bind must be a LinearLayout, or the cast throws
            // ClassCastException.
            return new ItemVipPrivilegeBinding((LinearLayout) rootView, text);
        }
        // getResourceName supplies the full package:type/entry name shown in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
