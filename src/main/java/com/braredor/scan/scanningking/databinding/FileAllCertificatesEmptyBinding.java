/*
 * Binds the file_all_certificates_empty layout, whose only required child is a RecyclerView under
 * a LinearLayout root. inflate creates the tree, optionally attaches it, and passes it to bind.
 * bind looks up that single child and throws a NullPointerException naming its id if it is absent.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class FileAllCertificatesEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView emptyRecyclerView;

  private FileAllCertificatesEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView emptyRecyclerView) {
    this.rootView = rootView;
    this.emptyRecyclerView = emptyRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileAllCertificatesEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileAllCertificatesEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind gets the layout root; adding to a non-null parent is
    // done by hand.
    View root = inflater.inflate(R.layout.file_all_certificates_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileAllCertificatesEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyRecyclerView;
      RecyclerView emptyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emptyRecyclerView == null) {
        break missingId;
      }

      // Only reached once emptyRecyclerView is found, so the field is never null after
      // construction.
      return new FileAllCertificatesEmptyBinding((LinearLayout) rootView, emptyRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
