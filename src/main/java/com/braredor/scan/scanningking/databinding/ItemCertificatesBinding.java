/*
 * Gives typed access to the item_certificates layout: a FrameLayout root holding two image views
 * and a text view. inflate builds the tree and hands it to bind, which resolves each child by id
 * in order and throws on the first one it cannot find. The root is exposed twice: getRoot returns
 * rootView_, and the public rootView field refers to the same object.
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

public final class ItemCertificatesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView itemBg;

  @NonNull
  public final ImageView ivImage;

  /**
   * Same object as the root returned by getRoot; bind takes it from the root itself rather than a
   * child lookup, so it can never be reported missing.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvText;

  private ItemCertificatesBinding(@NonNull FrameLayout rootView_, @NonNull ImageView itemBg,
      @NonNull ImageView ivImage, @NonNull FrameLayout rootView, @NonNull TextView tvText) {
    this.rootView_ = rootView_;
    this.itemBg = itemBg;
    this.ivImage = ivImage;
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent's layout params without attaching; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_certificates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertificatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If item_bg is found but iv_image is not, id holds R.id.iv_image at the break and the message
    // names iv_image.
    missingId: {
      id = R.id.item_bg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root itself fills the rootView field, so it needs no lookup or null check. The cast
      // throws ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemCertificatesBinding((FrameLayout) rootView, itemBg, ivImage, rootLayout,
          tvText);
    }
    // Runs only after a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
