/*
 * Connects a MainTabFileFragment to the views of its inflated layout and later releases them. The
 * constructor finds each required view by resource id under the given root view and stores it,
 * cast to its expected type, in the fragment's fields. unbind then clears the same fields so the
 * fragment stops holding those views. The two must be called in that order, and unbind may run
 * only once per instance.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class MainTabFileFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between binding and unbinding; unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private MainTabFileFragment target;

    public MainTabFileFragment_ViewBinding(MainTabFileFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here with a
        // message naming the field, such as 'tvAllDocument', instead of leaving a null for later
        // code to trip over.
        target.tvAllDocument = Utils.findRequiredViewAsType(source, R.id.tv_all_document, "field 'tvAllDocument'", AppCompatTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.sclAllDocument = Utils.findRequiredViewAsType(source, R.id.scl_all_document, "field 'sclAllDocument'", SwitchContentLayout.class);
        target.rlCertificatesLayout = Utils.findRequiredViewAsType(source, R.id.rl_certificates_layout, "field 'rlCertificatesLayout'", RelativeLayout.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
        target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'ivCheckAll'", ImageView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", AppCompatTextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
        target.llDeleteHead = Utils.findRequiredViewAsType(source, R.id.ll_delete_head, "field 'llDeleteHead'", LinearLayout.class);
        target.llMigrateRoot = Utils.findRequiredViewAsType(source, R.id.ll_migrate_root, "field 'llMigrateRoot'", LinearLayout.class);
        target.tvCurrentSchedule = Utils.findRequiredViewAsType(source, R.id.tv_current_schedule, "field 'tvCurrentSchedule'", AppCompatTextView.class);
        target.tvTotalSchedule = Utils.findRequiredViewAsType(source, R.id.tv_total_schedule, "field 'tvTotalSchedule'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        MainTabFileFragment target = this.target;
        // Guards against a double release: the first unbind nulls the target, so any further call
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so after this the fragment must not touch these
        // views until it is bound again.
        target.tvAllDocument = null;
        target.mRecyclerView = null;
        target.sclAllDocument = null;
        target.rlCertificatesLayout = null;
        target.tvFileSize = null;
        target.etSearch = null;
        target.ivCheckAll = null;
        target.tvSelectAll = null;
        target.tvCancel = null;
        target.llDeleteHead = null;
        target.llMigrateRoot = null;
        target.tvCurrentSchedule = null;
        target.tvTotalSchedule = null;
    }
}
