/*
 * Binds the common_extract_text_menu layout, holding a CheckBox and a container found by ID under
 * a LinearLayout root. inflate builds the view tree and hands it to bind. bind is the only caller
 * of the private constructor, so every field is set or an exception is thrown.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class CommonExtractTextMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Not a child: bind sets it to the root view, so it and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rightLayout;

  private CommonExtractTextMenuBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.llContainer = llContainer;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonExtractTextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonExtractTextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but never attached automatically, so root is
    // always the layout itself.
    View root = inflater.inflate(R.layout.common_extract_text_menu, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonExtractTextMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // checkbox is looked up before ll_container, so if both are missing only checkbox is named.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. This cast throws ClassCastException for a root
      // that is not a LinearLayout.
      LinearLayout rightLayout = (LinearLayout) rootView;

      return new CommonExtractTextMenuBinding((LinearLayout) rootView, checkbox, llContainer,
          rightLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
