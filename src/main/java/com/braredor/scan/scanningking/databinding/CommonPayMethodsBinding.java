/*
 * Binds the common_pay_methods layout: bind finds the two option rows and their two check boxes by
 * ID under a LinearLayout root, and the holder exposes them as final fields. Both inflate
 * overloads feed bind, the only caller of the private constructor, so each field is non-null. The
 * class holds no listeners or selection state of its own.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

/**
 * 通用支付方式选择布局
 * 包含微信支付、支付宝支付选择功能
 */
public final class CommonPayMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAliPayLayout;

  /**
   * Not a child view: bind stores the root here, so it is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llPayMethodLayout;

  @NonNull
  public final LinearLayout llWxPayLayout;

  @NonNull
  public final CheckBox wxCheckbox;

  @NonNull
  public final CheckBox zfbCheckbox;

  private CommonPayMethodsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAliPayLayout, @NonNull LinearLayout llPayMethodLayout,
      @NonNull LinearLayout llWxPayLayout, @NonNull CheckBox wxCheckbox,
      @NonNull CheckBox zfbCheckbox) {
    this.rootView = rootView;
    this.llAliPayLayout = llAliPayLayout;
    this.llPayMethodLayout = llPayMethodLayout;
    this.llWxPayLayout = llWxPayLayout;
    this.wxCheckbox = wxCheckbox;
    this.zfbCheckbox = zfbCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPayMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPayMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false takes layout params from the parent and keeps
    // root as the layout for bind.
    View root = inflater.inflate(R.layout.common_pay_methods, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPayMethodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order ll_ali_pay_layout, ll_wx_pay_layout, wx_checkbox, zfb_checkbox. If
      // both check boxes are missing, the message names wx_checkbox.
      id = R.id.ll_ali_pay_layout;
      LinearLayout llAliPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAliPayLayout == null) {
        break missingId;
      }

      LinearLayout llPayMethodLayout = (LinearLayout) rootView;

      id = R.id.ll_wx_pay_layout;
      LinearLayout llWxPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (llWxPayLayout == null) {
        break missingId;
      }

      id = R.id.wx_checkbox;
      CheckBox wxCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wxCheckbox == null) {
        break missingId;
      }

      id = R.id.zfb_checkbox;
      CheckBox zfbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (zfbCheckbox == null) {
        break missingId;
      }

      return new CommonPayMethodsBinding((LinearLayout) rootView, llAliPayLayout, llPayMethodLayout,
          llWxPayLayout, wxCheckbox, zfbCheckbox);
    }
    // The labeled block is left only by break, so reaching here means id names a view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
