/*
 * Binds the content text view and the two buttons of UserAgreementActivity by id and clears them
 * on unbind. A missing or mistyped view fails the lookup, and a second unbind throws.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  /**
   * Searches the activity's decor view for the three views.
   */
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'tvSure'", CustomTextView.class);
    target.tvCanle = Utils.findRequiredViewAsType(source, R.id.canle, "field 'tvCanle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    // target is nulled first, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.tvSure = null;
    target.tvCanle = null;
  }
}
