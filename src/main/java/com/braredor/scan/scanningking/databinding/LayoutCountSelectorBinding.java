/*
 * Wraps the layout_count_selector layout, whose only view is a VerticalRecyclerView root, so no
 * child lookups are needed. Both inflate overloads build that view and bind casts it, so rootView
 * and recyclerView refer to one object.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braredor.scan.scanningking.R;
import com.lxj.xpopup.widget.VerticalRecyclerView;

public final class LayoutCountSelectorBinding implements ViewBinding {
  @NonNull
  private final VerticalRecyclerView rootView;

  @NonNull
  public final VerticalRecyclerView recyclerView;

  private LayoutCountSelectorBinding(@NonNull VerticalRecyclerView rootView,
      @NonNull VerticalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public VerticalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it shape the root's layout params without
    // adding the root. addView then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_count_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountSelectorBinding bind(@NonNull View rootView) {
    // A null view is rejected with the message rootView before the cast. A non-null view of
    // another type throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    VerticalRecyclerView recyclerView = (VerticalRecyclerView) rootView;

    return new LayoutCountSelectorBinding((VerticalRecyclerView) rootView, recyclerView);
  }
}
