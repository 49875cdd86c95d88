/*
 * Holds typed references to the views of the fragment_tab_homes layout, so callers can reach them
 * without repeated id lookups. A caller gets an instance in one of two ways: through inflate,
 * which inflates the layout and hands its root to bind, or by passing an already-inflated root
 * straight to bind. bind looks up each of the twenty required child views by id. It throws a
 * NullPointerException naming the first one it cannot find; otherwise it passes them all to the
 * private constructor, and the final fields then stay fixed for the binding's life.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class FragmentTabHomesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts it to
   * FrameLayout, so the layout's top-level element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is a child view found by bind. None is null once the constructor has
   * run, because bind will not build the object while any lookup returns null.
   */
  @NonNull
  public final ShadowLayout areaLayout;

  @NonNull
  public final ShadowLayout certificateLayout;

  @NonNull
  public final ShadowLayout countLayout;

  @NonNull
  public final ShadowLayout fileScanLayout;

  @NonNull
  public final ImageView imgFileScan;

  @NonNull
  public final ImageView imgOcr;

  @NonNull
  public final ImageView imgZj;

  @NonNull
  public final ImageView ivHomeVip;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTopRightVip;

  @NonNull
  public final ImageView ivVipClose;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llBottomVipLayout;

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
   * Only bind calls this constructor, after every lookup has succeeded; it just stores the
   * references in the order bind passes them.
   */
  private FragmentTabHomesBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout areaLayout, @NonNull ShadowLayout certificateLayout,
      @NonNull ShadowLayout countLayout, @NonNull ShadowLayout fileScanLayout,
      @NonNull ImageView imgFileScan, @NonNull ImageView imgOcr, @NonNull ImageView imgZj,
      @NonNull ImageView ivHomeVip, @NonNull ImageView ivLogo, @NonNull ImageView ivTopRightVip,
      @NonNull ImageView ivVipClose, @NonNull LinearLayout llBottomLayout,
      @NonNull LinearLayout llBottomVipLayout, @NonNull RecyclerView mRecyclerView,
      @NonNull ShadowLayout photoPDfLayout, @NonNull ShadowLayout textOcrLayout,
      @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull ShadowLayout translateLayout, @NonNull TextView tvOcr) {
    this.rootView = rootView;
    this.areaLayout = areaLayout;
    this.certificateLayout = certificateLayout;
    this.countLayout = countLayout;
    this.fileScanLayout = fileScanLayout;
    this.imgFileScan = imgFileScan;
    this.imgOcr = imgOcr;
    this.imgZj = imgZj;
    this.ivHomeVip = ivHomeVip;
    this.ivLogo = ivLogo;
    this.ivTopRightVip = ivTopRightVip;
    this.ivVipClose = ivVipClose;
    this.llBottomLayout = llBottomLayout;
    this.llBottomVipLayout = llBottomVipLayout;
    this.mRecyclerView = mRecyclerView;
    this.photoPDfLayout = photoPDfLayout;
    this.textOcrLayout = textOcrLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.translateLayout = translateLayout;
    this.tvOcr = tvOcr;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, the class bind cast the root to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, and the root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true; parent only
    // supplies layout parameters for the root. Attaching is done by hand on the next lines, so a
    // true flag with a null parent fails at parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tab_homes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view is reported while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its id in id and breaks out of this labelled block on a null
    // result, so after the block id names the first missing view. Success returns from inside the
    // block and never reaches the throw. For example, if areaLayout and certificateLayout are
    // found but countLayout is not, the block exits with id equal to R.id.countLayout and the
    // seventeen lookups after it are skipped.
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

      id = R.id.img_fileScan;
      ImageView imgFileScan = ViewBindings.findChildViewById(rootView, id);
      if (imgFileScan == null) {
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

      id = R.id.iv_home_vip;
      ImageView ivHomeVip = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeVip == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_top_right_vip;
      ImageView ivTopRightVip = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_close;
      ImageView ivVipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVipClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_vip_layout;
      LinearLayout llBottomVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomVipLayout == null) {
        break missingId;
      }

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

      // The cast runs only after all twenty lookups succeed; a root that is not a FrameLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new FragmentTabHomesBinding((FrameLayout) rootView, areaLayout, certificateLayout,
          countLayout, fileScanLayout, imgFileScan, imgOcr, imgZj, ivHomeVip, ivLogo, ivTopRightVip,
          ivVipClose, llBottomLayout, llBottomVipLayout, mRecyclerView, photoPDfLayout, textOcrLayout,
          title, toolbar, translateLayout, tvOcr);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, such
    // as one ending in id/countLayout, so the message says which view the layout lacks. The local
    // String may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
