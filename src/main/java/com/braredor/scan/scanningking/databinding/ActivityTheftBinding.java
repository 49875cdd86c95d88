/*
 * Gives typed access to the seven required child views of the activity_theft layout and to its
 * LinearLayout root. inflate builds the layout, optionally adds it to a parent, and passes the
 * root to bind. bind finds each child by ID and stops at the first absent one with a
 * NullPointerException that carries that ID's resource name. It builds the binding only once every
 * lookup has succeeded.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class ActivityTheftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout flSaveFile;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvAddTheft;

  @NonNull
  public final TextView tvCancelTheft;

  @NonNull
  public final CustomTextView tvNext;

  /**
   * Typed ImageView; the view with ID vip_layout must be an ImageView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView vipLayout;

  /**
   * Private; bind is the only caller, and it passes the root and all seven views already checked
   * non-null.
   */
  private ActivityTheftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull FrameLayout flSaveFile, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView tvAddTheft, @NonNull TextView tvCancelTheft, @NonNull CustomTextView tvNext,
      @NonNull ImageView vipLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.flSaveFile = flSaveFile;
    this.mRecyclerView = mRecyclerView;
    this.tvAddTheft = tvAddTheft;
    this.tvCancelTheft = tvCancelTheft;
    this.tvNext = tvNext;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTheftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTheftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is always this layout's root; adding it to the
    // parent, when asked, happens separately below.
    View root = inflater.inflate(R.layout.activity_theft, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTheftBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // Lookups run from bottom_layout to vip_layout; when several views are absent, only the first
    // in this order is reported.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.fl_save_file;
      FrameLayout flSaveFile = ViewBindings.findChildViewById(rootView, id);
      if (flSaveFile == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_add_theft;
      TextView tvAddTheft = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTheft == null) {
        break missingId;
      }

      id = R.id.tv_cancel_theft;
      TextView tvCancelTheft = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelTheft == null) {
        break missingId;
      }

      id = R.id.tv_next;
      CustomTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      ImageView vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout, as this layout's
      // root is.
      return new ActivityTheftBinding((LinearLayout) rootView, bottomLayout, flSaveFile,
          mRecyclerView, tvAddTheft, tvCancelTheft, tvNext, vipLayout);
    }
    // Reached by a break with id set to the missing view's ID; for example, a layout lacking
    // fl_save_file gives a message ending in id/fl_save_file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
