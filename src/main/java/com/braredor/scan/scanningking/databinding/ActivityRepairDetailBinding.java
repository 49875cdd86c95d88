/*
 * Wraps the repair detail layout: a RelativeLayout with a bottom bar, two FrameLayout containers,
 * deal and original image views each with a background image, one more image view and a share
 * button. inflate creates the layout and passes its root to bind. bind resolves nine child ids one
 * after another and fails on the first missing one with a NullPointerException carrying its
 * resource name. The holder keeps only final references, so one instance maps a single inflated
 * tree.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

public final class ActivityRepairDetailBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field refers to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout flDealContainer;

  @NonNull
  public final FrameLayout flOriginalContainer;

  @NonNull
  public final ImageView ivDealImage;

  @NonNull
  public final ImageView ivDealImageBg;

  /**
   * The only view here typed as SketchImageView; every other image field is a plain ImageView.
   */
  @NonNull
  public final SketchImageView ivImage;

  @NonNull
  public final ImageView ivOriginalImage;

  @NonNull
  public final ImageView ivOriginalImageBg;

  @NonNull
  public final CustomTextView tvShare;

  private ActivityRepairDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull FrameLayout flDealContainer,
      @NonNull FrameLayout flOriginalContainer, @NonNull ImageView ivDealImage,
      @NonNull ImageView ivDealImageBg, @NonNull SketchImageView ivImage,
      @NonNull ImageView ivOriginalImage, @NonNull ImageView ivOriginalImageBg,
      @NonNull CustomTextView tvShare) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.flDealContainer = flDealContainer;
    this.flOriginalContainer = flOriginalContainer;
    this.ivDealImage = ivDealImage;
    this.ivDealImageBg = ivDealImageBg;
    this.ivImage = ivImage;
    this.ivOriginalImage = ivOriginalImage;
    this.ivOriginalImageBg = ivOriginalImageBg;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not applied as LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root instead of parent, which bind expects;
    // attaching is done separately and fails at addView if the flag is true but parent is null.
    View root = inflater.inflate(R.layout.activity_repair_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and survives the break. If, say, iv_image is absent, the first
    // five checks pass, id stays at R.id.iv_image, and the remaining lookups are skipped.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.fl_deal_container;
      FrameLayout flDealContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDealContainer == null) {
        break missingId;
      }

      id = R.id.fl_original_container;
      FrameLayout flOriginalContainer = ViewBindings.findChildViewById(rootView, id);
      if (flOriginalContainer == null) {
        break missingId;
      }

      id = R.id.iv_deal_image;
      ImageView ivDealImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDealImage == null) {
        break missingId;
      }

      id = R.id.iv_deal_image_bg;
      ImageView ivDealImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDealImageBg == null) {
        break missingId;
      }

      id = R.id.iv_image;
      SketchImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_original_image;
      ImageView ivOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalImage == null) {
        break missingId;
      }

      id = R.id.iv_original_image_bg;
      ImageView ivOriginalImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalImageBg == null) {
        break missingId;
      }

      id = R.id.tv_share;
      CustomTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // All nine children were found; the root cast throws ClassCastException if the layout root
      // is not a RelativeLayout.
      return new ActivityRepairDetailBinding((RelativeLayout) rootView, bottomLayout,
          flDealContainer, flOriginalContainer, ivDealImage, ivDealImageBg, ivImage,
          ivOriginalImage, ivOriginalImageBg, tvShare);
    }
    // Converts the numeric id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
