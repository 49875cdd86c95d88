/*
 * Gives typed access to the item_certificates_layout views: a FrameLayout root, a
 * RoundCornerImageView, a LinearLayout, a second FrameLayout and two AppCompatTextViews. The
 * inflate overloads build the tree and call bind. bind takes flContainer from the root itself and
 * then resolves the five remaining children by id in order, throwing on the first one it cannot
 * find. Because flContainer is the root, the holder carries the same FrameLayout in two fields.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.RoundCornerImageView;
import com.braredor.scan.scanningking.R;

public final class ItemCertificatesLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is never looked up by id, so it can never be
   * reported missing.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RoundCornerImageView image1;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final FrameLayout slContainer;

  @NonNull
  public final AppCompatTextView tvAddWaterMark;

  @NonNull
  public final AppCompatTextView tvPageNum;

  private ItemCertificatesLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RoundCornerImageView image1,
      @NonNull LinearLayout llContainer, @NonNull FrameLayout slContainer,
      @NonNull AppCompatTextView tvAddWaterMark, @NonNull AppCompatTextView tvPageNum) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.image1 = image1;
    this.llContainer = llContainer;
    this.slContainer = slContainer;
    this.tvAddWaterMark = tvAddWaterMark;
    this.tvPageNum = tvPageNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCertificatesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCertificatesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Applies the parent's layout params without attaching the root; parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_certificates_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertificatesLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any child is checked, and that path never builds the
      // missing-view message.
      FrameLayout flContainer = (FrameLayout) rootView;

      // Lookups go image1, ll_container, sl_container, tv_add_water_mark, tv_page_num. If image1
      // is found but ll_container is not, id holds R.id.ll_container at the break and the rest are
      // skipped.
      id = R.id.image1;
      RoundCornerImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.sl_container;
      FrameLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_water_mark;
      AppCompatTextView tvAddWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWaterMark == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      AppCompatTextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      // The root appears both as the root argument and as flContainer, so getRoot and flContainer
      // return the same FrameLayout.
      return new ItemCertificatesLayoutBinding((FrameLayout) rootView, flContainer, image1,
          llContainer, slContainer, tvAddWaterMark, tvPageNum);
    }
    // Reached only after a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
