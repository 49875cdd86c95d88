/*
 * Binds the item_widget_file_type layout, a LinearLayout root with one image and one title text
 * view, to typed final fields. inflate builds the tree and delegates to bind. bind checks both
 * children by ID in a fixed order and throws a NullPointerException naming the first one it cannot
 * find.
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

import com.braredor.scan.scanningking.R;

public final class ItemWidgetFileTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the root LinearLayout itself, so this field and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvWidgetTitle;

  private ItemWidgetFileTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull ImageView ivImg,
      @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivImg = ivImg;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetFileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root while still using parent for its
    // layout params. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_widget_file_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetFileTypeBinding bind(@NonNull View rootView) {
    LinearLayout itemLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_widget_title;
      TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }

      return new ItemWidgetFileTypeBinding((LinearLayout) rootView, itemLayout, ivImg,
          tvWidgetTitle);
    }
    // getResourceName turns the last assigned ID into its full resource name for the message. When
    // iv_img exists but tv_widget_title does not, id still holds tv_widget_title here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
