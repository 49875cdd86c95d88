/*
 * Fills the activity's @BindView fields from its view tree and clears them again on unbind.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

public class PDFPreviewActivity_ViewBinding implements Unbinder {
  private PDFPreviewActivity target;

  @UiThread
  public PDFPreviewActivity_ViewBinding(PDFPreviewActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFPreviewActivity_ViewBinding(PDFPreviewActivity target, View source) {
    this.target = target;

    // Butter Knife throws if a required view is missing or has the wrong type, naming the field in
    // its message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCenterText = Utils.findRequiredViewAsType(source, R.id.tv_center_text, "field 'tvCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.pdfPageNum = Utils.findRequiredViewAsType(source, R.id.pdf_page_num, "field 'pdfPageNum'", TextView.class);
    target.tvExportFile = Utils.findRequiredViewAsType(source, R.id.tv_export_file, "field 'tvExportFile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFPreviewActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCenterText = null;
    target.mRecyclerView = null;
    target.pdfPageNum = null;
    target.tvExportFile = null;
  }
}
