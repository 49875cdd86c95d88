/*
 * Binds the pdf_preview_layout layout, a FrameLayout root holding a page text view, a PDFView and
 * a watermark text view. inflate builds the tree and hands it to bind. bind finds the three
 * children by ID in order, throws on the first missing one, and otherwise stores them with the
 * root in final fields.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.braredor.scan.scanningking.R;

public final class PdfPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pdfPage;

  /**
   * Same FrameLayout as rootView; bind assigns it by casting the root, not by searching for a
   * child.
   */
  @NonNull
  public final FrameLayout pdfPreview;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView watermarkLayout;

  private PdfPreviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView pdfPage,
      @NonNull FrameLayout pdfPreview, @NonNull PDFView pdfView,
      @NonNull TextView watermarkLayout) {
    this.rootView = rootView;
    this.pdfPage = pdfPage;
    this.pdfPreview = pdfPreview;
    this.pdfView = pdfView;
    this.watermarkLayout = watermarkLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached here. addView below attaches it
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pdf_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdf_page;
      TextView pdfPage = ViewBindings.findChildViewById(rootView, id);
      if (pdfPage == null) {
        break missingId;
      }

      // This cast leaves id untouched, so a later miss still reports the ID of pdf_view or
      // watermark_layout, whichever lookup failed first.
      FrameLayout pdfPreview = (FrameLayout) rootView;

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.watermark_layout;
      TextView watermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (watermarkLayout == null) {
        break missingId;
      }

      return new PdfPreviewLayoutBinding((FrameLayout) rootView, pdfPage, pdfPreview, pdfView,
          watermarkLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
