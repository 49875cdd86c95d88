/*
 * Binds the renewal screen's avatar, user name, VIP expiry text, pay view and close button into
 * RenewalVipActivity's fields with Butter Knife, and clears them on unbind. The one-argument
 * constructor searches the window's decor view. Unbind works once per binder: it nulls its target
 * first and throws on a second call.
 */
package com.braredor.scan.scanningking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.fufeicommon.views.FufeiCommonPayView;

public class RenewalVipActivity_ViewBinding implements Unbinder {
  private RenewalVipActivity target;

  public RenewalVipActivity_ViewBinding(RenewalVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RenewalVipActivity_ViewBinding(RenewalVipActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvVipExpireDay = Utils.findRequiredViewAsType(source, R.id.tv_vip_day, "field 'tvVipExpireDay'", TextView.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", FufeiCommonPayView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    RenewalVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvUserName = null;
    target.tvVipExpireDay = null;
    target.payView = null;
    target.imgClose = null;
  }
}
