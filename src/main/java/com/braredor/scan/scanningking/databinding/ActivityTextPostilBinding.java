/*
 * Ties the seven required child views of the activity_text_postil layout, plus its LinearLayout
 * root, to typed fields. Instances come only from bind, reached directly or through inflate. bind
 * checks each ID in a fixed order and throws for the first one absent, so a returned binding never
 * holds a null view.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.sticker.StickerView;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class ActivityTextPostilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  /**
   * Typed StickerView; the view with ID fl_container must be of that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final StickerView flContainer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llEditContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView tvFinish;

  @NonNull
  public final CustomTextView tvNext;

  /**
   * Receives views bind has already checked; it does no lookups of its own.
   */
  private ActivityTextPostilBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull StickerView flContainer, @NonNull ImageView ivImage,
      @NonNull LinearLayout llEditContainer, @NonNull RecyclerView recyclerView,
      @NonNull CustomTextView tvFinish, @NonNull CustomTextView tvNext) {
    this.rootView = rootView;
    this.editText = editText;
    this.flContainer = flContainer;
    this.ivImage = ivImage;
    this.llEditContainer = llEditContainer;
    this.recyclerView = recyclerView;
    this.tvFinish = tvFinish;
    this.tvNext = tvNext;
  }

  /**
   * The root is reached only through this getter, typed LinearLayout to match the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextPostilBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextPostilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // the parent instead of this layout's root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_text_postil, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextPostilBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // Every failed lookup jumps to the error path after this labeled block; the block ends in a
    // return, so control reaches that path only through a break.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.fl_container;
      StickerView flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_edit_container;
      LinearLayout llEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEditContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      CustomTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_next;
      CustomTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Two arguments share the type CustomTextView, so swapping tvFinish and tvNext would still
      // compile; the order must follow the constructor's parameter list.
      return new ActivityTextPostilBinding((LinearLayout) rootView, editText, flContainer, ivImage,
          llEditContainer, recyclerView, tvFinish, tvNext);
    }
    // Reached only after a break, with id holding the ID of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
