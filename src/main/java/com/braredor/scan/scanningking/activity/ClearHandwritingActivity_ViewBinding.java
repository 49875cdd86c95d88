/*
 * Looks up every view the editing activity needs in a given root view and stores it in the
 * activity's fields, and clears them all again in unbind. The single-argument constructor uses the
 * activity window's decor view as that root. unbind works only once, because a second call throws.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.mySticker.MyView;
import com.braredor.scan.scanningking.view.mySticker.StickerView;

public class ClearHandwritingActivity_ViewBinding implements Unbinder {
  private ClearHandwritingActivity target;

  @UiThread
  public ClearHandwritingActivity_ViewBinding(ClearHandwritingActivity target) {
    // The decor view is the top of the window hierarchy, so every view in the activity's content
    // can be found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearHandwritingActivity_ViewBinding(ClearHandwritingActivity target, View source) {
    this.target = target;

    // A lookup fails with an exception if the id is missing or the view has another type; the
    // quoted field name is used in that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", MyView.class);
    target.rbCircleEraser = Utils.findRequiredViewAsType(source, R.id.rb_circle_eraser, "field 'rbCircleEraser'", RadioButton.class);
    target.rbRectangleEraser = Utils.findRequiredViewAsType(source, R.id.rb_rectangle_eraser, "field 'rbRectangleEraser'", RadioButton.class);
    target.rgEraser = Utils.findRequiredViewAsType(source, R.id.rg_eraser, "field 'rgEraser'", RadioGroup.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvClearText = Utils.findRequiredViewAsType(source, R.id.tv_clear_text, "field 'tvClearText'", AppCompatTextView.class);
    target.leftCheckBox = Utils.findRequiredViewAsType(source, R.id.left_checkBox, "field 'leftCheckBox'", CheckBox.class);
    target.rightCheckBox = Utils.findRequiredViewAsType(source, R.id.right_checkBox, "field 'rightCheckBox'", CheckBox.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.mStickerView = Utils.findRequiredViewAsType(source, R.id.mStickerView, "field 'mStickerView'", StickerView.class);
    target.tvClearTips = Utils.findRequiredViewAsType(source, R.id.tv_clear_tips, "field 'tvClearTips'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearHandwritingActivity target = this.target;
    // The target reference doubles as the "still bound" flag, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so the binder holds no reference to the activity afterwards.
    this.target = null;

    // After this, delayed runnables in the activity see null fields, which is why tvClearTips is
    // null-checked there.
    target.ivImage = null;
    target.rbCircleEraser = null;
    target.rbRectangleEraser = null;
    target.rgEraser = null;
    target.seekBar = null;
    target.ivClose = null;
    target.tvClearText = null;
    target.leftCheckBox = null;
    target.rightCheckBox = null;
    target.llWithdraw = null;
    target.ivSave = null;
    target.mStickerView = null;
    target.tvClearTips = null;
  }
}
