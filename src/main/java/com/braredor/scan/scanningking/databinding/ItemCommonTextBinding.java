/*
 * Wraps the item_common_text layout in final typed fields: a FrameLayout root with a ShadowLayout
 * child, two image views and two text views. inflate produces the tree and passes it to bind. bind
 * looks up every child by id in a fixed order and either returns the holder or throws naming the
 * first view it could not find. Unlike holders that reuse the root as a field, every public field
 * here comes from a child lookup.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class ItemCommonTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id among the root's descendants; it is a different view from the FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final ShadowLayout flRootLayout;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has checked all five views for null.
   */
  private ItemCommonTextBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout flRootLayout, @NonNull ImageView ivFree, @NonNull ImageView ivIcon,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flRootLayout = flRootLayout;
    this.ivFree = ivFree;
    this.ivIcon = ivIcon;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the root takes the parent's layout params but is not attached; attaching happens
    // below, and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_common_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is fl_root_layout, iv_free, iv_icon, tv_tips, tv_title. If the first three
    // succeed and tv_tips fails, id holds R.id.tv_tips at the break and tv_title is never looked
    // up.
    missingId: {
      id = R.id.fl_root_layout;
      ShadowLayout flRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (flRootLayout == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the cast needs the layout's root to be a
      // FrameLayout, or ClassCastException is thrown.
      return new ItemCommonTextBinding((FrameLayout) rootView, flRootLayout, ivFree, ivIcon,
          tvTips, tvTitle);
    }
    // Runs only after a break; the resource name makes the error readable where the raw integer id
    // would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
