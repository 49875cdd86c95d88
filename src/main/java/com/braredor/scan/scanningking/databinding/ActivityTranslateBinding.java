/*
 * Binds the nine required child views of the activity_translate layout and its LinearLayout root
 * to typed, final fields. A caller gets a binding from inflate, which builds the layout and
 * forwards its root to bind, or from bind on a root it already holds. bind resolves each ID in
 * turn, throws a NullPointerException naming the first one missing, and calls the private
 * constructor only when all nine resolved. The root is reached through getRoot, and the child
 * views through the public fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.DrawableTextView;
import com.braredor.scan.scanningking.R;

/**
 * Every field is required: bind throws rather than leave any of them null, so callers can use them
 * without null checks.
 */
public final class ActivityTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLanguageChange;

  @NonNull
  public final ImageView ivOriginalTextCopy;

  @NonNull
  public final ImageView ivTranslateTextCopy;

  /**
   * Typed DrawableTextView; the view with ID tv_export_file must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DrawableTextView tvExportFile;

  @NonNull
  public final TextView tvFromLanguage;

  @NonNull
  public final TextView tvOriginalText;

  @NonNull
  public final TextView tvToLanguage;

  @NonNull
  public final TextView tvTranslateText;

  /**
   * Private, so a binding exists only after bind has found all nine views.
   */
  private ActivityTranslateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivLanguageChange, @NonNull ImageView ivOriginalTextCopy,
      @NonNull ImageView ivTranslateTextCopy, @NonNull DrawableTextView tvExportFile,
      @NonNull TextView tvFromLanguage, @NonNull TextView tvOriginalText,
      @NonNull TextView tvToLanguage, @NonNull TextView tvTranslateText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLanguageChange = ivLanguageChange;
    this.ivOriginalTextCopy = ivOriginalTextCopy;
    this.ivTranslateTextCopy = ivTranslateTextCopy;
    this.tvExportFile = tvExportFile;
    this.tvFromLanguage = tvFromLanguage;
    this.tvOriginalText = tvOriginalText;
    this.tvToLanguage = tvToLanguage;
    this.tvTranslateText = tvTranslateText;
  }

  /**
   * Returns the same LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false returns this layout's root, sized for that
    // parent but not yet in its tree.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    // With attachToParent true and a null parent, addView would be called on null, so a caller
    // asking to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // id is overwritten before each lookup, so at any break it names the view whose lookup just
    // returned null.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_language_change;
      ImageView ivLanguageChange = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageChange == null) {
        break missingId;
      }

      id = R.id.iv_original_text_copy;
      ImageView ivOriginalTextCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalTextCopy == null) {
        break missingId;
      }

      id = R.id.iv_translate_text_copy;
      ImageView ivTranslateTextCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateTextCopy == null) {
        break missingId;
      }

      id = R.id.tv_export_file;
      DrawableTextView tvExportFile = ViewBindings.findChildViewById(rootView, id);
      if (tvExportFile == null) {
        break missingId;
      }

      // If both tv_from_language and tv_to_language were absent, the message would name only
      // tv_from_language, since it is checked first.
      id = R.id.tv_from_language;
      TextView tvFromLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLanguage == null) {
        break missingId;
      }

      id = R.id.tv_original_text;
      TextView tvOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalText == null) {
        break missingId;
      }

      id = R.id.tv_to_language;
      TextView tvToLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvToLanguage == null) {
        break missingId;
      }

      id = R.id.tv_translate_text;
      TextView tvTranslateText = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateText == null) {
        break missingId;
      }

      // A ClassCastException occurs here if rootView is not a LinearLayout.
      return new ActivityTranslateBinding((LinearLayout) rootView, ivBack, ivLanguageChange,
          ivOriginalTextCopy, ivTranslateTextCopy, tvExportFile, tvFromLanguage, tvOriginalText,
          tvToLanguage, tvTranslateText);
    }
    // Converts the failing integer ID to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
