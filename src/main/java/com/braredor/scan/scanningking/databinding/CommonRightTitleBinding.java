/*
 * Binds the common_right_title layout, holding the one text view found under its LinearLayout
 * root. Both inflate overloads pass the inflated root to bind, which builds the holder or throws
 * when the text view is missing.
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

import com.braredor.scan.scanningking.R;

public final class CommonRightTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonRightText;

  private CommonRightTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonRightText) {
    this.rootView = rootView;
    this.commonRightText = commonRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRightTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRightTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The explicit addView below keeps root as the layout
    // passed to bind.
    View root = inflater.inflate(R.layout.common_right_title, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRightTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_right_text;
      TextView commonRightText = ViewBindings.findChildViewById(rootView, id);
      if (commonRightText == null) {
        break missingId;
      }

      // A ClassCastException results if the root is not a LinearLayout.
      return new CommonRightTitleBinding((LinearLayout) rootView, commonRightText);
    }
    // Only common_right_text is looked up, so it is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
