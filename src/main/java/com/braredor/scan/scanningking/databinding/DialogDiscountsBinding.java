/*
 * Binds the dialog_discounts layout: a close icon, a plain divider view, a LinearLayout group, two
 * TextViews, a CountdownView and six AppCompatTextViews under a root LinearLayout. inflate creates
 * the tree and optionally attaches it, then defers to bind. bind finds each of the twelve children
 * by id in declaration order and either returns a binding holding all of them or throws naming the
 * first absent id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.braredor.scan.scanningking.R;

public final class DialogDiscountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as plain View, so any widget with the id line satisfies the lookup. No cast to a
   * narrower type happens.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llOldPrice;

  @NonNull
  public final TextView tvCountDownTips;

  @NonNull
  public final TextView tvCountDownTitle;

  /**
   * The field is a CountdownView even though its id uses the tv prefix. The lookup is typed by the
   * declared variable, not by the id name.
   */
  @NonNull
  public final CountdownView tvCountdown;

  @NonNull
  public final AppCompatTextView tvCurrentPrice;

  @NonNull
  public final AppCompatTextView tvOpen;

  @NonNull
  public final AppCompatTextView tvOriginalCost;

  @NonNull
  public final AppCompatTextView tvPreferentialPrice;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTextTips;

  private DialogDiscountsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull View line, @NonNull LinearLayout llOldPrice, @NonNull TextView tvCountDownTips,
      @NonNull TextView tvCountDownTitle, @NonNull CountdownView tvCountdown,
      @NonNull AppCompatTextView tvCurrentPrice, @NonNull AppCompatTextView tvOpen,
      @NonNull AppCompatTextView tvOriginalCost, @NonNull AppCompatTextView tvPreferentialPrice,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvTextTips) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.line = line;
    this.llOldPrice = llOldPrice;
    this.tvCountDownTips = tvCountDownTips;
    this.tvCountDownTitle = tvCountDownTitle;
    this.tvCountdown = tvCountdown;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvOpen = tvOpen;
    this.tvOriginalCost = tvOriginalCost;
    this.tvPreferentialPrice = tvPreferentialPrice;
    this.tvPrice = tvPrice;
    this.tvTextTips = tvTextTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's layout params fit parent, while the return
    // value stays the dialog's own root for bind.
    View root = inflater.inflate(R.layout.dialog_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup. When a break leaves the block, the error path reads
    // whichever id failed last, which is also the first failure, because the block stops there.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_old_price;
      LinearLayout llOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (llOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_count_down_tips;
      TextView tvCountDownTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTips == null) {
        break missingId;
      }

      id = R.id.tv_count_down_title;
      TextView tvCountDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTitle == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      // findChildViewById is generic, so the result is assigned as CountdownView without an
      // explicit cast here. A view of another type under this id would fail the implicit cast.
      CountdownView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      AppCompatTextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_open;
      AppCompatTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_original_cost;
      AppCompatTextView tvOriginalCost = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalCost == null) {
        break missingId;
      }

      id = R.id.tv_preferential_price;
      AppCompatTextView tvPreferentialPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferentialPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_text_tips;
      AppCompatTextView tvTextTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTips == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The argument order must match the
      // constructor's parameter order.
      return new DialogDiscountsBinding((LinearLayout) rootView, ivClose, line, llOldPrice,
          tvCountDownTips, tvCountDownTitle, tvCountdown, tvCurrentPrice, tvOpen, tvOriginalCost,
          tvPreferentialPrice, tvPrice, tvTextTips);
    }
    // getResourceName maps the int id to its resource name, so the message shows a readable id
    // such as ll_old_price rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
