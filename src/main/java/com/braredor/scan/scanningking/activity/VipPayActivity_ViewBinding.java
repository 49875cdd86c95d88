/*
 * Fills the seventeen @BindView fields of VipPayActivity from views found by id under a root view,
 * and sets each back to null on unbind. The two constructors differ only in whether the caller
 * passes the root or the activity's decor view is used. When a bound view is added to or removed
 * from the activity, both the lookups in the constructor and the list in unbind have to change
 * with it.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.RoundCornerImageView;
import com.braredor.scan.scanningking.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  /**
   * Holds a value only between construction and unbind; null afterwards marks the binding as
   * cleared.
   */
  private VipPayActivity target;

  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // Searches the whole window, so the activity's content view has to be set before this
    // constructor runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public VipPayActivity_ViewBinding(VipPayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view cannot be cast to the
    // listed class, so changing a view's type in the layout needs the matching type here and in
    // the field.
    target.llLoginRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_root, "field 'llLoginRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", RoundCornerImageView.class);
    // The name, id, tips, countdown and xieyi1 views are bound as AppCompatTextView, while the two
    // pay labels below are plain TextView.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", AppCompatTextView.class);
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", AppCompatTextView.class);
    target.llOpenVip = Utils.findRequiredViewAsType(source, R.id.ll_open_vip, "field 'llOpenVip'", LinearLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", AppCompatTextView.class);
    target.rvPlanList = Utils.findRequiredViewAsType(source, R.id.rv_plan_list, "field 'rvPlanList'", RecyclerView.class);
    target.rvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", RecyclerView.class);
    target.rvUserComment = Utils.findRequiredViewAsType(source, R.id.rv_user_comment, "field 'rvUserComment'", RecyclerView.class);
    target.xieyi1 = Utils.findRequiredViewAsType(source, R.id.xieyi1, "field 'xieyi1'", AppCompatTextView.class);
    // Each CheckBox and its TextView are bound separately by id; nothing here links a checkbox to
    // its label.
    target.wxCheckbox = Utils.findRequiredViewAsType(source, R.id.wx_checkbox, "field 'wxCheckbox'", CheckBox.class);
    target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
    target.zfbCheckbox = Utils.findRequiredViewAsType(source, R.id.zfb_checkbox, "field 'zfbCheckbox'", CheckBox.class);
    target.tvZfbPay = Utils.findRequiredViewAsType(source, R.id.tv_zfb_pay, "field 'tvZfbPay'", TextView.class);
    // The WebView is bound like any other view; unbind below only drops the reference and does not
    // destroy it.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    VipPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of touching fields
    // that are already released.
    this.target = null;

    target.llLoginRoot = null;
    target.toolbar = null;
    target.ivThumb = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvVipTips = null;
    target.llOpenVip = null;
    target.tvCountDown = null;
    target.rvPlanList = null;
    target.rvVip = null;
    target.rvUserComment = null;
    target.xieyi1 = null;
    target.wxCheckbox = null;
    target.tvWxPay = null;
    target.zfbCheckbox = null;
    target.tvZfbPay = null;
    target.webview = null;
  }
}
