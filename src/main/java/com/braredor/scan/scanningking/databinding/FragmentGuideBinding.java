/*
 * Binds the fragment_guide layout, a LinearLayout root with one icon and two text views. inflate
 * builds the tree and calls bind, which resolves the three children by id before the private
 * constructor stores them in final public fields.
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

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuideIcon;

  @NonNull
  public final AppCompatTextView tvGuideTips;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  /**
   * tvGuideTips and tvGuideTitle share a type, so swapping these positional arguments would still
   * compile but bind each field to the other view.
   */
  private FragmentGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuideIcon,
      @NonNull AppCompatTextView tvGuideTips, @NonNull AppCompatTextView tvGuideTitle) {
    this.rootView = rootView;
    this.ivGuideIcon = ivGuideIcon;
    this.tvGuideTips = tvGuideTips;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; bind relies on getting the layout root back
    // instead of parent.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_guide_icon;
      ImageView ivGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideIcon == null) {
        break missingId;
      }

      id = R.id.tv_guide_tips;
      AppCompatTextView tvGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTips == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      AppCompatTextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      return new FragmentGuideBinding((LinearLayout) rootView, ivGuideIcon, tvGuideTips,
          tvGuideTitle);
    }
    // Reached only through a break; a missing tv_guide_tips stops the search before tv_guide_title
    // is checked, and the message ends in :id/tv_guide_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
