/*
 * Binds the common_change_language layout, holding the image view and the two text views found
 * under its LinearLayout root. inflate creates the view tree and passes it to bind. bind is the
 * only caller of the private constructor and either finds all three views or throws, so the fields
 * are never null.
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

import com.braredor.scan.scanningking.R;

public final class CommonChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLanguageChange;

  @NonNull
  public final TextView tvFromLanguage;

  @NonNull
  public final TextView tvToLanguage;

  private CommonChangeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLanguageChange, @NonNull TextView tvFromLanguage,
      @NonNull TextView tvToLanguage) {
    this.rootView = rootView;
    this.ivLanguageChange = ivLanguageChange;
    this.tvFromLanguage = tvFromLanguage;
    this.tvToLanguage = tvToLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the layout is not attached to it. The manual addView
    // below keeps root as the inflated layout, which is what bind expects.
    View root = inflater.inflate(R.layout.common_change_language, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonChangeLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order iv_language_change, tv_from_language, tv_to_language, and the first
      // one absent is the one named in the exception.
      id = R.id.iv_language_change;
      ImageView ivLanguageChange = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageChange == null) {
        break missingId;
      }

      id = R.id.tv_from_language;
      TextView tvFromLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLanguage == null) {
        break missingId;
      }

      id = R.id.tv_to_language;
      TextView tvToLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvToLanguage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CommonChangeLanguageBinding((LinearLayout) rootView, ivLanguageChange,
          tvFromLanguage, tvToLanguage);
    }
    // id still holds the failed lookup, which is turned into a readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
