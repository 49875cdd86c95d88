/*
 * Holds typed references to the views of the photo count detail layout, so an activity can reach
 * them without repeated lookups. Both inflate methods end in bind; a caller can also pass an
 * already inflated root straight to bind. bind looks up each required child by id in a fixed order
 * and stops at the first one that is absent, raising a NullPointerException that names its id.
 * When every view is found it returns a holder of final fields whose getRoot is the top
 * RelativeLayout.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.CoverImageView;

public final class ActivityPhotoCountDetailBinding implements ViewBinding {
  /**
   * The inflated top view returned by getRoot; the same object is also exposed publicly as
   * rlRootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final CustomTextView ctSave;

  @NonNull
  public final ImageView ivCountReset;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot() are
   * the same object.
   */
  @NonNull
  public final RelativeLayout rlRootLayout;

  @NonNull
  public final RelativeLayout rlTopLayout;

  @NonNull
  public final TextView tvCountNum;

  @NonNull
  public final TextView tvTitle;

  private ActivityPhotoCountDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottomLayout, @NonNull CoverImageView coverImage,
      @NonNull CustomTextView ctSave, @NonNull ImageView ivCountReset,
      @NonNull RelativeLayout rlRootLayout, @NonNull RelativeLayout rlTopLayout,
      @NonNull TextView tvCountNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.coverImage = coverImage;
    this.ctSave = ctSave;
    this.ivCountReset = ivCountReset;
    this.rlRootLayout = rlRootLayout;
    this.rlTopLayout = rlTopLayout;
    this.tvCountNum = tvCountNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into LayoutParams
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; attaching happens just below, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_photo_count_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCountDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before checking, so when a break leaves this block, id still holds
    // the first missing view's id for the error message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.coverImage;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ct_save;
      CustomTextView ctSave = ViewBindings.findChildViewById(rootView, id);
      if (ctSave == null) {
        break missingId;
      }

      id = R.id.iv_count_reset;
      ImageView ivCountReset = ViewBindings.findChildViewById(rootView, id);
      if (ivCountReset == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlRootLayout = (RelativeLayout) rootView;

      id = R.id.rl_top_layout;
      RelativeLayout rlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_count_num;
      TextView tvCountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCountNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPhotoCountDetailBinding((RelativeLayout) rootView, back, bottomLayout,
          coverImage, ctSave, ivCountReset, rlRootLayout, rlTopLayout, tvCountNum, tvTitle);
    }
    // Reached only through a break. For example, a layout with every view but tv_title passes
    // seven checks and arrives here with id set to R.id.tv_title, whose resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
