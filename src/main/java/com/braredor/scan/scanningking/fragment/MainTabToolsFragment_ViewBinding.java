/*
 * Ties MainTabToolsFragment to its layout. The constructor finds each view by id in source and
 * stores it in the matching fragment field, and unbind sets those fields back to null. The fields
 * are valid from the constructor's end until unbind, and unbind may run only once.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

public class MainTabToolsFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound; unbind sets it to null and uses that to detect a second call.
     */
    private MainTabToolsFragment target;

    /**
     * findRequiredViewAsType fails when an id is absent from source or the view has a different
     * type, and the quoted field name goes into the error; a layout without fl_tool_flashlight
     * therefore fails here, not later in initListener.
     */
    public MainTabToolsFragment_ViewBinding(MainTabToolsFragment target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.flFileScan = Utils.findRequiredViewAsType(source, R.id.fl_file_scan, "field 'flFileScan'", FrameLayout.class);
        target.flFileCertificates = Utils.findRequiredViewAsType(source, R.id.fl_file_certificates, "field 'flFileCertificates'", FrameLayout.class);
        target.flFileCount = Utils.findRequiredViewAsType(source, R.id.fl_file_count, "field 'flFileCount'", FrameLayout.class);
        target.flFileTranslate = Utils.findRequiredViewAsType(source, R.id.fl_file_translate, "field 'flFileTranslate'", FrameLayout.class);
        target.flFileTestPaper = Utils.findRequiredViewAsType(source, R.id.fl_file_test_paper, "field 'flFileTestPaper'", FrameLayout.class);
        target.flFileOrc = Utils.findRequiredViewAsType(source, R.id.fl_file_orc, "field 'flFileOrc'", FrameLayout.class);
        target.flFileExcel = Utils.findRequiredViewAsType(source, R.id.fl_file_excel, "field 'flFileExcel'", FrameLayout.class);
        target.flFileArticle = Utils.findRequiredViewAsType(source, R.id.fl_file_article, "field 'flFileArticle'", FrameLayout.class);
        target.flFileArea = Utils.findRequiredViewAsType(source, R.id.fl_file_area, "field 'flFileArea'", FrameLayout.class);
        target.flPdfImg = Utils.findRequiredViewAsType(source, R.id.fl_pdf_img, "field 'flPdfImg'", FrameLayout.class);
        target.flPdfMerge = Utils.findRequiredViewAsType(source, R.id.fl_pdf_merge, "field 'flPdfMerge'", FrameLayout.class);
        target.flPdfSign = Utils.findRequiredViewAsType(source, R.id.fl_pdf_sign, "field 'flPdfSign'", FrameLayout.class);
        target.flImgPdf = Utils.findRequiredViewAsType(source, R.id.fl_img_pdf, "field 'flImgPdf'", FrameLayout.class);
        target.flPdfAddWaterMark = Utils.findRequiredViewAsType(source, R.id.fl_pdf_add_water_mark, "field 'flPdfAddWaterMark'", FrameLayout.class);
        // Bound even when initData later hides this frame, because GONE does not remove it from
        // the layout.
        target.flFilePhotoRepair = Utils.findRequiredViewAsType(source, R.id.fl_file_photo_repair, "field 'flFilePhotoRepair'", FrameLayout.class);
        target.flFilePhotoId = Utils.findRequiredViewAsType(source, R.id.fl_file_photo_id, "field 'flFilePhotoId'", FrameLayout.class);
        target.flToolRuler = Utils.findRequiredViewAsType(source, R.id.fl_tool_ruler, "field 'flToolRuler'", FrameLayout.class);
        target.flToolProtractor = Utils.findRequiredViewAsType(source, R.id.fl_tool_protractor, "field 'flToolProtractor'", FrameLayout.class);
        target.flToolCompass = Utils.findRequiredViewAsType(source, R.id.fl_tool_compass, "field 'flToolCompass'", FrameLayout.class);
        target.flToolGradient = Utils.findRequiredViewAsType(source, R.id.fl_tool_gradient, "field 'flToolGradient'", FrameLayout.class);
        target.flToolFlashlight = Utils.findRequiredViewAsType(source, R.id.fl_tool_flashlight, "field 'flToolFlashlight'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainTabToolsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 23 view fields bound in the constructor are nulled, so the fragment keeps no view
        // references, and any later use of one, such as flFilePhotoId in initData, sees null.
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.flFileScan = null;
        target.flFileCertificates = null;
        target.flFileCount = null;
        target.flFileTranslate = null;
        target.flFileTestPaper = null;
        target.flFileOrc = null;
        target.flFileExcel = null;
        target.flFileArticle = null;
        target.flFileArea = null;
        target.flPdfImg = null;
        target.flPdfMerge = null;
        target.flPdfSign = null;
        target.flImgPdf = null;
        target.flPdfAddWaterMark = null;
        target.flFilePhotoRepair = null;
        target.flFilePhotoId = null;
        target.flToolRuler = null;
        target.flToolProtractor = null;
        target.flToolCompass = null;
        target.flToolGradient = null;
        target.flToolFlashlight = null;
    }
}
