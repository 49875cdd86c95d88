/*
 * Looks up the toolbar and the list in a given root view and stores them in CountTypeActivity's
 * fields, using the window's decor view when no root is given. unbind clears the fields and throws
 * if it is called a second time.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class CountTypeActivity_ViewBinding implements Unbinder {
  private CountTypeActivity target;

  @UiThread
  public CountTypeActivity_ViewBinding(CountTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountTypeActivity_ViewBinding(CountTypeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountTypeActivity target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
