/*
 * Binds the scan_widget layout, a LinearLayout root with a single required ImageView. inflate
 * builds the tree and bind checks for that one child, returning a binding with both views or
 * throwing when the child is missing.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ScanWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSingleCamera;

  private ScanWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSingleCamera) {
    this.rootView = rootView;
    this.ivSingleCamera = ivSingleCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching is a separate addView call that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.scan_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any break means iv_single_camera is absent, and the message below
      // names it by its full resource name.
      id = R.id.iv_single_camera;
      ImageView ivSingleCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleCamera == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ScanWidgetBinding((LinearLayout) rootView, ivSingleCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
