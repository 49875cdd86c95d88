/*
 * Binds the common_bottom layout: it inflates the layout or takes an already inflated root, finds
 * the finish view and six text views by ID, and holds them as final fields. Both inflate overloads
 * end in bind, which is the only caller of the private constructor, so an instance exists only
 * when every view was found. The root must be a LinearLayout, and commonBottomLayout is that root
 * itself, not a child.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

/**
 * 通用底部功能栏
 */
public final class CommonBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by bind with the cast root view, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout commonBottomLayout;

  @NonNull
  public final CustomTextView tvFinish;

  @NonNull
  public final TextView tvTextFive;

  @NonNull
  public final TextView tvTextFour;

  @NonNull
  public final TextView tvTextOne;

  @NonNull
  public final TextView tvTextSix;

  @NonNull
  public final TextView tvTextThree;

  @NonNull
  public final TextView tvTextTwo;

  private CommonBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commonBottomLayout, @NonNull CustomTextView tvFinish,
      @NonNull TextView tvTextFive, @NonNull TextView tvTextFour, @NonNull TextView tvTextOne,
      @NonNull TextView tvTextSix, @NonNull TextView tvTextThree, @NonNull TextView tvTextTwo) {
    this.rootView = rootView;
    this.commonBottomLayout = commonBottomLayout;
    this.tvFinish = tvFinish;
    this.tvTextFive = tvTextFive;
    this.tvTextFour = tvTextFour;
    this.tvTextOne = tvTextOne;
    this.tvTextSix = tvTextSix;
    this.tvTextThree = tvTextThree;
    this.tvTextTwo = tvTextTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent. Attaching by hand below keeps root pointing at the layout rather than the parent.
    View root = inflater.inflate(R.layout.common_bottom, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. A failed lookup leaves the labeled block with id still naming
    // that view, and the code after the block uses it for the error message.
    int id;
    missingId: {
      LinearLayout commonBottomLayout = (LinearLayout) rootView;

      // Lookups stop at the first miss. If tv_text_five and tv_text_two are both absent, only
      // tv_text_five is reported.
      id = R.id.tv_finish;
      CustomTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_text_five;
      TextView tvTextFive = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFive == null) {
        break missingId;
      }

      id = R.id.tv_text_four;
      TextView tvTextFour = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFour == null) {
        break missingId;
      }

      id = R.id.tv_text_one;
      TextView tvTextOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOne == null) {
        break missingId;
      }

      id = R.id.tv_text_six;
      TextView tvTextSix = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSix == null) {
        break missingId;
      }

      id = R.id.tv_text_three;
      TextView tvTextThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTextThree == null) {
        break missingId;
      }

      id = R.id.tv_text_two;
      TextView tvTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTwo == null) {
        break missingId;
      }

      return new CommonBottomBinding((LinearLayout) rootView, commonBottomLayout, tvFinish,
          tvTextFive, tvTextFour, tvTextOne, tvTextSix, tvTextThree, tvTextTwo);
    }
    // getResourceName yields the package:type/entry form, so a missing view reads like
    // ...:id/tv_finish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
