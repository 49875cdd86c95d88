/*
 * Holds ButterKnife's bindings for UserVipActivity. The constructor looks up each annotated view
 * by id in the given root and assigns it to the activity's field, and unbind nulls the same seven
 * fields. One instance serves one bind and unbind cycle.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;

public class UserVipActivity_ViewBinding implements Unbinder {
  private UserVipActivity target;

  public UserVipActivity_ViewBinding(UserVipActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserVipActivity_ViewBinding(UserVipActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_recyclerView, "field 'mRecyclerView'", AutoPollRecyclerView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", FufeiCommonPayView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.resetPay = Utils.findRequiredViewAsType(source, R.id.tv_resetPay, "field 'resetPay'", TextView.class);
  }

  @Override
  public void unbind() {
    UserVipActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.imgClose = null;
    target.mBanner = null;
    target.payView = null;
    target.scrollView = null;
    target.llBottomLayout = null;
    target.resetPay = null;
  }
}
