/*
 * Binds the areal count animation tips dialog layout, a LinearLayout root holding a CustomTextView
 * action and a LottieAnimationView. Both inflate overloads end in bind. bind checks ct_know, then
 * lottie_anim, and returns the holder only when both are present; otherwise it throws
 * NullPointerException naming the first one missing.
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

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class DialogCountArealAnimationTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView ctKnow;

    @NonNull
    public final LottieAnimationView lottieAnim;

    private DialogCountArealAnimationTipsBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView ctKnow, @NonNull LottieAnimationView lottieAnim) {
        this.rootView = rootView;
        this.ctKnow = ctKnow;
        this.lottieAnim = lottieAnim;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCountArealAnimationTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the result is a standalone root, for example for a
        // dialog to host.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCountArealAnimationTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left out of inflation so the returned view is this layout's root; the
        // addView below performs any attachment.
        View root = inflater.inflate(R.layout.dialog_count_areal_animation_tips, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCountArealAnimationTipsBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.ct_know;
            // ct_know is looked up first, so a layout missing both views reports ct_know.
            CustomTextView ctKnow = ViewBindings.findChildViewById(rootView, id);
            if (ctKnow == null) {
                break missingId;
            }

            id = R.id.lottie_anim;
            // Typed as LottieAnimationView, so a different view type under this id throws
            // ClassCastException rather than following the break.
            LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnim == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogCountArealAnimationTipsBinding((LinearLayout) rootView, ctKnow,
                    lottieAnim);
        }
        // If only lottie_anim is missing, id holds R.id.lottie_anim here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
