/*
 * Binds the dialog_photo_area layout: cancel and confirm custom text views, a clearable edit
 * field, a tips icon, a unit label and a nested LinearLayout for the unit, under a root
 * LinearLayout. inflate builds the tree and optionally attaches it before calling bind. bind
 * resolves the six children in order and builds the binding once all are found.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.qxq.views.ClearEditText;

public final class DialogPhotoAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView cancel;

  @NonNull
  public final ClearEditText ctAreaEdit;

  @NonNull
  public final CustomTextView ctQueding;

  @NonNull
  public final ImageView ivAreaTips;

  @NonNull
  public final TextView tvAreaUnit;

  @NonNull
  public final LinearLayout unitLayout;

  private DialogPhotoAreaBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView cancel,
      @NonNull ClearEditText ctAreaEdit, @NonNull CustomTextView ctQueding,
      @NonNull ImageView ivAreaTips, @NonNull TextView tvAreaUnit,
      @NonNull LinearLayout unitLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ctAreaEdit = ctAreaEdit;
    this.ctQueding = ctQueding;
    this.ivAreaTips = ivAreaTips;
    this.tvAreaUnit = tvAreaUnit;
    this.unitLayout = unitLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout's own root rather than
    // parent. The later addView attaches it when requested, and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_photo_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoAreaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancel;
      CustomTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ct_area_edit;
      ClearEditText ctAreaEdit = ViewBindings.findChildViewById(rootView, id);
      if (ctAreaEdit == null) {
        break missingId;
      }

      id = R.id.ct_queding;
      CustomTextView ctQueding = ViewBindings.findChildViewById(rootView, id);
      if (ctQueding == null) {
        break missingId;
      }

      id = R.id.iv_area_tips;
      ImageView ivAreaTips = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaTips == null) {
        break missingId;
      }

      id = R.id.tv_area_unit;
      TextView tvAreaUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit == null) {
        break missingId;
      }

      id = R.id.unit_layout;
      // unitLayout is a separate child found by id, not the root. The root is passed to the
      // constructor on its own.
      LinearLayout unitLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitLayout == null) {
        break missingId;
      }

      // Construction happens only after every child lookup returned non-null. The root cast
      // requires a LinearLayout top element.
      return new DialogPhotoAreaBinding((LinearLayout) rootView, cancel, ctAreaEdit, ctQueding,
          ivAreaTips, tvAreaUnit, unitLayout);
    }
    // When, for example, tv_area_unit is missing, id still holds R.id.tv_area_unit, and the
    // message shows that name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
