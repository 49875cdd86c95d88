/*
 * Binds the activity_pdf_add_water_mark layout. inflate creates the tree, and bind fetches the
 * recycler view, the switch layout and the text view by id, keeping them with the LinearLayout
 * root in final fields. The first absent view stops bind with an exception naming it, so a binding
 * exists only when all three were found.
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

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public final class ActivityPdfAddWaterMarkBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to LinearLayout, so any other root type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwitchContentLayout sclAllDocument;

  @NonNull
  public final AppCompatTextView tvAllDocument;

  /**
   * Only bind calls this, after each lookup returned a non-null view.
   */
  private ActivityPdfAddWaterMarkBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull SwitchContentLayout sclAllDocument,
      @NonNull AppCompatTextView tvAllDocument) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.sclAllDocument = sclAllDocument;
    this.tvAllDocument = tvAllDocument;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfAddWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfAddWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root and not the parent. A
    // given parent only supplies layout params, and a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_pdf_add_water_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfAddWaterMarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.scl_all_document;
      SwitchContentLayout sclAllDocument = ViewBindings.findChildViewById(rootView, id);
      if (sclAllDocument == null) {
        break missingId;
      }

      id = R.id.tv_all_document;
      AppCompatTextView tvAllDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDocument == null) {
        break missingId;
      }

      // Reached only if mRecyclerView, scl_all_document and tv_all_document were all found.
      return new ActivityPdfAddWaterMarkBinding((LinearLayout) rootView, mRecyclerView,
          sclAllDocument, tvAllDocument);
    }
    // Names only the first missing view. With mRecyclerView and tv_all_document both absent, the
    // message carries the resource name of mRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
