/*
 * Binds MineActivity's annotated view fields by id and clears them again, in ButterKnife's
 * Unbinder form. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root view. Each lookup through Utils.findRequiredViewAsType
 * throws when the id is absent or the view has another type, so a layout change that drops or
 * retypes one of these views fails at construction instead of leaving a null field.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The assignments write straight into the activity's fields, which is why those fields are
   * package-private rather than private.
   */
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    target.ivMineBack = Utils.findRequiredViewAsType(source, R.id.iv_mine_back, "field 'ivMineBack'", ImageView.class);
    target.llRecycleBin = Utils.findRequiredViewAsType(source, R.id.ll_recycle_bin, "field 'llRecycleBin'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'llCustomer'", LinearLayout.class);
    target.llTermsForUsage = Utils.findRequiredViewAsType(source, R.id.ll_terms_for_usage, "field 'llTermsForUsage'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    target.llLocalVersion = Utils.findRequiredViewAsType(source, R.id.ll_local_version, "field 'llLocalVersion'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", ShadowLayout.class);
    target.tvLocalVersion = Utils.findRequiredViewAsType(source, R.id.tv_local_version, "field 'tvLocalVersion'", AppCompatTextView.class);
    target.llLoginRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_root, "field 'llLoginRoot'", LinearLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", AppCompatTextView.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", AppCompatTextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", AppCompatTextView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", AppCompatTextView.class);
    target.llVipContainer = Utils.findRequiredViewAsType(source, R.id.ll_vip_container, "field 'llVipContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; after this the activity
    // must not use them.
    target.ivMineBack = null;
    target.llRecycleBin = null;
    target.llFeedback = null;
    target.llCustomer = null;
    target.llTermsForUsage = null;
    target.llPrivacyPolicy = null;
    target.llLocalVersion = null;
    target.llContainer = null;
    target.tvLocalVersion = null;
    target.llLoginRoot = null;
    target.ivThumb = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvVipTitle = null;
    target.tvVipTime = null;
    target.tvOpenVip = null;
    target.llVipContainer = null;
  }
}
