/*
 * Binds the dialog_scan_animation layout: two ImageViews and two AppCompatTextViews under a root
 * LinearLayout. inflate turns the layout resource into views, optionally adds them to a parent,
 * and passes the root to bind. bind finds each child by id in a fixed order, then either
 * constructs the binding or throws a NullPointerException naming the first id that is absent.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class DialogScanAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivTranslateImg;

  @NonNull
  public final AppCompatTextView tvScanTips;

  @NonNull
  public final AppCompatTextView tvTips;

  private DialogScanAnimationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScan,
      @NonNull ImageView ivTranslateImg, @NonNull AppCompatTextView tvScanTips,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.ivScan = ivScan;
    this.ivTranslateImg = ivTranslateImg;
    this.tvScanTips = tvScanTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is this dialog's root, which bind casts and
    // stores. With attachToParent true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scan_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanAnimationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left either by the return inside it or by a break. Only the break path reaches
    // the error code after it, with id set to the failing lookup.
    missingId: {
      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_translate_img;
      ImageView ivTranslateImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateImg == null) {
        break missingId;
      }

      id = R.id.tv_scan_tips;
      AppCompatTextView tvScanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root is cast to LinearLayout and becomes
      // the value that getRoot returns.
      return new DialogScanAnimationBinding((LinearLayout) rootView, ivScan, ivTranslateImg,
          tvScanTips, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
