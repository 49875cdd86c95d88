/*
 * Collects typed references to the views of the renewal screen, whose root is a NestedScrollView
 * holding an avatar, a close button, a payment view, three text views and a WebView. Both inflate
 * methods funnel into bind. bind checks each required child id in turn and throws a
 * NullPointerException naming the first absent one; otherwise it builds a holder of final fields.
 * The root appears twice: privately for getRoot and publicly as rootView.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.common.view.RoundCornerImageView;
import com.braredor.scan.scanningking.R;

public final class ActivityRenewalBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * bind fills with the same object.
   */
  @NonNull
  private final NestedScrollView rootView_;

  @NonNull
  public final RoundCornerImageView imgAvatar;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final FufeiCommonPayView payView;

  /**
   * The same NestedScrollView that getRoot() returns, exposed directly rather than found through
   * an id lookup.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView tvRetainTips;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipDay;

  @NonNull
  public final WebView webView;

  private ActivityRenewalBinding(@NonNull NestedScrollView rootView_,
      @NonNull RoundCornerImageView imgAvatar, @NonNull ImageView imgClose,
      @NonNull FufeiCommonPayView payView, @NonNull NestedScrollView rootView,
      @NonNull TextView tvRetainTips, @NonNull TextView tvUserName, @NonNull TextView tvVipDay,
      @NonNull WebView webView) {
    this.rootView_ = rootView_;
    this.imgAvatar = imgAvatar;
    this.imgClose = imgClose;
    this.payView = payView;
    this.rootView = rootView;
    this.tvRetainTips = tvRetainTips;
    this.tvUserName = tvUserName;
    this.tvVipDay = tvVipDay;
    this.webView = webView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityRenewalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenewalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root rather than parent, and bind requires that
    // root; attaching comes afterwards and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_renewal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenewalBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found; because lookups run in this order, the earliest absent view is the one reported.
    missingId: {
      id = R.id.img_avatar;
      RoundCornerImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.payView;
      FufeiCommonPayView payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      // Cast of the root itself, which fills the public rootView field; throws ClassCastException
      // if the layout root is another type.
      NestedScrollView rootLayout = (NestedScrollView) rootView;

      id = R.id.tv_retain_tips;
      TextView tvRetainTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRetainTips == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_day;
      TextView tvVipDay = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDay == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityRenewalBinding((NestedScrollView) rootView, imgAvatar, imgClose, payView,
          rootLayout, tvRetainTips, tvUserName, tvVipDay, webView);
    }
    // Reached only on a break. For example, without the WebView every earlier check passes, id is
    // left at R.id.webView, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
