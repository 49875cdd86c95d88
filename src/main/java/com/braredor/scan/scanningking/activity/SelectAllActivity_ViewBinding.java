/*
 * Assigns SelectAllActivity's four @BindView fields from views found by id under a root view, and
 * sets them back to null on unbind. The single-argument constructor takes the activity window's
 * decor view as that root.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class SelectAllActivity_ViewBinding implements Unbinder {
  private SelectAllActivity target;

  public SelectAllActivity_ViewBinding(SelectAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectAllActivity_ViewBinding(SelectAllActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the layout must declare
    // all four views with these types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.rvSelectFile = Utils.findRequiredViewAsType(source, R.id.rv_select_file, "field 'rvSelectFile'", RecyclerView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvSelectDelete = Utils.findRequiredViewAsType(source, R.id.tv_select_delete, "field 'tvSelectDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAllActivity target = this.target;
    // unbind can run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvSelectFile = null;
    target.tvSelectAll = null;
    target.tvSelectDelete = null;
  }
}
