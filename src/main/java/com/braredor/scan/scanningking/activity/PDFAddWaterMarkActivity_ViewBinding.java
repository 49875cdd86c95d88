/*
 * Binds PDFAddWaterMarkActivity's four annotated view fields to their views by id, and clears them
 * on unbind. A missing view or a view of the wrong type fails at bind time with a message naming
 * the field.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class PDFAddWaterMarkActivity_ViewBinding implements Unbinder {
    private PDFAddWaterMarkActivity target;

    public PDFAddWaterMarkActivity_ViewBinding(PDFAddWaterMarkActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PDFAddWaterMarkActivity_ViewBinding(PDFAddWaterMarkActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the view is absent or of another class, so no field is
        // left null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
        target.tvAllDocument = Utils.findRequiredViewAsType(source, R.id.tv_all_document, "field 'tvAllDocument'", AppCompatTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.sclAllDocument = Utils.findRequiredViewAsType(source, R.id.scl_all_document, "field 'sclAllDocument'", SwitchContentLayout.class);
    }

    @Override
    public void unbind() {
        PDFAddWaterMarkActivity target = this.target;
        // A second unbind throws because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvAllDocument = null;
        target.mRecyclerView = null;
        target.sclAllDocument = null;
    }
}
