/*
 * Fills the document-list views of MainTabWordFragment from a root view and clears them on unbind,
 * working the same way as the binding for MainTabWordFragmentV1. The constructor resolves six IDs
 * into typed fields, and unbind nulls them once and throws on a repeat call.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class MainTabWordFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so a null value marks this binding as already
     * released.
     */
    private MainTabWordFragment target;

    public MainTabWordFragment_ViewBinding(MainTabWordFragment target, View source) {
        this.target = target;

        // A lookup fails at once when an ID is absent or its view has a different class, for
        // example if iv_serach were not an ImageView.
        target.tvAllDocument = Utils.findRequiredViewAsType(source, R.id.tv_all_document, "field 'tvAllDocument'", AppCompatTextView.class);
        target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
        target.ivSerach = Utils.findRequiredViewAsType(source, R.id.iv_serach, "field 'ivSerach'", ImageView.class);
        target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'ivCheckAll'", ImageView.class);
        target.rvAllDocument = Utils.findRequiredViewAsType(source, R.id.rv_all_document, "field 'rvAllDocument'", RecyclerView.class);
        target.sclAllDocument = Utils.findRequiredViewAsType(source, R.id.scl_all_document, "field 'sclAllDocument'", SwitchContentLayout.class);
    }

    @Override
    public void unbind() {
        MainTabWordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAllDocument = null;
        target.ivAddFile = null;
        target.ivSerach = null;
        target.ivCheckAll = null;
        target.rvAllDocument = null;
        target.sclAllDocument = null;
    }
}
