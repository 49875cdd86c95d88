/*
 * Binds the repair screen layout to final typed fields: a LinearLayout root with a confirm button,
 * an image view and two TextView and LinearLayout pairs. inflate creates the view tree and hands
 * its root to bind. bind checks that all six child ids are present, then either returns the holder
 * or throws a NullPointerException naming the missing id.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

public final class ActivityRepairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView ctImageSure;

  @NonNull
  public final SketchImageView ivImg;

  @NonNull
  public final TextView tvPhotoClear;

  @NonNull
  public final LinearLayout tvPhotoClearLayout;

  @NonNull
  public final TextView tvPhotoColor;

  @NonNull
  public final LinearLayout tvPhotoColorLayout;

  private ActivityRepairBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView ctImageSure, @NonNull SketchImageView ivImg,
      @NonNull TextView tvPhotoClear, @NonNull LinearLayout tvPhotoClearLayout,
      @NonNull TextView tvPhotoColor, @NonNull LinearLayout tvPhotoColorLayout) {
    this.rootView = rootView;
    this.ctImageSure = ctImageSure;
    this.ivImg = ivImg;
    this.tvPhotoClear = tvPhotoClear;
    this.tvPhotoClearLayout = tvPhotoClearLayout;
    this.tvPhotoColor = tvPhotoColor;
    this.tvPhotoColorLayout = tvPhotoColorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes do not become LayoutParams and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind must receive; attaching is done afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so a break carries the missing id out of the labelled block;
    // the first absent view in this order is the one reported.
    missingId: {
      id = R.id.ct_image_sure;
      CustomTextView ctImageSure = ViewBindings.findChildViewById(rootView, id);
      if (ctImageSure == null) {
        break missingId;
      }

      id = R.id.iv_img;
      // The generic lookup is cast to the declared type on assignment, so a view with this id of
      // an incompatible class fails with ClassCastException rather than returning null.
      SketchImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_photo_clear;
      TextView tvPhotoClear = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoClear == null) {
        break missingId;
      }

      id = R.id.tv_photo_clear_layout;
      LinearLayout tvPhotoClearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoClearLayout == null) {
        break missingId;
      }

      id = R.id.tv_photo_color;
      TextView tvPhotoColor = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoColor == null) {
        break missingId;
      }

      id = R.id.tv_photo_color_layout;
      LinearLayout tvPhotoColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoColorLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root must be a LinearLayout or the
      // cast throws.
      return new ActivityRepairBinding((LinearLayout) rootView, ctImageSure, ivImg, tvPhotoClear,
          tvPhotoClearLayout, tvPhotoColor, tvPhotoColorLayout);
    }
    // getResourceName turns the numeric id left over from the failed step into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
