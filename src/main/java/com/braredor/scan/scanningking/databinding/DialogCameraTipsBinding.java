/*
 * Binds the camera tips dialog layout. Its LinearLayout root holds a CustomTextView action, a
 * close image, a LottieAnimationView and two TextViews. The inflate overloads pass the inflated
 * root to bind. bind checks ct_camera, img_close, lottie_anim, tv_text and tv_title in that order
 * and builds the holder only when all five exist. If any is absent it throws NullPointerException
 * naming the first one missing, so a broken layout fails at bind time, before any field is used.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class DialogCameraTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView ctCamera;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final LottieAnimationView lottieAnim;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTitle;

    private DialogCameraTipsBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView ctCamera, @NonNull ImageView imgClose,
            @NonNull LottieAnimationView lottieAnim, @NonNull TextView tvText,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ctCamera = ctCamera;
        this.imgClose = imgClose;
        this.lottieAnim = lottieAnim;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCameraTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the result is a detached root ready to be
        // set as a dialog's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCameraTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, which guarantees the returned view is this layout's
        // root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_camera_tips, parent, false);
        // Supplying true without a parent fails at addView, so the two arguments must agree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCameraTipsBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // ct_camera is the first check, so it is the id reported when the layout has none of
            // these views.
            id = R.id.ct_camera;
            CustomTextView ctCamera = ViewBindings.findChildViewById(rootView, id);
            if (ctCamera == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.lottie_anim;
            // Assigned as LottieAnimationView; a view of another type under lottie_anim throws
            // ClassCastException rather than the missing-view error.
            LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnim == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
            return new DialogCameraTipsBinding((LinearLayout) rootView, ctCamera, imgClose,
                    lottieAnim, tvText, tvTitle);
        }
        // id still holds the value set just before the failing lookup, so the message names
        // exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
