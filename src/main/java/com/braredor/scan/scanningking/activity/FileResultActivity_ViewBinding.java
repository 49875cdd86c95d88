/*
 * Binds the activity's annotated view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches a given root; both fail if a required view is missing or has the wrong type. unbind may
 * run only once: it nulls target before clearing the fields and throws on a second call.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;
import com.kproduce.roundcorners.RoundImageView;

public class FileResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private FileResultActivity target;

  public FileResultActivity_ViewBinding(FileResultActivity target) {
    // Uses the decor view, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FileResultActivity_ViewBinding(FileResultActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that ButterKnife puts in its error message when the
    // view is absent or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundImageView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R.id.tv_pages, "field 'tvPages'", CustomTextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", CustomTextView.class);
    target.tvRename = Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", DrawableTextView.class);
    target.tvPhotoAgain = Utils.findRequiredViewAsType(source, R.id.tv_photo_again, "field 'tvPhotoAgain'", DrawableTextView.class);
    target.tvExportPdf = Utils.findRequiredViewAsType(source, R.id.tv_export_pdf, "field 'tvExportPdf'", AppCompatTextView.class);
    target.tvExportImage = Utils.findRequiredViewAsType(source, R.id.tv_export_image, "field 'tvExportImage'", AppCompatTextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", CustomTextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", CustomTextView.class);
    target.tvSavePhoto = Utils.findRequiredViewAsType(source, R.id.tv_save_image, "field 'tvSavePhoto'", AppCompatTextView.class);
    target.tvExportWord = Utils.findRequiredViewAsType(source, R.id.tv_export_word, "field 'tvExportWord'", AppCompatTextView.class);
    target.tvSaveLongImage = Utils.findRequiredViewAsType(source, R.id.tv_save_long_image, "field 'tvSaveLongImage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FileResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, FileResultActivity.setViewData finds a null ivCover and returns early.
    target.toolbar = null;
    target.ivCover = null;
    target.tvPages = null;
    target.tvFileName = null;
    target.tvFileType = null;
    target.tvRename = null;
    target.tvPhotoAgain = null;
    target.tvExportPdf = null;
    target.tvExportImage = null;
    target.tvBack = null;
    target.tvFinish = null;
    target.tvSavePhoto = null;
    target.tvExportWord = null;
    target.tvSaveLongImage = null;
  }
}
