/*
 * Looks up each view that HandwrittenNotationActivity marks with @BindView and assigns it to the
 * matching field, then clears all of them in unbind(). The one-argument constructor searches the
 * activity window's decor view; the two-argument one searches a given root view.
 * findRequiredViewAsType fails with an error naming the field when a view is missing or has the
 * wrong type.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.scrawl.ScrawlBoardView;

public class HandwrittenNotationActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the bindings as cleared.
   */
  private HandwrittenNotationActivity target;

  public HandwrittenNotationActivity_ViewBinding(HandwrittenNotationActivity target) {
    // Needs the content view already set, since lookups in the decor view find only views that
    // have been inflated.
    this(target, target.getWindow().getDecorView());
  }

  public HandwrittenNotationActivity_ViewBinding(HandwrittenNotationActivity target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ScrawlBoardView.class);
    target.rgBrush = Utils.findRequiredViewAsType(source, R.id.rg_brush, "field 'rgBrush'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.cbEraser = Utils.findRequiredViewAsType(source, R.id.cb_eraser, "field 'cbEraser'", CheckBox.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvClearText = Utils.findRequiredViewAsType(source, R.id.tv_clear_text, "field 'tvClearText'", AppCompatTextView.class);
    target.leftCheckBox = Utils.findRequiredViewAsType(source, R.id.left_checkBox, "field 'leftCheckBox'", CheckBox.class);
    target.rightCheckBox = Utils.findRequiredViewAsType(source, R.id.right_checkBox, "field 'rightCheckBox'", CheckBox.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    HandwrittenNotationActivity target = this.target;
    // A second unbind() throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivImage = null;
    target.rgBrush = null;
    target.recyclerView = null;
    target.seekBar = null;
    target.cbEraser = null;
    target.ivClose = null;
    target.tvClearText = null;
    target.leftCheckBox = null;
    target.rightCheckBox = null;
    target.llWithdraw = null;
    target.ivSave = null;
    target.tvClear = null;
  }
}
