/*
 * Binds the certificates dialog layout: a LinearLayout root with two TextViews, a CustomTextView
 * action and a RecyclerView. The inflate overloads reach bind. bind resolves the children in order
 * and stops at the first missing one. It then throws with that id's resource name; otherwise it
 * returns a holder exposing all four children and the root.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class DialogCerificatesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cameraTips;

    @NonNull
    public final CustomTextView ctCamera;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTitle;

    private DialogCerificatesBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraTips,
            @NonNull CustomTextView ctCamera, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cameraTips = cameraTips;
        this.ctCamera = ctCamera;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCerificatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCerificatesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach, so the view returned is this layout's root and bind searches
        // beneath it; the addView below attaches it when asked.
        View root = inflater.inflate(R.layout.dialog_cerificates, parent, false);
        // attachToParent set to true needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCerificatesBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // camera_tips is checked first; a layout missing it and later views reports
            // camera_tips only.
            id = R.id.camera_tips;
            TextView cameraTips = ViewBindings.findChildViewById(rootView, id);
            if (cameraTips == null) {
                break missingId;
            }

            id = R.id.ct_camera;
            CustomTextView ctCamera = ViewBindings.findChildViewById(rootView, id);
            if (ctCamera == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // The result is cast to RecyclerView on assignment, so a view with this id of an
            // unrelated type throws ClassCastException instead of taking the missing-id path.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root has to be a LinearLayout for this cast to pass.
            return new DialogCerificatesBinding((LinearLayout) rootView, cameraTips, ctCamera,
                    recyclerView, tvTitle);
        }
        // Example: if recyclerView is absent but camera_tips and ct_camera are found, id equals
        // R.id.recyclerView and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
