/*
 * Holds typed references to the four required children of the dialog_special_offer layout and to
 * its FrameLayout root. inflate builds the tree from that layout, optionally adds it to a parent,
 * and passes the root to bind. bind looks up each child by id and constructs the binding only once
 * all four have been found. If any child is absent, no binding is returned and the first missing
 * id is reported in a NullPointerException.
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

import cn.iwgang.countdownview.CountdownView;

import com.braredor.scan.scanningking.R;

public final class DialogSpecialOfferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPriceBg;

  @NonNull
  public final CountdownView tvCountDown;

  @NonNull
  public final TextView tvLeftPrice;

  @NonNull
  public final TextView tvRightPrice;

  private DialogSpecialOfferBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPriceBg,
      @NonNull CountdownView tvCountDown, @NonNull TextView tvLeftPrice,
      @NonNull TextView tvRightPrice) {
    this.rootView = rootView;
    this.ivPriceBg = ivPriceBg;
    this.tvCountDown = tvCountDown;
    this.tvLeftPrice = tvLeftPrice;
    this.tvRightPrice = tvRightPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view itself, so the inflated root, not the
    // parent, comes back for bind. The view is added to parent by hand only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.dialog_special_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpecialOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id of the view
      // that was missing. Lookups stop at the first missing one; a layout lacking both price texts
      // reports only tv_left_price.
      id = R.id.iv_price_bg;
      ImageView ivPriceBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPriceBg == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      CountdownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_left_price;
      TextView tvLeftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftPrice == null) {
        break missingId;
      }

      id = R.id.tv_right_price;
      TextView tvRightPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRightPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new DialogSpecialOfferBinding((FrameLayout) rootView, ivPriceBg, tvCountDown,
          tvLeftPrice, tvRightPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
