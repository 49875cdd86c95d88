/*
 * Fills the activity's annotated view fields by looking up each id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root and
 * delegates to the two-argument form, which does the lookups. Each lookup fails if its view is
 * missing or has the wrong type. unbind nulls the same fields and can run only once per instance.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class CertificatesQueryActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private CertificatesQueryActivity target;

    public CertificatesQueryActivity_ViewBinding(CertificatesQueryActivity target) {
        // Searches the whole window decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CertificatesQueryActivity_ViewBinding(CertificatesQueryActivity target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception message when this id is
        // absent or its view is not an ImageView.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvCenterText = Utils.findRequiredViewAsType(source, R.id.tv_center_text, "field 'tvCenterText'", TextView.class);
        target.sclAllDocument = Utils.findRequiredViewAsType(source, R.id.scl_all_document, "field 'sclAllDocument'", SwitchContentLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyRecyclerView = Utils.findRequiredViewAsType(source, R.id.emptyRecyclerView, "field 'emptyRecyclerView'", RecyclerView.class);
        target.ctAddOtherCertificates = Utils.findRequiredViewAsType(source, R.id.ct_add_other_certificates, "field 'ctAddOtherCertificates'", CustomTextView.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        target.tvChangeFileName = Utils.findRequiredViewAsType(source, R.id.tv_change_filename, "field 'tvChangeFileName'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'ivCheckAll'", ImageView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", AppCompatTextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
        target.llDeleteHead = Utils.findRequiredViewAsType(source, R.id.ll_delete_head, "field 'llDeleteHead'", LinearLayout.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.rlIdentificationLayout = Utils.findRequiredViewAsType(source, R.id.rl_identification_layout, "field 'rlIdentificationLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CertificatesQueryActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        // Every bound field is nulled, so the activity must not touch these views after unbind.
        target.ivBack = null;
        target.tvCenterText = null;
        target.sclAllDocument = null;
        target.mRecyclerView = null;
        target.emptyRecyclerView = null;
        target.ctAddOtherCertificates = null;
        target.llBottomLayout = null;
        target.tvChangeFileName = null;
        target.tvDelete = null;
        target.ivCheckAll = null;
        target.tvSelectAll = null;
        target.tvCancel = null;
        target.llDeleteHead = null;
        target.tvFileSize = null;
        target.rlIdentificationLayout = null;
    }
}
