/*
 * Binds FormRecognitionActivity's toolbar, container, retry button, share view, switch layout and
 * WebView into its fields, and nulls them again in unbind. Each lookup is required and typed, so
 * the constructor throws when the layout lacks one of these ids or the view has another type. No
 * click listeners are attached here, because the activity wires its own in initListener.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class FormRecognitionActivity_ViewBinding implements Unbinder {
  private FormRecognitionActivity target;

  /**
   * The decor view is searched, so the content view must already be set when this constructor
   * runs.
   */
  public FormRecognitionActivity_ViewBinding(FormRecognitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FormRecognitionActivity_ViewBinding(FormRecognitionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.btnRetryWithTbs = Utils.findRequiredViewAsType(source, R.id.btn_retry_with_tbs, "field 'btnRetryWithTbs'", TextView.class);
    target.tvShareFile = Utils.findRequiredViewAsType(source, R.id.tv_share_file, "field 'tvShareFile'", CustomTextView.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'switchLayout'", SwitchContentLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    FormRecognitionActivity target = this.target;
    // Clearing the target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.flContainer = null;
    target.btnRetryWithTbs = null;
    target.tvShareFile = null;
    target.switchLayout = null;
    target.webView = null;
  }
}
