/*
 * Binds the fragment's toolbar, top banner and recycler view from the inflated layout, and on
 * unbind clears those fields and drops the fragment reference.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

public class MainTabToolFragment_ViewBinding implements Unbinder {
    private MainTabToolFragment target;

    public MainTabToolFragment_ViewBinding(MainTabToolFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a view of the wrong type throws, naming the
        // quoted field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainTabToolFragment target = this.target;
        // A second unbind throws, because the first call nulls the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.rlTopLayout = null;
        target.mRecyclerView = null;
    }
}
