/*
 * Connects GuideActivity's four view fields to views from its layout and clears them again on
 * unbind; the one-argument constructor searches the activity's whole window.
 */
package com.braredor.scan.scanningking.guide;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name goes
    // into the error raised otherwise.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.guide_tv_start, "field 'mTvStart'", AppCompatTextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.guide_ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.guide_tv_open, "field 'tvOpen'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvStart = null;
    target.mLlContainer = null;
    target.tvOpen = null;
  }
}
