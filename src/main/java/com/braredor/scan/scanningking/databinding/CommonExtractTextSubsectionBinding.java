/*
 * Binds the common_extract_text_subsection layout to a holder with a CheckBox, a container and the
 * root. The layout is either inflated or passed in. bind then looks up the two children by ID and
 * either builds the holder or throws, naming the first missing ID. The structure matches
 * CommonExtractTextMenuBinding except for the layout resource.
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

public final class CommonExtractTextSubsectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Same object as the root: bind assigns the root view here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout rightLayout;

  private CommonExtractTextSubsectionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout rightLayout) {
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
  public static CommonExtractTextSubsectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonExtractTextSubsectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent is used only to generate layout
    // params for the root.
    View root = inflater.inflate(R.layout.common_extract_text_subsection, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonExtractTextSubsectionBinding bind(@NonNull View rootView) {
    // Tracks which lookup is running so the code after the labeled block can report it when it
    // fails.
    int id;
    missingId: {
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

      LinearLayout rightLayout = (LinearLayout) rootView;

      return new CommonExtractTextSubsectionBinding((LinearLayout) rootView, checkbox, llContainer,
          rightLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
