/*
 * Binds each view field of TranslateActivity to its layout view by id and clears those fields
 * again on unbind. findRequiredViewAsType fails if a view with that id is absent or of another
 * type, naming the field in its message. One binding serves one activity instance: after unbind,
 * target is null and a second unbind throws.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class TranslateActivity_ViewBinding implements Unbinder {
  private TranslateActivity target;

  /**
   * Looks views up in the window's decor view, so the activity's content view must already be set.
   */
  public TranslateActivity_ViewBinding(TranslateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns all ten fields; the quoted field names only appear in lookup error messages.
   */
  public TranslateActivity_ViewBinding(TranslateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.rbFromSelector = Utils.findRequiredViewAsType(source, R.id.rb_from_selector, "field 'rbFromSelector'", RadioButton.class);
    target.rbToSelector = Utils.findRequiredViewAsType(source, R.id.rb_to_selector, "field 'rbToSelector'", RadioButton.class);
    target.ivFromCopy = Utils.findRequiredViewAsType(source, R.id.iv_from_copy, "field 'ivFromCopy'", ImageView.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    target.etTranslateFromText = Utils.findRequiredViewAsType(source, R.id.et_translate_from_text, "field 'etTranslateFromText'", AppCompatEditText.class);
    target.ivToCopy = Utils.findRequiredViewAsType(source, R.id.iv_to_copy, "field 'ivToCopy'", ImageView.class);
    target.etToText = Utils.findRequiredViewAsType(source, R.id.et_to_text, "field 'etToText'", AppCompatEditText.class);
    target.tvExportFile = Utils.findRequiredViewAsType(source, R.id.tv_export_file, "field 'tvExportFile'", DrawableTextView.class);
    target.rgTranslateSelectorRoot = Utils.findRequiredViewAsType(source, R.id.rg_translate_selector_root, "field 'rgTranslateSelectorRoot'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    TranslateActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so this binding cannot
    // be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.toolbar = null;
    target.rbFromSelector = null;
    target.rbToSelector = null;
    target.ivFromCopy = null;
    target.ivChange = null;
    target.etTranslateFromText = null;
    target.ivToCopy = null;
    target.etToText = null;
    target.tvExportFile = null;
    target.rgTranslateSelectorRoot = null;
  }
}
