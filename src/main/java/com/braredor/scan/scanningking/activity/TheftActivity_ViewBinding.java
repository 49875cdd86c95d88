/*
 * Connects the views of TheftActivity's layout to its annotated fields, and clears them again. A
 * constructor looks up each view by id under a root view and stores it in the matching field,
 * whose declared type it must have. unbind() then drops the activity reference and nulls the same
 * fields. theftDialog, the adapter and the other activity state are not touched here.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class TheftActivity_ViewBinding implements Unbinder {
  private TheftActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public TheftActivity_ViewBinding(TheftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field name if the id is missing under source or the view
   * has a different type. The activity's listeners and adapter depend on every one of these fields
   * being set.
   */
  public TheftActivity_ViewBinding(TheftActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvAddTheft = Utils.findRequiredViewAsType(source, R.id.tv_add_theft, "field 'tvAddTheft'", TextView.class);
    target.tvCancelTheft = Utils.findRequiredViewAsType(source, R.id.tv_cancel_theft, "field 'tvCancelTheft'", TextView.class);
    target.changeColorLayout = Utils.findRequiredViewAsType(source, R.id.change_color_layout, "field 'changeColorLayout'", LinearLayout.class);
    target.textAlpha = Utils.findRequiredViewAsType(source, R.id.textAlpha, "field 'textAlpha'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.mSeekBarFontSize = Utils.findRequiredViewAsType(source, R.id.mSeekBarFontSize, "field 'mSeekBarFontSize'", SeekBar.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.textSize, "field 'textSize'", TextView.class);
    target.mSeekBarFontColorAlpha = Utils.findRequiredViewAsType(source, R.id.mSeekBarFontColorAlpha, "field 'mSeekBarFontColorAlpha'", SeekBar.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before it is cleared, so its fields can still be reset. A
    // second unbind finds null and throws.
    TheftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.tvAddTheft = null;
    target.tvCancelTheft = null;
    target.changeColorLayout = null;
    target.textAlpha = null;
    target.radioGroup = null;
    target.mSeekBarFontSize = null;
    target.textSize = null;
    target.mSeekBarFontColorAlpha = null;
    target.tvNext = null;
  }
}
