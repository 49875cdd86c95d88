/*
 * Gives an activity typed access to the sign screen views: a save area, an image, a RecyclerView,
 * a sticker container, a ShadowLayout finish control and an add-sign text. The inflate overloads
 * create the layout and pass its root to bind. bind resolves each id, throws a
 * NullPointerException naming the first one missing, and otherwise builds the holder from the
 * LinearLayout root.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class ActivitySignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSaveLayout;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final FrameLayout rlStickerLayout;

  @NonNull
  public final ShadowLayout slFinish;

  @NonNull
  public final AppCompatTextView tvAddSign;

  private ActivitySignBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flSaveLayout,
      @NonNull ImageView ivImage, @NonNull RecyclerView mRecyclerView,
      @NonNull FrameLayout rlStickerLayout, @NonNull ShadowLayout slFinish,
      @NonNull AppCompatTextView tvAddSign) {
    this.rootView = rootView;
    this.flSaveLayout = flSaveLayout;
    this.ivImage = ivImage;
    this.mRecyclerView = mRecyclerView;
    this.rlStickerLayout = rlStickerLayout;
    this.slFinish = slFinish;
    this.tvAddSign = tvAddSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into LayoutParams and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, not parent, which bind needs;
    // attaching happens after, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before testing the result, so on a break id holds the first view in
    // this order that was not found.
    missingId: {
      id = R.id.fl_save_layout;
      FrameLayout flSaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSaveLayout == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_sticker_layout;
      FrameLayout rlStickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlStickerLayout == null) {
        break missingId;
      }

      id = R.id.sl_finish;
      ShadowLayout slFinish = ViewBindings.findChildViewById(rootView, id);
      if (slFinish == null) {
        break missingId;
      }

      id = R.id.tv_add_sign;
      // The lookup result is cast to AppCompatTextView on assignment, so a view with this id of
      // another class throws ClassCastException instead of yielding null.
      AppCompatTextView tvAddSign = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSign == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivitySignBinding((LinearLayout) rootView, flSaveLayout, ivImage, mRecyclerView,
          rlStickerLayout, slFinish, tvAddSign);
    }
    // Only reached on a break. For example, a layout lacking sl_finish passes four checks and
    // reports R.id.sl_finish by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
