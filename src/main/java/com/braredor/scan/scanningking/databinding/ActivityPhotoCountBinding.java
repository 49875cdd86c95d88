/*
 * Binds the activity_photo_count layout under a FrameLayout root. It covers a CropImageView, a
 * CheckBox, the tips ImageView and back ImageView, the CustomTextView imgNext, three
 * AppCompatTextViews for crop, brush and rotate, a SwitchContentLayout and several containers.
 * Either inflate overload builds the tree and calls bind, which looks up fourteen children by id
 * in a fixed order. The first absent child ends bind with an exception carrying its resource name.
 * Only a full set reaches the private constructor, so a returned binding holds fifteen non-null
 * views including the root.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ActivityPhotoCountBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout with another root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CustomTextView imgNext;

  @NonNull
  public final CropImageView ivCropView;

  @NonNull
  public final ImageView ivPhotoCountTips;

  @NonNull
  public final ShadowLayout llContainer;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Found by lookup among the root's children, so it is a separate view from rootView, unlike
   * llRoot in ActivityMainBinding.
   */
  @NonNull
  public final LinearLayout llRootLayout;

  @NonNull
  public final RelativeLayout rlTopLayout;

  @NonNull
  public final SwitchContentLayout switchLayout;

  @NonNull
  public final AppCompatTextView tvAllCrop;

  @NonNull
  public final AppCompatTextView tvBrush;

  @NonNull
  public final AppCompatTextView tvRotate;

  /**
   * Typed as CheckBox, so the view with id tv_title must be a CheckBox or a subclass of it, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox tvTitle;

  /**
   * Private, with fifteen parameters in the same order as the fields. bind is the only caller.
   */
  private ActivityPhotoCountBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottomLayout, @NonNull CustomTextView imgNext,
      @NonNull CropImageView ivCropView, @NonNull ImageView ivPhotoCountTips,
      @NonNull ShadowLayout llContainer, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llRootLayout, @NonNull RelativeLayout rlTopLayout,
      @NonNull SwitchContentLayout switchLayout, @NonNull AppCompatTextView tvAllCrop,
      @NonNull AppCompatTextView tvBrush, @NonNull AppCompatTextView tvRotate,
      @NonNull CheckBox tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.imgNext = imgNext;
    this.ivCropView = ivCropView;
    this.ivPhotoCountTips = ivPhotoCountTips;
    this.llContainer = llContainer;
    this.llContent = llContent;
    this.llRootLayout = llRootLayout;
    this.rlTopLayout = rlTopLayout;
    this.switchLayout = switchLayout;
    this.tvAllCrop = tvAllCrop;
    this.tvBrush = tvBrush;
    this.tvRotate = tvRotate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout root bind expects. The parent, if any, only
    // supplies layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_photo_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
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

      id = R.id.img_next;
      CustomTextView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      // The lookup is assigned to CropImageView. A view with this id of another class throws
      // ClassCastException instead of breaking out as missing.
      id = R.id.iv_crop_view;
      CropImageView ivCropView = ViewBindings.findChildViewById(rootView, id);
      if (ivCropView == null) {
        break missingId;
      }

      id = R.id.iv_photo_count_tips;
      ImageView ivPhotoCountTips = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoCountTips == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ShadowLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_root_layout;
      LinearLayout llRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRootLayout == null) {
        break missingId;
      }

      id = R.id.rl_top_layout;
      RelativeLayout rlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLayout == null) {
        break missingId;
      }

      // Like every lookup here, a null result skips the remaining checks, so later ids such as
      // tv_all_crop are never tried.
      id = R.id.switchLayout;
      SwitchContentLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.tv_all_crop;
      AppCompatTextView tvAllCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCrop == null) {
        break missingId;
      }

      id = R.id.tv_brush;
      AppCompatTextView tvBrush = ViewBindings.findChildViewById(rootView, id);
      if (tvBrush == null) {
        break missingId;
      }

      id = R.id.tv_rotate;
      AppCompatTextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CheckBox tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned views.
      return new ActivityPhotoCountBinding((FrameLayout) rootView, back, bottomLayout, imgNext,
          ivCropView, ivPhotoCountTips, llContainer, llContent, llRootLayout, rlTopLayout,
          switchLayout, tvAllCrop, tvBrush, tvRotate, tvTitle);
    }
    // Only the first missing view is named. With back and tv_title both absent, the message names
    // back, whose check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
