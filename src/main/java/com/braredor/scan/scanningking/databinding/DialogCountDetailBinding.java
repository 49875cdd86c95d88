/*
 * Binds the dialog_count_detail layout: its root LinearLayout, three EditText inputs and seven
 * TextViews. The no-parent inflate delegates to the three-argument inflate. That one inflates the
 * layout, optionally attaches it to a parent, and passes the root to bind. bind resolves the ten
 * children in a fixed order and constructs the binding only when every one is present.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class DialogCountDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companyNameTitle;

  @NonNull
  public final TextView companyRemarkTitle;

  @NonNull
  public final TextView dialogClose;

  @NonNull
  public final EditText etCountCompanyName;

  @NonNull
  public final EditText etCountCompanyRemark;

  @NonNull
  public final EditText etLength;

  @NonNull
  public final TextView tvCompanyLength;

  @NonNull
  public final TextView tvCountLength;

  @NonNull
  public final TextView tvCountNum;

  @NonNull
  public final TextView tvSure;

  /**
   * The constructor is private, so the only way to get an instance is through inflate or bind.
   * Those call it only after every lookup has returned a non-null view.
   */
  private DialogCountDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView companyNameTitle, @NonNull TextView companyRemarkTitle,
      @NonNull TextView dialogClose, @NonNull EditText etCountCompanyName,
      @NonNull EditText etCountCompanyRemark, @NonNull EditText etLength,
      @NonNull TextView tvCompanyLength, @NonNull TextView tvCountLength,
      @NonNull TextView tvCountNum, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.companyNameTitle = companyNameTitle;
    this.companyRemarkTitle = companyRemarkTitle;
    this.dialogClose = dialogClose;
    this.etCountCompanyName = etCountCompanyName;
    this.etCountCompanyRemark = etCountCompanyRemark;
    this.etLength = etLength;
    this.tvCompanyLength = tvCompanyLength;
    this.tvCountLength = tvCountLength;
    this.tvCountNum = tvCountNum;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view as this layout's root; attaching here would
    // return parent instead. Attaching is done afterwards with addView only when the caller asks.
    View root = inflater.inflate(R.layout.dialog_count_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as an early exit. Any failed lookup jumps past the return to the
    // error path with id still holding the failing id.
    missingId: {
      id = R.id.company_name_title;
      // findChildViewById searches the views under rootView and returns null when no view carries
      // the id, which triggers the break.
      TextView companyNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTitle == null) {
        break missingId;
      }

      id = R.id.company_remark_title;
      TextView companyRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyRemarkTitle == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      TextView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.et_count_company_name;
      EditText etCountCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCountCompanyName == null) {
        break missingId;
      }

      id = R.id.et_count_company_remark;
      EditText etCountCompanyRemark = ViewBindings.findChildViewById(rootView, id);
      if (etCountCompanyRemark == null) {
        break missingId;
      }

      id = R.id.et_length;
      EditText etLength = ViewBindings.findChildViewById(rootView, id);
      if (etLength == null) {
        break missingId;
      }

      id = R.id.tv_company_length;
      TextView tvCompanyLength = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyLength == null) {
        break missingId;
      }

      id = R.id.tv_count_length;
      TextView tvCountLength = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLength == null) {
        break missingId;
      }

      id = R.id.tv_count_num;
      TextView tvCountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCountNum == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeeded. The root cast assumes the layout's
      // top element is a LinearLayout.
      return new DialogCountDetailBinding((LinearLayout) rootView, companyNameTitle,
          companyRemarkTitle, dialogClose, etCountCompanyName, etCountCompanyRemark, etLength,
          tvCompanyLength, tvCountLength, tvCountNum, tvSure);
    }
    // Only the first missing id is named. If both et_length and tv_sure were absent, the message
    // would cite et_length because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
