/*
 * Looks up the views that an ExtractingTextActivity layout needs and stores them in the activity's
 * fields, then clears them again in unbind. The one-argument constructor searches from the
 * window's decor view. The two-argument constructor fetches each view by id and expected type
 * through Butter Knife's Utils, which throws if a view is missing or has another type. The
 * instance can be unbound only once, and every field set in the constructor is nulled there.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public class ExtractingTextActivity_ViewBinding implements Unbinder {
  private ExtractingTextActivity target;

  /**
   * Searching from the decor view covers the whole window, so this constructor should run only
   * after the activity's content view has been set. Otherwise every required lookup fails.
   */
  public ExtractingTextActivity_ViewBinding(ExtractingTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExtractingTextActivity_ViewBinding(ExtractingTextActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the view cannot be
    // found or cast.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", AppCompatTextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", AppCompatTextView.class);
    target.tvShareFile = Utils.findRequiredViewAsType(source, R.id.tv_share_file, "field 'tvShareFile'", CustomTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tvCamer = Utils.findRequiredViewAsType(source, R.id.tv_camer, "field 'tvCamer'", AppCompatTextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rgTranslateSelectorRoot = Utils.findRequiredViewAsType(source, R.id.rg_translate_selector_root, "field 'rgTranslateSelectorRoot'", RadioGroup.class);
    target.rbFromSelector = Utils.findRequiredViewAsType(source, R.id.rb_from_selector, "field 'rbFromSelector'", RadioButton.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    target.rbToSelector = Utils.findRequiredViewAsType(source, R.id.rb_to_selector, "field 'rbToSelector'", RadioButton.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ExtractingTextActivity target = this.target;
    // Clearing the target reference before the fields makes a second unbind call fail here instead
    // of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopy = null;
    target.tvTranslate = null;
    target.tvShareFile = null;
    target.mViewPager = null;
    target.tvCamer = null;
    target.back = null;
    target.title = null;
    target.rgTranslateSelectorRoot = null;
    target.rbFromSelector = null;
    target.ivChange = null;
    target.rbToSelector = null;
    target.checkBox = null;
  }
}
