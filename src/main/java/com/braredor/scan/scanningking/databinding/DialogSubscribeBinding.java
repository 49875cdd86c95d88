/*
 * Binds the dialog_subscribe layout: a FrameLayout root, one ImageView, and four TextViews, each
 * held in a final field. inflate creates the view tree and optionally attaches it to a parent,
 * then delegates to bind. bind resolves the children one by one in declaration order. A successful
 * bind returns a binding with all five children set. A failed bind ends in a NullPointerException
 * whose message names the resource that was not found.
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

public final class DialogSubscribeBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSubscribeOne;

  private DialogSubscribeBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView tvEndTime, @NonNull TextView tvPrice, @NonNull TextView tvStartTime,
      @NonNull TextView tvSubscribeOne) {
    this.rootView = rootView;
    this.close = close;
    this.tvEndTime = tvEndTime;
    this.tvPrice = tvPrice;
    this.tvStartTime = tvStartTime;
    this.tvSubscribeOne = tvSubscribeOne;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root. It is then added
    // to parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id in id. A break therefore leaves the exact missing id
      // behind for the error message below.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_one;
      TextView tvSubscribeOne = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeOne == null) {
        break missingId;
      }

      return new DialogSubscribeBinding((FrameLayout) rootView, close, tvEndTime, tvPrice,
          tvStartTime, tvSubscribeOne);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, such as package:id/tv_price when tv_price is absent, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
