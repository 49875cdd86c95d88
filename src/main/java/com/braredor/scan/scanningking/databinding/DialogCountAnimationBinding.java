/*
 * Binds the count animation dialog layout, a LinearLayout root holding a close image and a
 * LottieAnimationView. Both inflate overloads pass the inflated root to bind. bind requires both
 * views and throws with the missing id's resource name if either lookup returns null.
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

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.scan.scanningking.R;

public final class DialogCountAnimationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final LottieAnimationView lottieAnim;

    private DialogCountAnimationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgClose, @NonNull LottieAnimationView lottieAnim) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.lottieAnim = lottieAnim;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCountAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent, as used when the view is handed to a dialog.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCountAnimationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so this returns the layout's own root, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.dialog_count_animation, parent, false);
        // When attaching, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCountAnimationBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.img_close;
            // The lookup is scoped to this root, so img_close, also used in other dialog layouts,
            // resolves only within this one.
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.lottie_anim;
            // A view under lottie_anim that is not a LottieAnimationView throws ClassCastException
            // here instead of reaching the missing-view message.
            LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnim == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new DialogCountAnimationBinding((LinearLayout) rootView, imgClose, lottieAnim);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
