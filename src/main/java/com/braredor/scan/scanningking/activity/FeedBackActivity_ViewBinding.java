/*
 * Binds the feedback form's views into FeedBackActivity and routes clicks on the submit view and
 * the back view to the activity's onClick. It keeps its own references to those two views so that
 * unbind can detach their listeners. A second unbind call throws IllegalStateException.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * These are held only here because the listeners have to be removed from the same view objects
   * in unbind.
   */
  private View feekCheckView;
  private View backView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.feedback_tv = Utils.findRequiredViewAsType(source, R.id.feedback_tv, "field 'feedback_tv'", EditText.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    // The submit view is both a field and a click source, so it is found untyped first and then
    // cast. That lets the same reference feed both uses.
    view = Utils.findRequiredView(source, R.id.feek_check, "field 'feekCheck' and method 'onClick'");
    target.feekCheck = Utils.castView(view, R.id.feek_check, "field 'feekCheck'", CustomTextView.class);
    feekCheckView = view;
    // Butter Knife's debouncing listener drops clicks that follow one another too quickly, so a
    // rapid double tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field in the activity and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_tv = null;
    target.phone_tv = null;
    target.toolbar = null;
    target.feekCheck = null;

    // Removing the listeners keeps the views from calling into an activity whose fields have
    // already been nulled.
    feekCheckView.setOnClickListener(null);
    feekCheckView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
