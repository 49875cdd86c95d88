/*
 * Binds the home fragment's toolbar, list, five shortcut cards and two header images to views
 * found by id in the inflated layout, and later releases them. Lookups happen once in the
 * constructor, and each fails with a message naming its field if the view is absent or of the
 * wrong type. unbind clears the same fields once and throws on a repeated call.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public class MainTabHomeFragment_ViewBinding implements Unbinder {
    private MainTabHomeFragment target;

    public MainTabHomeFragment_ViewBinding(MainTabHomeFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.fileScanLayout = Utils.findRequiredViewAsType(source, R.id.fileScanLayout, "field 'fileScanLayout'", ShadowLayout.class);
        target.textOcrLayout = Utils.findRequiredViewAsType(source, R.id.textOcrLayout, "field 'textOcrLayout'", ShadowLayout.class);
        target.photoPDfLayout = Utils.findRequiredViewAsType(source, R.id.photoPDfLayout, "field 'photoPDfLayout'", ShadowLayout.class);
        target.countLayout = Utils.findRequiredViewAsType(source, R.id.countLayout, "field 'countLayout'", ShadowLayout.class);
        // The layout id areaLayout fills the field spelled arealLayout; renaming only one side
        // breaks the link.
        target.arealLayout = Utils.findRequiredViewAsType(source, R.id.areaLayout, "field 'arealLayout'", ShadowLayout.class);
        target.ivTopRightVip = Utils.findRequiredViewAsType(source, R.id.iv_top_right_vip, "field 'ivTopRightVip'", ImageView.class);
        target.imgAppName = Utils.findRequiredViewAsType(source, R.id.img_appName, "field 'imgAppName'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainTabHomeFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.fileScanLayout = null;
        target.textOcrLayout = null;
        target.photoPDfLayout = null;
        target.countLayout = null;
        target.arealLayout = null;
        target.ivTopRightVip = null;
        target.imgAppName = null;
    }
}
