/*
 * Binds the common_img_title_bar layout, a RelativeLayout holding a back image plus centre and
 * right text views. Callers either inflate the layout, optionally attaching it to a parent, or
 * pass an existing root to bind. bind resolves the three children by ID and is the only path to
 * the private constructor. llToolbarLayout is the root itself.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class CommonImgTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Assigned the root view in bind rather than looked up, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout llToolbarLayout;

  @NonNull
  public final TextView tvCenterText;

  @NonNull
  public final TextView tvRightText;

  private CommonImgTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout llToolbarLayout, @NonNull TextView tvCenterText,
      @NonNull TextView tvRightText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llToolbarLayout = llToolbarLayout;
    this.tvCenterText = tvCenterText;
    this.tvRightText = tvRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonImgTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonImgTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params while attach stays false, so root is always the inflated
    // RelativeLayout.
    View root = inflater.inflate(R.layout.common_img_title_bar, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonImgTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This cast sits between lookups and throws ClassCastException if the root is not a
      // RelativeLayout, before tv_center_text is checked.
      RelativeLayout llToolbarLayout = (RelativeLayout) rootView;

      id = R.id.tv_center_text;
      TextView tvCenterText = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterText == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      return new CommonImgTitleBarBinding((RelativeLayout) rootView, ivBack, llToolbarLayout,
          tvCenterText, tvRightText);
    }
    // Names the first of iv_back, tv_center_text and tv_right_text that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
