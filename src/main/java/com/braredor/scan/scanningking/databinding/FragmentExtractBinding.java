/*
 * Maps the fragment_extract layout onto a LinearLayout root plus four typed children. The inflate
 * overloads create the tree and delegate to bind. bind finds each child by id in a fixed order and
 * only then calls the private constructor, so a binding exists only when all four views were
 * found.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.ExtractTextImageView;
import com.braredor.common.view.LineDividerEditText;
import com.braredor.scan.scanningking.R;

public final class FragmentExtractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtractTextImageView image;

  @NonNull
  public final View line;

  @NonNull
  public final LineDividerEditText mEditText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  private FragmentExtractBinding(@NonNull LinearLayout rootView,
      @NonNull ExtractTextImageView image, @NonNull View line,
      @NonNull LineDividerEditText mEditText, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.image = image;
    this.line = line;
    this.mEditText = mEditText;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent; the addView
    // call that follows does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_extract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtractBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.image;
      ExtractTextImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class carrying this id passes the check; only its
      // absence triggers the error path.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mEditText;
      LineDividerEditText mEditText = ViewBindings.findChildViewById(rootView, id);
      if (mEditText == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentExtractBinding((LinearLayout) rootView, image, line, mEditText,
          nestedScrollView);
    }
    // Trace: with image and line present but mEditText absent, id holds R.id.mEditText and the
    // message ends in :id/mEditText; nestedScrollView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
