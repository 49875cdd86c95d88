/*
 * Turns the fragment_edit layout into an object with one typed field for each of six required
 * child views. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up the children by id and hands them, with the root, to the private
 * constructor. Every field is final and set once there, so a returned binding holds non-null views
 * from a single tree.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

public final class FragmentEditBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; typed RelativeLayout to match the cast bind applies to
   * the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SketchImageView sivImg;

  @NonNull
  public final TextView tvLog;

  private FragmentEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImg,
      @NonNull LottieAnimationView lottieView, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView, @NonNull SketchImageView sivImg,
      @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.lottieView = lottieView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.sivImg = sivImg;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is returned detached,
    // so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root instead of parent,
    // which bind needs; parent, when given, only supplies layout params, and the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break jumps past the return to the error code below, with id holding the lookup that
    // failed; the block never completes normally.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.siv_img;
      SketchImageView sivImg = ViewBindings.findChildViewById(rootView, id);
      if (sivImg == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // The cast runs only once all six children exist; a root of another class throws
      // ClassCastException instead of the missing-view message.
      return new FragmentEditBinding((RelativeLayout) rootView, ivImg, lottieView, progressBar,
          scrollView, sivImg, tvLog);
    }
    // getResourceName yields the package:type/entry form, so a missing lottieView gives a message
    // ending in :id/lottieView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
