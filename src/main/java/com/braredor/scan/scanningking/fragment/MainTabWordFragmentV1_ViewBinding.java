/*
 * Connects the views of MainTabWordFragmentV1 to its fields and later clears them. The constructor
 * looks up each ID in the given root view and assigns the typed result to the matching fragment
 * field. unbind drops the fragment reference and nulls every field, and it may be called only once
 * per binding.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainTabWordFragmentV1_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private MainTabWordFragmentV1 target;

  public MainTabWordFragmentV1_ViewBinding(MainTabWordFragmentV1 target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the ID or the view is not
    // of the requested class, so the layout and the field types must agree.
    target.llRecycleBin = Utils.findRequiredViewAsType(source, R.id.ll_recycle_bin, "field 'llRecycleBin'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'llCustomer'", LinearLayout.class);
    target.llTermsForUsage = Utils.findRequiredViewAsType(source, R.id.ll_terms_for_usage, "field 'llTermsForUsage'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    target.llLocalVersion = Utils.findRequiredViewAsType(source, R.id.ll_local_version, "field 'llLocalVersion'", LinearLayout.class);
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
    MainTabWordFragmentV1 target = this.target;
    // A second call finds target already null and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view hierarchy. Any
    // later use of them, such as a click listener or setViewData, would then hit null.
    target.llRecycleBin = null;
    target.llFeedback = null;
    target.llCustomer = null;
    target.llTermsForUsage = null;
    target.llPrivacyPolicy = null;
    target.llLocalVersion = null;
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
