/*
 * Assigns RecoveryActivity's three @BindView fields from views found by id under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class RecoveryActivity_ViewBinding implements Unbinder {
  private RecoveryActivity target;

  public RecoveryActivity_ViewBinding(RecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecoveryActivity_ViewBinding(RecoveryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view cannot be cast to the
    // listed class, so the layout and the field types must match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.switchContentLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'switchContentLayout'", SwitchContentLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecoveryActivity target = this.target;
    // Only one unbind is allowed, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.switchContentLayout = null;
    target.mRecyclerView = null;
  }
}
