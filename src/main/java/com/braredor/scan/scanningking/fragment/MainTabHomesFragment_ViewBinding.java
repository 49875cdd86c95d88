/*
 * Connects the home fragment's view fields to views found by id and later releases them. The
 * constructor looks up each of the nine ids in the source view and assigns it, with its type, to
 * the matching field. A missing view or a wrong type makes Butter Knife's Utils throw, naming the
 * field. unbind works once: it drops the target reference before nulling every field, so a second
 * call throws IllegalStateException instead of running twice.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public class MainTabHomesFragment_ViewBinding implements Unbinder {
    private MainTabHomesFragment target;

    public MainTabHomesFragment_ViewBinding(MainTabHomesFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.fileScanLayout = Utils.findRequiredViewAsType(source, R.id.fileScanLayout, "field 'fileScanLayout'", ShadowLayout.class);
        target.textOcrLayout = Utils.findRequiredViewAsType(source, R.id.textOcrLayout, "field 'textOcrLayout'", ShadowLayout.class);
        target.ivTopRightVip = Utils.findRequiredViewAsType(source, R.id.iv_top_right_vip, "field 'ivTopRightVip'", ImageView.class);
        target.ivHomeVip = Utils.findRequiredViewAsType(source, R.id.iv_home_vip, "field 'ivHomeVip'", ImageView.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        target.llBottomVipLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_vip_layout, "field 'llBottomVipLayout'", LinearLayout.class);
        target.ivVipClose = Utils.findRequiredViewAsType(source, R.id.iv_vip_close, "field 'ivVipClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainTabHomesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.fileScanLayout = null;
        target.textOcrLayout = null;
        target.ivTopRightVip = null;
        target.ivHomeVip = null;
        target.llBottomLayout = null;
        target.llBottomVipLayout = null;
        target.ivVipClose = null;
    }
}
