/*
 * Binds the activity's annotated view fields to their views by id, and clears them again on
 * unbind. Each lookup names the field, so a missing view or a view of the wrong type fails with a
 * message that points at that field.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class IdentificationQueryActivity_ViewBinding implements Unbinder {
    private IdentificationQueryActivity target;

    public IdentificationQueryActivity_ViewBinding(IdentificationQueryActivity target) {
        // Searches the window's decor view, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public IdentificationQueryActivity_ViewBinding(IdentificationQueryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, so the activity never receives a null or mistyped field from here.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvCenterText = Utils.findRequiredViewAsType(source, R.id.tv_center_text, "field 'tvCenterText'", TextView.class);
        target.sclAllDocument = Utils.findRequiredViewAsType(source, R.id.scl_all_document, "field 'sclAllDocument'", SwitchContentLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ctAddOtherCertificates = Utils.findRequiredViewAsType(source, R.id.ct_add_other_certificates, "field 'ctAddOtherCertificates'", CustomTextView.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'ivCheckAll'", ImageView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", AppCompatTextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
        target.llDeleteHead = Utils.findRequiredViewAsType(source, R.id.ll_delete_head, "field 'llDeleteHead'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before its fields, so a second unbind call throws
        // IllegalStateException instead of running again.
        IdentificationQueryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views once unbinding is done.
        target.ivBack = null;
        target.tvCenterText = null;
        target.sclAllDocument = null;
        target.mRecyclerView = null;
        target.ctAddOtherCertificates = null;
        target.llBottomLayout = null;
        target.tvDelete = null;
        target.ivCheckAll = null;
        target.tvSelectAll = null;
        target.tvCancel = null;
        target.llDeleteHead = null;
    }
}
