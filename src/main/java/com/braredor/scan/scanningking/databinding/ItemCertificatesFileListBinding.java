/*
 * Wraps the item_certificates_file_list layout: a FrameLayout root with three image views and
 * three text views, held in final fields. inflate creates the tree and passes it to bind. bind
 * looks up all six children by id, one after another, and either builds the holder or throws
 * naming the first missing view. The order of those lookups decides which id is reported when more
 * than one view is missing.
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

public final class ItemCertificatesFileListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView icCard;

  @NonNull
  public final ImageView ivImgBg;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Private, so every instance comes from bind, which has checked all six views for null first.
   */
  private ItemCertificatesFileListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull ImageView icCard, @NonNull ImageView ivImgBg,
      @NonNull TextView tvDetail, @NonNull TextView tvShare, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icCard = icCard;
    this.ivImgBg = ivImgBg;
    this.tvDetail = tvDetail;
    this.tvShare = tvShare;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCertificatesFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCertificatesFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root while still applying the
    // parent's layout params. With attachToParent true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_certificates_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertificatesFileListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is checkbox, ic_card, iv_img_bg, tv_detail, tv_share, tv_type_name. If checkbox
    // and ic_card are found but iv_img_bg is not, id holds R.id.iv_img_bg at the break, the last
    // three lookups never run, and only iv_img_bg is named even if tv_share is missing too.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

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

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast needs a FrameLayout root, or
      // ClassCastException is thrown.
      return new ItemCertificatesFileListBinding((FrameLayout) rootView, checkbox, icCard, ivImgBg,
          tvDetail, tvShare, tvTypeName);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
