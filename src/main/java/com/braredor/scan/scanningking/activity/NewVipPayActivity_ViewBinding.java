/*
 * Fills NewVipPayActivity's bound view fields from a source view and sets them to null again in
 * unbind. The one-argument constructor searches the activity window's decor view, so the content
 * view must be set first; the two-argument form accepts any root that holds the same ids. Every
 * lookup is required, so a layout lacking any of these ids fails with an exception during
 * construction instead of leaving a null field.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class NewVipPayActivity_ViewBinding implements Unbinder {
  private NewVipPayActivity target;

  public NewVipPayActivity_ViewBinding(NewVipPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVipPayActivity_ViewBinding(NewVipPayActivity target, View source) {
    this.target = target;

    // The quoted description appears only in the exception ButterKnife throws when the id is
    // missing or the view is not of the requested class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.rvPlanList = Utils.findRequiredViewAsType(source, R.id.rv_plan_list, "field 'rvPlanList'", RecyclerView.class);
    target.wxCheckbox = Utils.findRequiredViewAsType(source, R.id.wx_checkbox, "field 'wxCheckbox'", CheckBox.class);
    target.zfbCheckbox = Utils.findRequiredViewAsType(source, R.id.zfb_checkbox, "field 'zfbCheckbox'", CheckBox.class);
    target.rvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rvVip'", RecyclerView.class);
    target.rvUserComment = Utils.findRequiredViewAsType(source, R.id.rv_user_comment, "field 'rvUserComment'", RecyclerView.class);
    target.llOpenVip = Utils.findRequiredViewAsType(source, R.id.ll_open_vip, "field 'llOpenVip'", LinearLayout.class);
    // The field bottomOpenVip is bound to the view with id tv_pay, so renaming either side
    // requires changing this line too.
    target.bottomOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'bottomOpenVip'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", AppCompatTextView.class);
    target.xieyi1 = Utils.findRequiredViewAsType(source, R.id.xieyi1, "field 'xieyi1'", AppCompatTextView.class);
    target.llWexin = Utils.findRequiredViewAsType(source, R.id.ll_wexin, "field 'llWexin'", LinearLayout.class);
    target.llZhifubao = Utils.findRequiredViewAsType(source, R.id.ll_zhifubao, "field 'llZhifubao'", LinearLayout.class);
    target.tvRedBackpackPrice = Utils.findRequiredViewAsType(source, R.id.tv_red_backpack_price, "field 'tvRedBackpackPrice'", AppCompatTextView.class);
    target.tvRedBackpackContent = Utils.findRequiredViewAsType(source, R.id.tv_red_backpack_content, "field 'tvRedBackpackContent'", AppCompatTextView.class);
    // CountdownView comes from a separate countdown library, so the layout must use that view
    // class at this id.
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", CountdownView.class);
    target.tvSelectedPrice = Utils.findRequiredViewAsType(source, R.id.tv_selected_price, "field 'tvSelectedPrice'", AppCompatTextView.class);
    target.tvSelectedType = Utils.findRequiredViewAsType(source, R.id.tv_selected_type, "field 'tvSelectedType'", AppCompatTextView.class);
    target.tvSelectedOriginalCost = Utils.findRequiredViewAsType(source, R.id.tv_selected_original_cost, "field 'tvSelectedOriginalCost'", AppCompatTextView.class);
    // Uses the untyped lookup, so the field receives a plain View with no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // Bound to id bottom_pay_container and cast to RelativeLayout, so the layout's view at that id
    // must be a RelativeLayout or one of its subclasses.
    target.llBottomPayContainer = Utils.findRequiredViewAsType(source, R.id.bottom_pay_container, "field 'llBottomPayContainer'", RelativeLayout.class);
    target.ivBackToTop = Utils.findRequiredViewAsType(source, R.id.iv_back_to_top, "field 'ivBackToTop'", ImageView.class);
    // Id ll_red_backpack_container is cast to FrameLayout, so its layout element must be a
    // FrameLayout or a subclass.
    target.flRedBackpackContainer = Utils.findRequiredViewAsType(source, R.id.ll_red_backpack_container, "field 'flRedBackpackContainer'", FrameLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    // The field vipPayLitle holds the view with id vip_pay_title.
    target.vipPayLitle = Utils.findRequiredViewAsType(source, R.id.vip_pay_title, "field 'vipPayLitle'", TextView.class);
    target.tvCountDownTips = Utils.findRequiredViewAsType(source, R.id.tv_count_down_tips, "field 'tvCountDownTips'", TextView.class);
  }

  @Override
  public void unbind() {
    NewVipPayActivity target = this.target;
    // Guards against a second unbind, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views, including the
    // WebView. The views can then be collected once nothing else holds them.
    target.toolbar = null;
    target.ivThumb = null;
    target.tvUserName = null;
    target.rvPlanList = null;
    target.wxCheckbox = null;
    target.zfbCheckbox = null;
    target.rvVip = null;
    target.rvUserComment = null;
    target.llOpenVip = null;
    target.bottomOpenVip = null;
    target.webview = null;
    target.tvUserId = null;
    target.xieyi1 = null;
    target.llWexin = null;
    target.llZhifubao = null;
    target.tvRedBackpackPrice = null;
    target.tvRedBackpackContent = null;
    target.tvCountDown = null;
    target.tvSelectedPrice = null;
    target.tvSelectedType = null;
    target.tvSelectedOriginalCost = null;
    target.line = null;
    target.scrollView = null;
    target.llBottomPayContainer = null;
    target.ivBackToTop = null;
    target.flRedBackpackContainer = null;
    target.timeLayout = null;
    target.vipPayLitle = null;
    target.tvCountDownTips = null;
  }
}
