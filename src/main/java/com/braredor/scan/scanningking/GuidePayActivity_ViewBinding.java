/*
 * Binds GuidePayActivity's view fields by looking up each id under a root view and checking its
 * type, then clears those fields on unbind. The one-argument constructor uses the activity
 * window's decor view as the root, and unbind() may run only once per binding.
 */
package com.braredor.scan.scanningking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;

public class GuidePayActivity_ViewBinding implements Unbinder {
  private GuidePayActivity target;

  public GuidePayActivity_ViewBinding(GuidePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidePayActivity_ViewBinding(GuidePayActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws, naming the field, when the id is missing or the view
    // has another type. So once construction succeeds, none of these fields is null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_recyclerView, "field 'mRecyclerView'", AutoPollRecyclerView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.resetPay = Utils.findRequiredViewAsType(source, R.id.tv_resetPay, "field 'resetPay'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", FufeiCommonPayView.class);
  }

  @Override
  public void unbind() {
    GuidePayActivity target = this.target;
    // A second unbind() throws because the first one cleared target; GuidePayActivity.onDestroy
    // calls it once, and only when the binder exists.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.imgClose = null;
    target.mBanner = null;
    target.resetPay = null;
    target.scrollView = null;
    target.llBottomLayout = null;
    target.payView = null;
  }
}
