/*
 * Looks up each view that FileResultActivity reads by id and writes it straight into that
 * activity's fields, then clears them again on unbind. Because the fields are assigned directly,
 * each one must be visible from this package and typed as the class named in its lookup. Binding
 * is done once per target. unbind detaches the target first, so a second unbind fails instead of
 * clearing twice.
 */
package com.braredor.common.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.R;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.MyToolbar;
import com.kproduce.roundcorners.RoundImageView;

/**
 * Binds every annotated view of FileResultActivity to activity_file_result and clears them again
 * on unbind.
 */
public class FileResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private FileResultActivity target;

  @UiThread
  public FileResultActivity_ViewBinding(FileResultActivity target) {
    // With only an activity given, the decor view is the search root, so ids anywhere in the
    // window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileResultActivity_ViewBinding(FileResultActivity target, View source) {
    this.target = target;

    // Each required lookup fails, with the quoted field name in its message, if the id is absent
    // from the layout or the view is not of the given class, so a layout change shows up here at
    // once.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", AppCompatTextView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", CustomTextView.class);
    target.tvExportPdf = Utils.findRequiredViewAsType(source, R.id.tv_export_pdf, "field 'tvExportPdf'", AppCompatTextView.class);
    target.tvExportWord = Utils.findRequiredViewAsType(source, R.id.tv_export_word, "field 'tvExportWord'", AppCompatTextView.class);
    target.tvSavePhoto = Utils.findRequiredViewAsType(source, R.id.tv_save_image, "field 'tvSavePhoto'", AppCompatTextView.class);
    target.tvSaveLongImage = Utils.findRequiredViewAsType(source, R.id.tv_save_long_image, "field 'tvSaveLongImage'", AppCompatTextView.class);
    target.tvExportImage = Utils.findRequiredViewAsType(source, R.id.tv_export_image, "field 'tvExportImage'", AppCompatTextView.class);
    target.tvRename = Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", DrawableTextView.class);
    target.tvPhotoAgain = Utils.findRequiredViewAsType(source, R.id.tv_photo_again, "field 'tvPhotoAgain'", DrawableTextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", CustomTextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", CustomTextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call throw above.
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.toolbar = null;
    target.ivCover = null;
    target.tvFileName = null;
    target.tvPages = null;
    target.tvExportPdf = null;
    target.tvExportWord = null;
    target.tvSavePhoto = null;
    target.tvSaveLongImage = null;
    target.tvExportImage = null;
    target.tvRename = null;
    target.tvPhotoAgain = null;
    target.tvBack = null;
    target.tvFinish = null;
    target.tvFileType = null;
  }
}
