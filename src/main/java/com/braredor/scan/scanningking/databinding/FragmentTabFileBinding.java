/*
 * Gives typed access to the fifteen required children of the fragment_tab_file layout, whose root
 * is a LinearLayout. inflate builds the tree from that layout and passes the root to bind. bind
 * looks each child up by id, in the order the fields are declared, and calls the private
 * constructor only after every lookup succeeds. The resulting final fields all point into the one
 * tree returned by getRoot.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public final class FragmentTabFileBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type comes from the cast in bind, not from a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView icFile;

  @NonNull
  public final ImageView icLeft;

  @NonNull
  public final ImageView ivCheckAll;

  @NonNull
  public final LinearLayout llDeleteHead;

  @NonNull
  public final LinearLayout llMigrateRoot;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RelativeLayout rlCertificatesLayout;

  @NonNull
  public final SwitchContentLayout sclAllDocument;

  @NonNull
  public final AppCompatTextView tvAllDocument;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCurrentSchedule;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvTotalSchedule;

  /**
   * The arguments are positional and several share a type: three ImageViews, two LinearLayouts and
   * five AppCompatTextViews. A reordered call would still compile but bind fields to the wrong
   * views, so this order must match the return at the end of bind.
   */
  private FragmentTabFileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull ImageView icFile, @NonNull ImageView icLeft,
      @NonNull ImageView ivCheckAll, @NonNull LinearLayout llDeleteHead,
      @NonNull LinearLayout llMigrateRoot, @NonNull RecyclerView mRecyclerView,
      @NonNull RelativeLayout rlCertificatesLayout, @NonNull SwitchContentLayout sclAllDocument,
      @NonNull AppCompatTextView tvAllDocument, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvCurrentSchedule, @NonNull TextView tvFileSize,
      @NonNull AppCompatTextView tvSelectAll, @NonNull AppCompatTextView tvTotalSchedule) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.icFile = icFile;
    this.icLeft = icLeft;
    this.ivCheckAll = ivCheckAll;
    this.llDeleteHead = llDeleteHead;
    this.llMigrateRoot = llMigrateRoot;
    this.mRecyclerView = mRecyclerView;
    this.rlCertificatesLayout = rlCertificatesLayout;
    this.sclAllDocument = sclAllDocument;
    this.tvAllDocument = tvAllDocument;
    this.tvCancel = tvCancel;
    this.tvCurrentSchedule = tvCurrentSchedule;
    this.tvFileSize = tvFileSize;
    this.tvSelectAll = tvSelectAll;
    this.tvTotalSchedule = tvTotalSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's own root comes back for bind; when parent is
    // present it only supplies layout params, and addView does the attaching.
    View root = inflater.inflate(R.layout.fragment_tab_file, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed check breaks out with id set to that lookup, so later ids are never examined.
    // Example: if ll_migrate_root is missing, the first five lookups succeed, id becomes
    // R.id.ll_migrate_root, and the nine lookups after it are skipped.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_file;
      ImageView icFile = ViewBindings.findChildViewById(rootView, id);
      if (icFile == null) {
        break missingId;
      }

      id = R.id.ic_left;
      ImageView icLeft = ViewBindings.findChildViewById(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      id = R.id.iv_check_all;
      ImageView ivCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAll == null) {
        break missingId;
      }

      id = R.id.ll_delete_head;
      LinearLayout llDeleteHead = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteHead == null) {
        break missingId;
      }

      id = R.id.ll_migrate_root;
      LinearLayout llMigrateRoot = ViewBindings.findChildViewById(rootView, id);
      if (llMigrateRoot == null) {
        break missingId;
      }

      // R.id.mRecyclerView is also used by fragment_tab_home; each bind searches only the rootView
      // it was given, so the shared id cannot pick up the other layout's list.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_certificates_layout;
      RelativeLayout rlCertificatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlCertificatesLayout == null) {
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

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_current_schedule;
      AppCompatTextView tvCurrentSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSchedule == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      // The lookup is generic, so a view with this id that is not a TextView fails with
      // ClassCastException at this assignment rather than taking the missing-view path.
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_total_schedule;
      AppCompatTextView tvTotalSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSchedule == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for a root of any other class.
      return new FragmentTabFileBinding((LinearLayout) rootView, etSearch, icFile, icLeft,
          ivCheckAll, llDeleteHead, llMigrateRoot, mRecyclerView, rlCertificatesLayout,
          sclAllDocument, tvAllDocument, tvCancel, tvCurrentSchedule, tvFileSize, tvSelectAll,
          tvTotalSchedule);
    }
    // In the example above, getResourceName returns the package:type/entry name, so the message
    // ends in :id/ll_migrate_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
