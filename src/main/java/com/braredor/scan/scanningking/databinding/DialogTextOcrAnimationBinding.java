/*
 * Gives typed access to the two required children of the dialog_text_ocr_animation layout and to
 * its LinearLayout root. The inflate overloads create the tree from that layout and route it
 * through bind. bind finds ctClose and then lottieAnim by id. It builds the binding only if both
 * exist and otherwise throws a NullPointerException naming the missing id.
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

public final class DialogTextOcrAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView ctClose;

  @NonNull
  public final LottieAnimationView lottieAnim;

  private DialogTextOcrAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView ctClose, @NonNull LottieAnimationView lottieAnim) {
    this.rootView = rootView;
    this.ctClose = ctClose;
    this.lottieAnim = lottieAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextOcrAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextOcrAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_text_ocr_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextOcrAnimationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set.
    // If ct_close is missing, lottie_anim is never looked up and the message names ct_close.
    missingId: {
      id = R.id.ct_close;
      CustomTextView ctClose = ViewBindings.findChildViewById(rootView, id);
      if (ctClose == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      return new DialogTextOcrAnimationBinding((LinearLayout) rootView, ctClose, lottieAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
