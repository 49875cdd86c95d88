/*
 * Binds the translation toolbar layout. Its RelativeLayout root holds a back image, a swap image,
 * a RadioGroup with two MDMRadioButton language choices and a retry TextView. The inflate
 * overloads feed the inflated root to bind. bind looks up each child by id, stops at the first one
 * missing and throws with that id's resource name; otherwise it returns a holder whose fields stay
 * fixed. The rlTranslateLayout field and getRoot both return the root view.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.MDMRadioButton;
import com.braredor.scan.scanningking.R;

public final class CommonTranslateToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView ivChange;

    @NonNull
    public final MDMRadioButton rbFromLanguage;

    @NonNull
    public final MDMRadioButton rbToLanguage;

    @NonNull
    public final RadioGroup rgTranslateLayout;

    @NonNull
    public final RelativeLayout rlTranslateLayout;

    @NonNull
    public final TextView tvRetryCamera;

    private CommonTranslateToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull ImageView ivChange, @NonNull MDMRadioButton rbFromLanguage,
            @NonNull MDMRadioButton rbToLanguage, @NonNull RadioGroup rgTranslateLayout,
            @NonNull RelativeLayout rlTranslateLayout, @NonNull TextView tvRetryCamera) {
        this.rootView = rootView;
        this.back = back;
        this.ivChange = ivChange;
        this.rbFromLanguage = rbFromLanguage;
        this.rbToLanguage = rbToLanguage;
        this.rgTranslateLayout = rgTranslateLayout;
        this.rlTranslateLayout = rlTranslateLayout;
        this.tvRetryCamera = tvRetryCamera;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTranslateToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonTranslateToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred to the addView below, so the inflater returns this layout's root,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.common_translate_toolbar, parent, false);
        // Passing true with a null parent fails on this call, so callers that want attachment must
        // supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonTranslateToolbarBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // Lookups run back, iv_change, rb_from_language, rb_to_language, rg_translate_layout,
            // tv_retry_camera; only the first absent one is reported, even if several are missing.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.iv_change;
            ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
            if (ivChange == null) {
                break missingId;
            }

            id = R.id.rb_from_language;
            // The result is assigned to an MDMRadioButton, so a view with this id of a different
            // type throws ClassCastException instead of taking the missing-view path.
            MDMRadioButton rbFromLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rbFromLanguage == null) {
                break missingId;
            }

            id = R.id.rb_to_language;
            MDMRadioButton rbToLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rbToLanguage == null) {
                break missingId;
            }

            id = R.id.rg_translate_layout;
            RadioGroup rgTranslateLayout = ViewBindings.findChildViewById(rootView, id);
            if (rgTranslateLayout == null) {
                break missingId;
            }

            // This is the root itself rather than a looked-up child, so it needs no null check;
            // the cast throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout rlTranslateLayout = (RelativeLayout) rootView;

            id = R.id.tv_retry_camera;
            TextView tvRetryCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvRetryCamera == null) {
                break missingId;
            }

            return new CommonTranslateToolbarBinding((RelativeLayout) rootView, back, ivChange,
                    rbFromLanguage, rbToLanguage, rgTranslateLayout, rlTranslateLayout,
                    tvRetryCamera);
        }
        // id holds the last value assigned before the break; if, for example, tv_retry_camera
        // alone is missing, its name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
