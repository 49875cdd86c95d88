/*
 * Binds the file_type_widget layout: a RelativeLayout root, a FrameLayout, and four TextViews,
 * each in a final field. Both inflate overloads create the tree and route it through bind. bind
 * checks the five child ids in declaration order. When every check passes it builds the binding.
 * Otherwise it throws a NullPointerException naming the first id that was not found, so a fix to
 * the layout may surface the next missing id on the following run.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class FileTypeWidgetBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flSearchLayout;

  @NonNull
  public final TextView tvFileFy;

  @NonNull
  public final TextView tvFileId;

  @NonNull
  public final TextView tvFileOcr;

  @NonNull
  public final TextView tvFileScan;

  private FileTypeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flSearchLayout, @NonNull TextView tvFileFy, @NonNull TextView tvFileId,
      @NonNull TextView tvFileOcr, @NonNull TextView tvFileScan) {
    this.rootView = rootView;
    this.flSearchLayout = flSearchLayout;
    this.tvFileFy = tvFileFy;
    this.tvFileId = tvFileId;
    this.tvFileOcr = tvFileOcr;
    this.tvFileScan = tvFileScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTypeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTypeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than parent, which bind
    // requires. Attaching happens afterwards only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.file_type_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTypeWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if tv_file_id is missing, the block breaks
    // after tv_file_fy succeeds, tv_file_ocr and tv_file_scan are never checked, and the message
    // names tv_file_id.
    missingId: {
      id = R.id.fl_search_layout;
      FrameLayout flSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSearchLayout == null) {
        break missingId;
      }

      id = R.id.tv_file_fy;
      TextView tvFileFy = ViewBindings.findChildViewById(rootView, id);
      if (tvFileFy == null) {
        break missingId;
      }

      id = R.id.tv_file_id;
      TextView tvFileId = ViewBindings.findChildViewById(rootView, id);
      if (tvFileId == null) {
        break missingId;
      }

      id = R.id.tv_file_ocr;
      TextView tvFileOcr = ViewBindings.findChildViewById(rootView, id);
      if (tvFileOcr == null) {
        break missingId;
      }

      id = R.id.tv_file_scan;
      TextView tvFileScan = ViewBindings.findChildViewById(rootView, id);
      if (tvFileScan == null) {
        break missingId;
      }

      return new FileTypeWidgetBinding((RelativeLayout) rootView, flSearchLayout, tvFileFy,
          tvFileId, tvFileOcr, tvFileScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
