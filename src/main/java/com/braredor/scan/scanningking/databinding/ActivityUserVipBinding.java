/*
 * Binds the views of the activity_user_vip layout: nineteen required child views and the
 * LinearLayout root. inflate creates the layout, attaches it to a parent only when asked, and
 * passes the root to bind. bind resolves the children one by one in a fixed order, and at the
 * first ID that resolves to null it throws a NullPointerException with that ID's resource name.
 * Only when all nineteen resolve does it call the private constructor, which stores each view in a
 * final field. Callers reach the root through getRoot and the children through the public fields.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.scan.scanningking.R;

public final class ActivityUserVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like every other field; bind throws before construction if the view with ID back is
   * absent.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bottomPayContainer;

  @NonNull
  public final ImageView ivBackToTop;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivUserAvatar;

  /**
   * Declared as plain View, so any view class carrying the ID line satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBottomPayContainer;

  /**
   * Typed NestedScrollView; the view with ID nsv_scroll_view must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView nsvScrollView;

  /**
   * Typed FufeiCommonPayView; the view with ID payView must be of that class or a subclass.
   */
  @NonNull
  public final FufeiCommonPayView payView;

  /**
   * The four tv_pay and tv_selected_* fields are AppCompatTextView, unlike the other text fields,
   * so their views in the layout must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvPay;

  @NonNull
  public final AppCompatTextView tvSelectedOriginalCost;

  @NonNull
  public final AppCompatTextView tvSelectedPrice;

  @NonNull
  public final AppCompatTextView tvSelectedType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserService;

  @NonNull
  public final TextView tvVipTextTips;

  @NonNull
  public final RecyclerView vipRecyclerview;

  /**
   * Typed WebView; the lookup for webView runs last, so it is reported only when all eighteen
   * earlier views were found.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private; the only call is in bind, with arguments in the same order as the fields.
   */
  private ActivityUserVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout bottomPayContainer, @NonNull ImageView ivBackToTop,
      @NonNull ImageView ivBottom, @NonNull ImageView ivUserAvatar, @NonNull View line,
      @NonNull LinearLayout llBottomPayContainer, @NonNull NestedScrollView nsvScrollView,
      @NonNull FufeiCommonPayView payView, @NonNull AppCompatTextView tvPay,
      @NonNull AppCompatTextView tvSelectedOriginalCost,
      @NonNull AppCompatTextView tvSelectedPrice, @NonNull AppCompatTextView tvSelectedType,
      @NonNull TextView tvTitle, @NonNull TextView tvUserId, @NonNull TextView tvUserService,
      @NonNull TextView tvVipTextTips, @NonNull RecyclerView vipRecyclerview,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.bottomPayContainer = bottomPayContainer;
    this.ivBackToTop = ivBackToTop;
    this.ivBottom = ivBottom;
    this.ivUserAvatar = ivUserAvatar;
    this.line = line;
    this.llBottomPayContainer = llBottomPayContainer;
    this.nsvScrollView = nsvScrollView;
    this.payView = payView;
    this.tvPay = tvPay;
    this.tvSelectedOriginalCost = tvSelectedOriginalCost;
    this.tvSelectedPrice = tvSelectedPrice;
    this.tvSelectedType = tvSelectedType;
    this.tvTitle = tvTitle;
    this.tvUserId = tvUserId;
    this.tvUserService = tvUserService;
    this.tvVipTextTips = tvVipTextTips;
    this.vipRecyclerview = vipRecyclerview;
    this.webView = webView;
  }

  /**
   * Typed LinearLayout to match the cast bind applies to the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither sized for a parent nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's root rather than
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_user_vip, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserVipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // Each call reports at most one missing view, so after a layout loses two IDs, adding back the
    // first lets the next call report the second.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_pay_container;
      RelativeLayout bottomPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomPayContainer == null) {
        break missingId;
      }

      id = R.id.iv_back_to_top;
      ImageView ivBackToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackToTop == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      // Because line is requested as View, this lookup fails only when the ID is absent, never
      // because of the view's class.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_bottom_pay_container;
      LinearLayout llBottomPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomPayContainer == null) {
        break missingId;
      }

      id = R.id.nsv_scroll_view;
      NestedScrollView nsvScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nsvScrollView == null) {
        break missingId;
      }

      // A view with this ID that is not a FufeiCommonPayView ends bind with ClassCastException
      // here, not with the missing-view exception.
      id = R.id.payView;
      FufeiCommonPayView payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      AppCompatTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_selected_original_cost;
      AppCompatTextView tvSelectedOriginalCost = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedOriginalCost == null) {
        break missingId;
      }

      id = R.id.tv_selected_price;
      AppCompatTextView tvSelectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrice == null) {
        break missingId;
      }

      id = R.id.tv_selected_type;
      AppCompatTextView tvSelectedType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_service;
      TextView tvUserService = ViewBindings.findChildViewById(rootView, id);
      if (tvUserService == null) {
        break missingId;
      }

      id = R.id.tv_vip_text_tips;
      TextView tvVipTextTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTextTips == null) {
        break missingId;
      }

      id = R.id.vip_recyclerview;
      RecyclerView vipRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (vipRecyclerview == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout; the nineteen views
      // follow in constructor parameter order.
      return new ActivityUserVipBinding((LinearLayout) rootView, back, bottomPayContainer,
          ivBackToTop, ivBottom, ivUserAvatar, line, llBottomPayContainer, nsvScrollView, payView,
          tvPay, tvSelectedOriginalCost, tvSelectedPrice, tvSelectedType, tvTitle, tvUserId,
          tvUserService, tvVipTextTips, vipRecyclerview, webView);
    }
    // Reached only by a break, with id holding the failed ID; for example, a layout without
    // tv_user_id yields a message ending in id/tv_user_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
