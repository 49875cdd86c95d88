/*
 * Connects the views of TextTranslateActivity's layout to that activity's fields, and clears them
 * again. A constructor looks up every view by id under a root view and stores it in the matching
 * field, whose declared type it must have. unbind() then drops the activity reference and nulls
 * those same fields, so it is meant to be called once after binding.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.DrawableTextView;
import com.braredor.scan.scanningking.R;

public class TextTranslateActivity_ViewBinding implements Unbinder {
  private TextTranslateActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public TextTranslateActivity_ViewBinding(TextTranslateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType looks up the id under source and casts the result, throwing with
   * the quoted field name if the view is missing or of the wrong type.
   */
  public TextTranslateActivity_ViewBinding(TextTranslateActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvFromLanguage = Utils.findRequiredViewAsType(source, R.id.tv_from_language, "field 'tvFromLanguage'", TextView.class);
    target.tvToLanguage = Utils.findRequiredViewAsType(source, R.id.tv_to_language, "field 'tvToLanguage'", TextView.class);
    target.ivLanguageChange = Utils.findRequiredViewAsType(source, R.id.iv_language_change, "field 'ivLanguageChange'", ImageView.class);
    target.ivOriginalTextCopy = Utils.findRequiredViewAsType(source, R.id.iv_original_text_copy, "field 'ivOriginalTextCopy'", ImageView.class);
    target.tvOriginalText = Utils.findRequiredViewAsType(source, R.id.tv_original_text, "field 'tvOriginalText'", TextView.class);
    target.ivTranslateTextCopy = Utils.findRequiredViewAsType(source, R.id.iv_translate_text_copy, "field 'ivTranslateTextCopy'", ImageView.class);
    target.tvTranslateText = Utils.findRequiredViewAsType(source, R.id.tv_translate_text, "field 'tvTranslateText'", TextView.class);
    target.tvExportFile = Utils.findRequiredViewAsType(source, R.id.tv_export_file, "field 'tvExportFile'", DrawableTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before it is cleared, so the fields can still be reset. A
    // second call finds null and throws.
    TextTranslateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvFromLanguage = null;
    target.tvToLanguage = null;
    target.ivLanguageChange = null;
    target.ivOriginalTextCopy = null;
    target.tvOriginalText = null;
    target.ivTranslateTextCopy = null;
    target.tvTranslateText = null;
    target.tvExportFile = null;
  }
}
