/*
 * Binds SeacherActivity's back button, search box, refresh layout, content switcher and list into
 * its fields, and routes back-button clicks to the activity's onClick; unbind clears them all.
 * Only the back button gets a listener, so backView is the one view kept for unbind.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeacherActivity_ViewBinding implements Unbinder {
  private SeacherActivity target;

  private View backView;

  public SeacherActivity_ViewBinding(SeacherActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SeacherActivity_ViewBinding(final SeacherActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Clicks that follow one another before the main thread's next pass are ignored, so a double
    // tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etEnterSearchText = Utils.findRequiredViewAsType(source, R.id.et_enter_search_tag, "field 'etEnterSearchText'", EditText.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.switchContentLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'switchContentLayout'", SwitchContentLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.back = null;
    target.etEnterSearchText = null;
    target.swipeLayout = null;
    target.switchContentLayout = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the captured activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
