/*
 * Holds typed references to the views of the activity_test_paper layout so callers need no lookups
 * of their own. inflate builds the layout and hands its root to bind, or a caller passes an
 * already inflated root to bind directly. bind looks up eight child views by ID and either builds
 * the object with all of them or throws, naming the first ID it could not find. The fields are
 * final and set once, so a binding stays tied to one view tree.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

public final class ActivityTestPaperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivClearTips;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlLoadView;

  @NonNull
  public final SketchImageView sivImg;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, and only after all eight views were found
   * non-null.
   */
  private ActivityTestPaperBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView ivClearTips, @NonNull LottieAnimationView lottieView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlLoadView,
      @NonNull SketchImageView sivImg, @NonNull TextView tvRightText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.ivClearTips = ivClearTips;
    this.lottieView = lottieView;
    this.progressBar = progressBar;
    this.rlLoadView = rlLoadView;
    this.sivImg = sivImg;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  /**
   * Typed FrameLayout because bind casts the root to that type before calling the constructor.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static ActivityTestPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout params for that parent
    // without being added to it; attaching is done just below.
    View root = inflater.inflate(R.layout.activity_test_paper, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPaperBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed; for
    // example, if back is found but iv_clear_tips is not, the message names iv_clear_tips.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_clear_tips;
      ImageView ivClearTips = ViewBindings.findChildViewById(rootView, id);
      if (ivClearTips == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_load_view;
      RelativeLayout rlLoadView = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadView == null) {
        break missingId;
      }

      id = R.id.siv_img;
      SketchImageView sivImg = ViewBindings.findChildViewById(rootView, id);
      if (sivImg == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be the FrameLayout at the top of this layout; any other view type makes this
      // cast throw ClassCastException.
      return new ActivityTestPaperBinding((FrameLayout) rootView, back, ivClearTips, lottieView,
          progressBar, rlLoadView, sivImg, tvRightText, tvTitle);
    }
    // getResourceName gives the name in package:id/entry form, so the message shows a readable ID
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
