/*
 * Binds the common_red_packet layout: an image and a price text view under a RelativeLayout root.
 * inflate creates the view tree, optionally attaches it, then calls bind. bind finds the two
 * children by ID and builds the holder only when both are present. rlRedPacketLayout is the root
 * itself.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

/**
 * 红包展示布局
 */
public final class CommonRedPacketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRedPacket;

  /**
   * Holds the root, set in bind by a cast rather than by ID.
   */
  @NonNull
  public final RelativeLayout rlRedPacketLayout;

  @NonNull
  public final TextView tvRedPacketPrice;

  private CommonRedPacketBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRedPacket,
      @NonNull RelativeLayout rlRedPacketLayout, @NonNull TextView tvRedPacketPrice) {
    this.rootView = rootView;
    this.ivRedPacket = ivRedPacket;
    this.rlRedPacketLayout = rlRedPacketLayout;
    this.tvRedPacketPrice = tvRedPacketPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the layout itself, while parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.common_red_packet, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRedPacketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_red_packet;
      ImageView ivRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacket == null) {
        break missingId;
      }

      // This cast runs after iv_red_packet is found and throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout rlRedPacketLayout = (RelativeLayout) rootView;

      id = R.id.tv_red_packet_price;
      TextView tvRedPacketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPacketPrice == null) {
        break missingId;
      }

      return new CommonRedPacketBinding((RelativeLayout) rootView, ivRedPacket, rlRedPacketLayout,
          tvRedPacketPrice);
    }
    // If iv_red_packet is found but tv_red_packet_price is not, id holds the latter and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
