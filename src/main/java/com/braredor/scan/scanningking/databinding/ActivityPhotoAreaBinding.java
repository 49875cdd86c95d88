/*
 * Binds the activity_photo_area layout under a RelativeLayout root. It gives typed access to an
 * AreaView, a tip text view, a CustomTextView, a radio group with three radio buttons, and the
 * containers around them. The inflate overloads build the tree and pass its root to bind, which
 * fetches nine children by id in a fixed order. The first absent child ends bind with an exception
 * carrying its resource name, and only a complete set reaches the private constructor. All fields
 * are final, so the binding always refers to the tree it was made from.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.AreaView;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class ActivityPhotoAreaBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout with a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CustomTextView ctAreaSure;

  @NonNull
  public final AreaView img;

  @NonNull
  public final TextView ivAreaTextTips;

  @NonNull
  public final ShadowLayout llContainer;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAreaClear;

  @NonNull
  public final RadioButton rbAreaLeft;

  @NonNull
  public final RadioButton rbAreaRight;

  /**
   * Private. bind is the only caller and passes a non-null view for each parameter.
   */
  private ActivityPhotoAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull CustomTextView ctAreaSure,
      @NonNull AreaView img, @NonNull TextView ivAreaTextTips, @NonNull ShadowLayout llContainer,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbAreaClear,
      @NonNull RadioButton rbAreaLeft, @NonNull RadioButton rbAreaRight) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.ctAreaSure = ctAreaSure;
    this.img = img;
    this.ivAreaTextTips = ivAreaTextTips;
    this.llContainer = llContainer;
    this.radioGroup = radioGroup;
    this.rbAreaClear = rbAreaClear;
    this.rbAreaLeft = rbAreaLeft;
    this.rbAreaRight = rbAreaRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not apply the root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout root bind expects. A given parent only
    // supplies layout params, and attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_photo_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoAreaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ct_area_sure;
      CustomTextView ctAreaSure = ViewBindings.findChildViewById(rootView, id);
      if (ctAreaSure == null) {
        break missingId;
      }

      // The result is assigned to AreaView. A view with this id of another class therefore throws
      // ClassCastException here instead of taking the missing-view path.
      id = R.id.img;
      AreaView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_area_text_tips;
      TextView ivAreaTextTips = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaTextTips == null) {
        break missingId;
      }

      // A missing ll_container is reported only if the four earlier lookups all succeeded.
      id = R.id.ll_container;
      ShadowLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_area_clear;
      RadioButton rbAreaClear = ViewBindings.findChildViewById(rootView, id);
      if (rbAreaClear == null) {
        break missingId;
      }

      id = R.id.rb_area_left;
      RadioButton rbAreaLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbAreaLeft == null) {
        break missingId;
      }

      id = R.id.rb_area_right;
      RadioButton rbAreaRight = ViewBindings.findChildViewById(rootView, id);
      if (rbAreaRight == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ActivityPhotoAreaBinding((RelativeLayout) rootView, bottomLayout, ctAreaSure, img,
          ivAreaTextTips, llContainer, radioGroup, rbAreaClear, rbAreaLeft, rbAreaRight);
    }
    // Names only the first missing view. If both img and rb_area_right are absent, the message
    // names img, because its check comes earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
