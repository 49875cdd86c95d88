/*
 * Binds the fragment_tab_home layout, a FrameLayout root holding seventeen required views, to
 * typed public fields. inflate creates the tree and forwards its root to bind. bind resolves the
 * children by id one after another and constructs the binding only after all of them are found.
 * Fields are final and set once, so the binding stays tied to the tree from that single inflation
 * or bind call.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class FragmentTabHomeBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout, the class bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShadowLayout areaLayout;

  @NonNull
  public final ShadowLayout certificateLayout;

  @NonNull
  public final ShadowLayout countLayout;

  @NonNull
  public final ShadowLayout fileScanLayout;

  @NonNull
  public final ImageView imgAppName;

  @NonNull
  public final ImageView imgFileScan;

  @NonNull
  public final ImageView imgHomeTips;

  @NonNull
  public final ImageView imgOcr;

  @NonNull
  public final ImageView imgZj;

  @NonNull
  public final ImageView ivTopRightVip;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ShadowLayout photoPDfLayout;

  @NonNull
  public final ShadowLayout textOcrLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShadowLayout translateLayout;

  @NonNull
  public final TextView tvOcr;

  /**
   * Seven ShadowLayout, six ImageView and two TextView parameters share types, so their position
   * alone maps each view to its field. The order must match the argument order in bind's return,
   * since a swap still compiles.
   */
  private FragmentTabHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout areaLayout, @NonNull ShadowLayout certificateLayout,
      @NonNull ShadowLayout countLayout, @NonNull ShadowLayout fileScanLayout,
      @NonNull ImageView imgAppName, @NonNull ImageView imgFileScan, @NonNull ImageView imgHomeTips,
      @NonNull ImageView imgOcr, @NonNull ImageView imgZj, @NonNull ImageView ivTopRightVip,
      @NonNull RecyclerView mRecyclerView, @NonNull ShadowLayout photoPDfLayout,
      @NonNull ShadowLayout textOcrLayout, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull ShadowLayout translateLayout, @NonNull TextView tvOcr) {
    this.rootView = rootView;
    this.areaLayout = areaLayout;
    this.certificateLayout = certificateLayout;
    this.countLayout = countLayout;
    this.fileScanLayout = fileScanLayout;
    this.imgAppName = imgAppName;
    this.imgFileScan = imgFileScan;
    this.imgHomeTips = imgHomeTips;
    this.imgOcr = imgOcr;
    this.imgZj = imgZj;
    this.ivTopRightVip = ivTopRightVip;
    this.mRecyclerView = mRecyclerView;
    this.photoPDfLayout = photoPDfLayout;
    this.textOcrLayout = textOcrLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.translateLayout = translateLayout;
    this.tvOcr = tvOcr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root instead of parent, as bind
    // needs; parent only contributes layout params, and addView does the attaching.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups stop at the first missing id. Example: if toolbar is absent, the fourteen lookups
    // before it succeed, id is set to R.id.toolbar and the code breaks out, so translateLayout and
    // tvOcr are never checked.
    missingId: {
      id = R.id.areaLayout;
      ShadowLayout areaLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.certificateLayout;
      ShadowLayout certificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateLayout == null) {
        break missingId;
      }

      id = R.id.countLayout;
      ShadowLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.fileScanLayout;
      ShadowLayout fileScanLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileScanLayout == null) {
        break missingId;
      }

      id = R.id.img_appName;
      ImageView imgAppName = ViewBindings.findChildViewById(rootView, id);
      if (imgAppName == null) {
        break missingId;
      }

      id = R.id.img_fileScan;
      ImageView imgFileScan = ViewBindings.findChildViewById(rootView, id);
      if (imgFileScan == null) {
        break missingId;
      }

      id = R.id.img_home_tips;
      ImageView imgHomeTips = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeTips == null) {
        break missingId;
      }

      id = R.id.img_ocr;
      ImageView imgOcr = ViewBindings.findChildViewById(rootView, id);
      if (imgOcr == null) {
        break missingId;
      }

      id = R.id.img_zj;
      ImageView imgZj = ViewBindings.findChildViewById(rootView, id);
      if (imgZj == null) {
        break missingId;
      }

      id = R.id.iv_top_right_vip;
      ImageView ivTopRightVip = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightVip == null) {
        break missingId;
      }

      // This is the same id constant as the list in fragment_tab_file; the search is confined to
      // this rootView, so only this layout's RecyclerView can match.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.photoPDfLayout;
      ShadowLayout photoPDfLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoPDfLayout == null) {
        break missingId;
      }

      id = R.id.textOcrLayout;
      ShadowLayout textOcrLayout = ViewBindings.findChildViewById(rootView, id);
      if (textOcrLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the androidx Toolbar, so a framework android.widget.Toolbar carrying this id
      // would throw ClassCastException here instead of taking the missing-view path.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.translateLayout;
      ShadowLayout translateLayout = ViewBindings.findChildViewById(rootView, id);
      if (translateLayout == null) {
        break missingId;
      }

      id = R.id.tv_ocr;
      TextView tvOcr = ViewBindings.findChildViewById(rootView, id);
      if (tvOcr == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new FragmentTabHomeBinding((FrameLayout) rootView, areaLayout, certificateLayout,
          countLayout, fileScanLayout, imgAppName, imgFileScan, imgHomeTips, imgOcr, imgZj,
          ivTopRightVip, mRecyclerView, photoPDfLayout, textOcrLayout, title, toolbar,
          translateLayout, tvOcr);
    }
    // In the toolbar example, getResourceName gives the package:type/entry name, so the
    // NullPointerException message ends in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
