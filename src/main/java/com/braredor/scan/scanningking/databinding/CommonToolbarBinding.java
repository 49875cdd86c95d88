/*
 * Binds the toolbar layout, a LinearLayout root containing a MyToolbar, to a holder with typed
 * fields. Both inflate overloads route through bind. bind checks for the one required child and
 * throws, naming its id, when it is absent.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public final class CommonToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llToolbarLayout;

    @NonNull
    public final MyToolbar toolbar;

    private CommonToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llToolbarLayout, @NonNull MyToolbar toolbar) {
        this.rootView = rootView;
        this.llToolbarLayout = llToolbarLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation; the explicit addView afterwards makes
        // sure bind always gets the layout root rather than the parent.
        View root = inflater.inflate(R.layout.common_toolbar, parent, false);
        // A true attachToParent needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonToolbarBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // llToolbarLayout is the root itself, not a child lookup, so it and getRoot return the
            // same view; the cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout llToolbarLayout = (LinearLayout) rootView;

            id = R.id.toolbar;
            MyToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new CommonToolbarBinding((LinearLayout) rootView, llToolbarLayout, toolbar);
        }
        // R.id.toolbar is the only lookup in the block, so it is the only id that can reach this
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
