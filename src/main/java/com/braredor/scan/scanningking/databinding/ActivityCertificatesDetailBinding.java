/*
 * Holds typed references to the eleven child views of the certificates detail layout so callers
 * resolve them once. inflate creates the layout and passes its root to bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. getRoot returns the view handed to bind, cast to FrameLayout.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.RoundCornerImageView;
import com.braredor.scan.scanningking.R;

public final class ActivityCertificatesDetailBinding implements ViewBinding {

  public final FrameLayout flContainer;

  /**
   * Found by id like every other child, so it is kept separately from rootView, which is simply
   * the view passed to bind.
   */
  public final FrameLayout flRootLayout;

  /**
   * image1, image2, ivImage1 and ivImage2 are four distinct image views, each resolved from its
   * own id.
   */
  public final RoundCornerImageView image1;

  public final RoundCornerImageView image2;

  public final RoundCornerImageView ivImage1;

  public final RoundCornerImageView ivImage2;

  public final LinearLayout llContainer;

  public final LinearLayout llContainer2;

  public final RecyclerView mFilterRecyclerView;

  public final RecyclerView mRecyclerView;

  public final AppCompatTextView tvAddWaterMark;

  /**
   * This is the view passed to bind, returned by getRoot.
   */
  private final FrameLayout rootView;

  /**
   * The constructor is private, so only bind creates instances, and it does so after every lookup
   * returns non-null.
   */
  private ActivityCertificatesDetailBinding( final FrameLayout rootView,
      final FrameLayout flContainer, final FrameLayout flRootLayout,
      final RoundCornerImageView image1, final RoundCornerImageView image2,
      final RoundCornerImageView ivImage1, final RoundCornerImageView ivImage2,
      final LinearLayout llContainer, final LinearLayout llContainer2,
      final RecyclerView mFilterRecyclerView, final RecyclerView mRecyclerView,
      final AppCompatTextView tvAddWaterMark) {

    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flRootLayout = flRootLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.llContainer = llContainer;
    this.llContainer2 = llContainer2;
    this.mFilterRecyclerView = mFilterRecyclerView;
    this.mRecyclerView = mRecyclerView;
    this.tvAddWaterMark = tvAddWaterMark;
  }

  /**
   * view must be the inflated root of this layout and must be a FrameLayout. Another root type
   * throws ClassCastException at the cast in the return statement, after all lookups have
   * succeeded.
   */
  public static ActivityCertificatesDetailBinding bind( final View view) {

    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each null lookup breaks out of this labelled block with id still set to the missing view's
    // id. For example, if ll_container_2 is absent, the seven lookups before it succeed, id
    // becomes R.id.ll_container_2, and the message names that resource.
    missingId: {
      id = R.id.fl_container;
      // If a view with this id exists but is not a FrameLayout, this assignment throws
      // ClassCastException rather than taking the missing-view path.
      FrameLayout flContainer = ViewBindings.findChildViewById(view, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_root_layout;
      FrameLayout flRootLayout = ViewBindings.findChildViewById(view, id);
      if (flRootLayout == null) {
        break missingId;
      }

      id = R.id.image1;
      RoundCornerImageView image1 = ViewBindings.findChildViewById(view, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      RoundCornerImageView image2 = ViewBindings.findChildViewById(view, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.iv_image1;
      RoundCornerImageView ivImage1 = ViewBindings.findChildViewById(view, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image2;
      RoundCornerImageView ivImage2 = ViewBindings.findChildViewById(view, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(view, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_container_2;
      LinearLayout llContainer2 = ViewBindings.findChildViewById(view, id);
      if (llContainer2 == null) {
        break missingId;
      }

      id = R.id.mFilterRecyclerView;
      RecyclerView mFilterRecyclerView = ViewBindings.findChildViewById(view, id);
      if (mFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(view, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_add_water_mark;
      AppCompatTextView tvAddWaterMark = ViewBindings.findChildViewById(view, id);
      if (tvAddWaterMark == null) {
        break missingId;
      }

      return new ActivityCertificatesDetailBinding((FrameLayout) view, flContainer, flRootLayout,
          image1, image2, ivImage1, ivImage2, llContainer, llContainer2, mFilterRecyclerView,
          mRecyclerView, tvAddWaterMark);
    }
    // getResourceName converts the numeric id into its resource name for the message. The
    // exception type is NullPointerException even though nothing null is dereferenced here.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityCertificatesDetailBinding inflate( final LayoutInflater inflater) {

    // With no parent, the inflated view is attached to nothing.
    return inflate(inflater, null, false);
  }

  public static ActivityCertificatesDetailBinding inflate( final LayoutInflater inflater,
       final ViewGroup parent, final boolean attachToParent) {

    // The view is always inflated with attach set to false and added manually, so bind receives
    // the layout root rather than the parent. If attachToParent is true, parent must not be null,
    // or the addView call throws.
    final View root = inflater.inflate(R.layout.activity_certificates_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @Override
   public FrameLayout getRoot() {

    return rootView;
  }
}
