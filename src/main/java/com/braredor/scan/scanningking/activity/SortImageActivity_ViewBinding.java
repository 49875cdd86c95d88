/*
 * Binds the toolbar and the grid RecyclerView of SortImageActivity from a view tree, by default
 * the window's decor view, using required lookups. unbind clears both fields and throws if the
 * bindings were already cleared.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class SortImageActivity_ViewBinding implements Unbinder {
  private SortImageActivity target;

  public SortImageActivity_ViewBinding(SortImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SortImageActivity_ViewBinding(SortImageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SortImageActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvSort = null;
  }
}
