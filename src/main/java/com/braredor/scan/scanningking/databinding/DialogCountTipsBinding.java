/*
 * Binds the dialog_count_tips layout: a root LinearLayout with a checkbox, a confirm text view and
 * a close icon. inflate produces the tree from the layout resource and calls bind. bind checks the
 * three children in order and throws with the first missing id.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class DialogCountTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final CustomTextView ctOk;

  @NonNull
  public final ImageView ivClose;

  private DialogCountTipsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbChecked,
      @NonNull CustomTextView ctOk, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.cbChecked = cbChecked;
    this.ctOk = ctOk;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root. The optional addView then places it
    // into parent, which must exist when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_count_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cb_checked;
      CheckBox cbChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbChecked == null) {
        break missingId;
      }

      id = R.id.ct_ok;
      CustomTextView ctOk = ViewBindings.findChildViewById(rootView, id);
      if (ctOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // All three lookups succeeded by this point. The cast requires the root element to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new DialogCountTipsBinding((LinearLayout) rootView, cbChecked, ctOk, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
