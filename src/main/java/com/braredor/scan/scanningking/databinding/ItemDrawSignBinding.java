/*
 * Wraps the item_draw_sign layout, a FrameLayout root with two image views, in final typed fields.
 * The inflate overloads create the tree and defer to bind. bind resolves iv_checked and then
 * iv_image by id, and either returns the holder or throws naming the first one that is absent.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ItemDrawSignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivImage;

  /**
   * Private, so every instance comes from bind after both views have passed their null checks.
   */
  private ItemDrawSignBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with false gives the root the parent's layout params but leaves attaching to
    // the step below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_draw_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawSignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If iv_checked is found but iv_image is not, id holds R.id.iv_image at the break; if
    // iv_checked is missing, iv_image is never looked up.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, or ClassCastException is thrown.
      return new ItemDrawSignBinding((FrameLayout) rootView, ivChecked, ivImage);
    }
    // Reached only after a break; the resource name of the failing id makes up the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
