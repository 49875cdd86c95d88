/*
 * Binds the dialog_theft layout: a LinearLayout root, two CustomTextViews, and a ClearEditText,
 * held in final fields. inflate produces the view tree and optionally adds it to a parent before
 * calling bind. bind checks ct_cancel, ct_sure, and et_theft_text in that order. It returns a
 * binding only when all three are found, and otherwise throws a NullPointerException naming the
 * first one missing.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.ClearEditText;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class DialogTheftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView ctCancel;

  @NonNull
  public final CustomTextView ctSure;

  @NonNull
  public final ClearEditText etTheftText;

  private DialogTheftBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView ctCancel,
      @NonNull CustomTextView ctSure, @NonNull ClearEditText etTheftText) {
    this.rootView = rootView;
    this.ctCancel = ctCancel;
    this.ctSure = ctSure;
    this.etTheftText = etTheftText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTheftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTheftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than parent. attachToParent then
    // decides whether it is added, and a true value with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_theft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTheftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ct_cancel;
      CustomTextView ctCancel = ViewBindings.findChildViewById(rootView, id);
      if (ctCancel == null) {
        break missingId;
      }

      id = R.id.ct_sure;
      CustomTextView ctSure = ViewBindings.findChildViewById(rootView, id);
      if (ctSure == null) {
        break missingId;
      }

      id = R.id.et_theft_text;
      ClearEditText etTheftText = ViewBindings.findChildViewById(rootView, id);
      if (etTheftText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new DialogTheftBinding((LinearLayout) rootView, ctCancel, ctSure, etTheftText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
