/*
 * Binds the add-postil dialog layout, a LinearLayout root containing a close ImageView and a
 * VerticalRecyclerView. Both inflate paths end in bind. bind requires both children and raises
 * NullPointerException with the missing id's resource name if either is absent. The returned
 * holder gives typed access to those views plus the root.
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
import com.lxj.xpopup.widget.VerticalRecyclerView;

public final class DialogAddPostilBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final VerticalRecyclerView recyclerView;

    private DialogAddPostilBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull VerticalRecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddPostilBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddPostilBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the returned view is the dialog's own root and
        // bind can search beneath it.
        View root = inflater.inflate(R.layout.dialog_add_postil, parent, false);
        // Attaching with a null parent would fail here, so a parent is required whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddPostilBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // iv_close is checked before recyclerView, so a layout missing both reports iv_close.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // The assignment casts to VerticalRecyclerView; a view with this id of another type
            // throws ClassCastException rather than taking the missing-view path.
            VerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DialogAddPostilBinding((LinearLayout) rootView, ivClose, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
