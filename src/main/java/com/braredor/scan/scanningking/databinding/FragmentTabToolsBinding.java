/*
 * Gives typed access to the views of the fragment_tab_tools layout, whose root must be a
 * NestedScrollView. inflate turns the layout resource into a view tree and hands its root to bind;
 * bind can also be called directly on a root inflated elsewhere. bind requires all twenty-three
 * child views, twenty-one FrameLayouts plus a RecyclerView and a Toolbar, and throws on the first
 * one absent. When all are present it passes them to the private constructor, and the resulting
 * fields never change afterwards.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class FragmentTabToolsBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot. As a NestedScrollView it hosts a single direct child,
   * so every view bind looks up sits beneath that child.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * findChildViewById is generic, so the declared type only matters at assignment. A view of
   * another class under one of these ids fails inside bind with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public final FrameLayout flFileArea;

  @NonNull
  public final FrameLayout flFileArticle;

  @NonNull
  public final FrameLayout flFileCertificates;

  @NonNull
  public final FrameLayout flFileCount;

  @NonNull
  public final FrameLayout flFileExcel;

  @NonNull
  public final FrameLayout flFileOrc;

  @NonNull
  public final FrameLayout flFilePhotoId;

  @NonNull
  public final FrameLayout flFilePhotoRepair;

  @NonNull
  public final FrameLayout flFileScan;

  @NonNull
  public final FrameLayout flFileTestPaper;

  @NonNull
  public final FrameLayout flFileTranslate;

  @NonNull
  public final FrameLayout flImgPdf;

  @NonNull
  public final FrameLayout flPdfAddWaterMark;

  @NonNull
  public final FrameLayout flPdfImg;

  @NonNull
  public final FrameLayout flPdfMerge;

  @NonNull
  public final FrameLayout flPdfSign;

  @NonNull
  public final FrameLayout flToolCompass;

  @NonNull
  public final FrameLayout flToolFlashlight;

  @NonNull
  public final FrameLayout flToolGradient;

  @NonNull
  public final FrameLayout flToolProtractor;

  @NonNull
  public final FrameLayout flToolRuler;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, with all twenty-three lookups already non-null. The parameter order
   * must match the argument list in bind: most parameters share the FrameLayout type, so a swap
   * would still compile and quietly bind the wrong view.
   */
  private FragmentTabToolsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout flFileArea, @NonNull FrameLayout flFileArticle,
      @NonNull FrameLayout flFileCertificates, @NonNull FrameLayout flFileCount,
      @NonNull FrameLayout flFileExcel, @NonNull FrameLayout flFileOrc,
      @NonNull FrameLayout flFilePhotoId, @NonNull FrameLayout flFilePhotoRepair,
      @NonNull FrameLayout flFileScan, @NonNull FrameLayout flFileTestPaper,
      @NonNull FrameLayout flFileTranslate, @NonNull FrameLayout flImgPdf,
      @NonNull FrameLayout flPdfAddWaterMark, @NonNull FrameLayout flPdfImg,
      @NonNull FrameLayout flPdfMerge, @NonNull FrameLayout flPdfSign,
      @NonNull FrameLayout flToolCompass, @NonNull FrameLayout flToolFlashlight,
      @NonNull FrameLayout flToolGradient, @NonNull FrameLayout flToolProtractor,
      @NonNull FrameLayout flToolRuler, @NonNull RecyclerView mRecyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.flFileArea = flFileArea;
    this.flFileArticle = flFileArticle;
    this.flFileCertificates = flFileCertificates;
    this.flFileCount = flFileCount;
    this.flFileExcel = flFileExcel;
    this.flFileOrc = flFileOrc;
    this.flFilePhotoId = flFilePhotoId;
    this.flFilePhotoRepair = flFilePhotoRepair;
    this.flFileScan = flFileScan;
    this.flFileTestPaper = flFileTestPaper;
    this.flFileTranslate = flFileTranslate;
    this.flImgPdf = flImgPdf;
    this.flPdfAddWaterMark = flPdfAddWaterMark;
    this.flPdfImg = flPdfImg;
    this.flPdfMerge = flPdfMerge;
    this.flPdfSign = flPdfSign;
    this.flToolCompass = flToolCompass;
    this.flToolFlashlight = flToolFlashlight;
    this.flToolGradient = flToolGradient;
    this.flToolProtractor = flToolProtractor;
    this.flToolRuler = flToolRuler;
    this.mRecyclerView = mRecyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root typed as NestedScrollView, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters from, so the
    // root's layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true, the root is
    // added by hand below, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_tab_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, fl_file_area first and toolbar last, and each records its id
    // before searching. A null result breaks out of the block with id still naming that view. If
    // fl_pdf_merge is absent, for instance, the fourteen lookups before it have succeeded, the
    // eight after it are never tried, and the exception reports fl_pdf_merge.
    missingId: {
      id = R.id.fl_file_area;
      FrameLayout flFileArea = ViewBindings.findChildViewById(rootView, id);
      if (flFileArea == null) {
        break missingId;
      }

      id = R.id.fl_file_article;
      FrameLayout flFileArticle = ViewBindings.findChildViewById(rootView, id);
      if (flFileArticle == null) {
        break missingId;
      }

      id = R.id.fl_file_certificates;
      FrameLayout flFileCertificates = ViewBindings.findChildViewById(rootView, id);
      if (flFileCertificates == null) {
        break missingId;
      }

      id = R.id.fl_file_count;
      FrameLayout flFileCount = ViewBindings.findChildViewById(rootView, id);
      if (flFileCount == null) {
        break missingId;
      }

      id = R.id.fl_file_excel;
      FrameLayout flFileExcel = ViewBindings.findChildViewById(rootView, id);
      if (flFileExcel == null) {
        break missingId;
      }

      id = R.id.fl_file_orc;
      FrameLayout flFileOrc = ViewBindings.findChildViewById(rootView, id);
      if (flFileOrc == null) {
        break missingId;
      }

      id = R.id.fl_file_photo_id;
      FrameLayout flFilePhotoId = ViewBindings.findChildViewById(rootView, id);
      if (flFilePhotoId == null) {
        break missingId;
      }

      id = R.id.fl_file_photo_repair;
      FrameLayout flFilePhotoRepair = ViewBindings.findChildViewById(rootView, id);
      if (flFilePhotoRepair == null) {
        break missingId;
      }

      id = R.id.fl_file_scan;
      FrameLayout flFileScan = ViewBindings.findChildViewById(rootView, id);
      if (flFileScan == null) {
        break missingId;
      }

      id = R.id.fl_file_test_paper;
      FrameLayout flFileTestPaper = ViewBindings.findChildViewById(rootView, id);
      if (flFileTestPaper == null) {
        break missingId;
      }

      id = R.id.fl_file_translate;
      FrameLayout flFileTranslate = ViewBindings.findChildViewById(rootView, id);
      if (flFileTranslate == null) {
        break missingId;
      }

      id = R.id.fl_img_pdf;
      FrameLayout flImgPdf = ViewBindings.findChildViewById(rootView, id);
      if (flImgPdf == null) {
        break missingId;
      }

      id = R.id.fl_pdf_add_water_mark;
      FrameLayout flPdfAddWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (flPdfAddWaterMark == null) {
        break missingId;
      }

      id = R.id.fl_pdf_img;
      FrameLayout flPdfImg = ViewBindings.findChildViewById(rootView, id);
      if (flPdfImg == null) {
        break missingId;
      }

      id = R.id.fl_pdf_merge;
      FrameLayout flPdfMerge = ViewBindings.findChildViewById(rootView, id);
      if (flPdfMerge == null) {
        break missingId;
      }

      id = R.id.fl_pdf_sign;
      FrameLayout flPdfSign = ViewBindings.findChildViewById(rootView, id);
      if (flPdfSign == null) {
        break missingId;
      }

      id = R.id.fl_tool_compass;
      FrameLayout flToolCompass = ViewBindings.findChildViewById(rootView, id);
      if (flToolCompass == null) {
        break missingId;
      }

      id = R.id.fl_tool_flashlight;
      FrameLayout flToolFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (flToolFlashlight == null) {
        break missingId;
      }

      id = R.id.fl_tool_gradient;
      FrameLayout flToolGradient = ViewBindings.findChildViewById(rootView, id);
      if (flToolGradient == null) {
        break missingId;
      }

      id = R.id.fl_tool_protractor;
      FrameLayout flToolProtractor = ViewBindings.findChildViewById(rootView, id);
      if (flToolProtractor == null) {
        break missingId;
      }

      id = R.id.fl_tool_ruler;
      FrameLayout flToolRuler = ViewBindings.findChildViewById(rootView, id);
      if (flToolRuler == null) {
        break missingId;
      }

      // The same id is looked up in FragmentTabHomesBinding and FragmentTabToolBinding; the
      // lookups stay separate because each searches only beneath the root it was given.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast makes a root of any other class fail
      // with ClassCastException.
      return new FragmentTabToolsBinding((NestedScrollView) rootView, flFileArea, flFileArticle,
          flFileCertificates, flFileCount, flFileExcel, flFileOrc, flFilePhotoId, flFilePhotoRepair,
          flFileScan, flFileTestPaper, flFileTranslate, flImgPdf, flPdfAddWaterMark, flPdfImg,
          flPdfMerge, flPdfSign, flToolCompass, flToolFlashlight, flToolGradient, flToolProtractor,
          flToolRuler, mRecyclerView, toolbar);
    }
    // Turns id into its resource name, ending for example in id/fl_pdf_merge, so the message names
    // the missing view. The exception also propagates out of inflate, which returns bind's result
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
