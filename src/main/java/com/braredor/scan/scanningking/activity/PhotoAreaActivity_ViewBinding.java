/*
 * Butter Knife binding for PhotoAreaActivity: the constructor looks up each required view by id
 * under a root view and assigns the matching field, and unbind nulls those same fields.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.AreaView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class PhotoAreaActivity_ViewBinding implements Unbinder {
  private PhotoAreaActivity target;

  public PhotoAreaActivity_ViewBinding(PhotoAreaActivity target) {
    // Uses the window decor view as root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoAreaActivity_ViewBinding(PhotoAreaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'ivImage'", AreaView.class);
    target.rbAreaLeft = Utils.findRequiredViewAsType(source, R.id.rb_area_left, "field 'rbAreaLeft'", RadioButton.class);
    target.rbAreaRight = Utils.findRequiredViewAsType(source, R.id.rb_area_right, "field 'rbAreaRight'", RadioButton.class);
    target.rbAreaClear = Utils.findRequiredViewAsType(source, R.id.rb_area_clear, "field 'rbAreaClear'", RadioButton.class);
    target.ctAreaSure = Utils.findRequiredViewAsType(source, R.id.ct_area_sure, "field 'ctAreaSure'", CustomTextView.class);
    target.ivAreaTextTips = Utils.findRequiredViewAsType(source, R.id.iv_area_text_tips, "field 'ivAreaTextTips'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoAreaActivity target = this.target;
    // Unbinding is one-shot; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivImage = null;
    target.rbAreaLeft = null;
    target.rbAreaRight = null;
    target.rbAreaClear = null;
    target.ctAreaSure = null;
    target.ivAreaTextTips = null;
  }
}
