/*
 * Fills the nine view fields of TextExtractActivity from the layout by resource id and nulls the
 * same nine again on unbind, so the two lists must change together. The fields stay null until the
 * constructor runs, so the activity's listeners and setup must use them only afterwards. unbind
 * may run once only.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

public class TextExtractActivity_ViewBinding implements Unbinder {
  private TextExtractActivity target;

  /**
   * Uses the window's decor view as the search root, which holds the content view once that view
   * has been set.
   */
  public TextExtractActivity_ViewBinding(TextExtractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id that is not found, or is found with another view class, makes the lookup throw, and the
   * message names the quoted field.
   */
  public TextExtractActivity_ViewBinding(TextExtractActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCenterText = Utils.findRequiredViewAsType(source, R.id.tv_center_text, "field 'tvCenterText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager2.class);
    target.tvTextOne = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'tvTextOne'", TextView.class);
    target.tvTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'tvTextTwo'", TextView.class);
    target.tvTextThree = Utils.findRequiredViewAsType(source, R.id.tv_text_three, "field 'tvTextThree'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    TextExtractActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before its fields are cleared, so the binding stops
    // holding it.
    this.target = null;

    target.ivBack = null;
    target.tvCenterText = null;
    target.rightLayout = null;
    target.checkBox = null;
    target.mViewPager = null;
    target.tvTextOne = null;
    target.tvTextTwo = null;
    target.tvTextThree = null;
    target.tvFinish = null;
  }
}
