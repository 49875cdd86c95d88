/*
 * Binds the layout_brush layout: a LinearLayout root holding a FrameLayout container, five image
 * views, a radio group with two radio buttons, a seek bar and a tips text view. inflate builds the
 * tree and passes it to bind, which resolves eleven child views by ID in a fixed order and fails
 * on the first that is absent. The resulting object exposes every view as a final field, with the
 * root available both through getRoot and as llBrush.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class LayoutBrushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSave;

  /**
   * Not a child lookup: bind casts the root into this field, so llBrush and rootView are one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llBrush;

  @NonNull
  public final RadioButton rbBrush;

  @NonNull
  public final RadioButton rbEraser;

  @NonNull
  public final RadioGroup rgBrush;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvBrushTips;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutBrushBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivCancel, @NonNull ImageView ivLeft, @NonNull ImageView ivReset,
      @NonNull ImageView ivRight, @NonNull ImageView ivSave, @NonNull LinearLayout llBrush,
      @NonNull RadioButton rbBrush, @NonNull RadioButton rbEraser, @NonNull RadioGroup rgBrush,
      @NonNull SeekBar seekBar, @NonNull AppCompatTextView tvBrushTips) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivCancel = ivCancel;
    this.ivLeft = ivLeft;
    this.ivReset = ivReset;
    this.ivRight = ivRight;
    this.ivSave = ivSave;
    this.llBrush = llBrush;
    this.rbBrush = rbBrush;
    this.rbEraser = rbEraser;
    this.rgBrush = rgBrush;
    this.seekBar = seekBar;
    this.tvBrushTips = tvBrushTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params. The explicit addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrushBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so breaking out of this block leaves id holding
    // the first ID that was not found. The checks run in field order, so if both iv_left and
    // seekBar are missing, only iv_left is reported.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is not changed here. A root that is
      // not a LinearLayout fails this cast with ClassCastException.
      LinearLayout llBrush = (LinearLayout) rootView;

      id = R.id.rb_brush;
      RadioButton rbBrush = ViewBindings.findChildViewById(rootView, id);
      if (rbBrush == null) {
        break missingId;
      }

      id = R.id.rb_eraser;
      RadioButton rbEraser = ViewBindings.findChildViewById(rootView, id);
      if (rbEraser == null) {
        break missingId;
      }

      id = R.id.rg_brush;
      RadioGroup rgBrush = ViewBindings.findChildViewById(rootView, id);
      if (rgBrush == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_brush_tips;
      AppCompatTextView tvBrushTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBrushTips == null) {
        break missingId;
      }

      return new LayoutBrushBinding((LinearLayout) rootView, flContainer, ivCancel, ivLeft,
          ivReset, ivRight, ivSave, llBrush, rbBrush, rbEraser, rgBrush, seekBar, tvBrushTips);
    }
    // Runs only after a break. getResourceName expands the numeric id into its full resource name,
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
