/*
 * Binds the activity_pdfpreview layout, exposing its recycler view, page-number text view and
 * export text view as final fields beside the LinearLayout root. Both inflate overloads end in
 * bind. bind looks the three views up in order and throws with the resource name of the first one
 * it cannot find.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class ActivityPdfpreviewBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, so a root that is not a LinearLayout throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final CustomTextView pdfPageNum;

  @NonNull
  public final AppCompatTextView tvExportFile;

  /**
   * Private, so each instance comes from bind with every view present.
   */
  private ActivityPdfpreviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull CustomTextView pdfPageNum,
      @NonNull AppCompatTextView tvExportFile) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.pdfPageNum = pdfPageNum;
    this.tvExportFile = tvExportFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own view for bind. When
    // attachToParent is true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pdfpreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfpreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // Lookups search the root's children, so these ids must belong to descendants and not to the
      // root itself.
      id = R.id.pdf_page_num;
      CustomTextView pdfPageNum = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageNum == null) {
        break missingId;
      }

      id = R.id.tv_export_file;
      AppCompatTextView tvExportFile = ViewBindings.findChildViewById(rootView, id);
      if (tvExportFile == null) {
        break missingId;
      }

      return new ActivityPdfpreviewBinding((LinearLayout) rootView, mRecyclerView, pdfPageNum,
          tvExportFile);
    }
    // Only the first missing view in lookup order is named. For example, pdf_page_num is named
    // when both it and tv_export_file are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
