/*
 * Wraps the item_certificates_empty_file_list layout, a FrameLayout root with two image views and
 * two text views, in final typed fields. The inflate overloads produce the tree and defer to bind.
 * bind finds each child by id in a fixed order and either returns the holder or throws naming the
 * first id that is absent. Nothing is cached between calls, so each bind searches the tree afresh.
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

public final class ItemCertificatesEmptyFileListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icCard;

  @NonNull
  public final ImageView ivImgBg;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Private, so the only way to get an instance is through bind, after every view has passed its
   * null check.
   */
  private ItemCertificatesEmptyFileListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView icCard, @NonNull ImageView ivImgBg, @NonNull TextView tvAdd,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.icCard = icCard;
    this.ivImgBg = ivImgBg;
    this.tvAdd = tvAdd;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCertificatesEmptyFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCertificatesEmptyFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives the root the parent's layout params without
    // attaching it. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_certificates_empty_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertificatesEmptyFileListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go ic_card, iv_img_bg, tv_add, tv_type_name. If the first two are found and tv_add
    // is not, id holds R.id.tv_add at the break and tv_type_name is never looked up.
    missingId: {
      id = R.id.ic_card;
      ImageView icCard = ViewBindings.findChildViewById(rootView, id);
      if (icCard == null) {
        break missingId;
      }

      id = R.id.iv_img_bg;
      ImageView ivImgBg = ViewBindings.findChildViewById(rootView, id);
      if (ivImgBg == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or ClassCastException is thrown.
      return new ItemCertificatesEmptyFileListBinding((FrameLayout) rootView, icCard, ivImgBg,
          tvAdd, tvTypeName);
    }
    // Reached only after a break; the resource name makes the error readable where the raw integer
    // id would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
