/*
 * Looks up twenty-nine views of a PhotoEditActivity by id under a root view and stores each in the
 * matching activity field. The one-argument constructor roots the search at the window's decor
 * view, so it needs the content view already set. The two-argument form lets another root be
 * searched instead. A binding is single-use: its unbind clears the target reference first and
 * refuses any second call.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

/**
 * Binds PhotoEditActivity's annotated fields to the views of activity_edit, and clears them again
 * on unbind.
 */
public class PhotoEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and nothing sets it again.
   */
  private PhotoEditActivity target;

  @UiThread
  public PhotoEditActivity_ViewBinding(PhotoEditActivity target) {
    // The decor view is the top of the window's view hierarchy, so every view of the activity's
    // layout lies under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoEditActivity_ViewBinding(PhotoEditActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws
    // IllegalStateException with the quoted field name, and the constructor stops at the first
    // failure, leaving the fields before it assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCenterText = Utils.findRequiredViewAsType(source, R.id.tv_center_text, "field 'tvCenterText'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.commonBottomLayout = Utils.findRequiredViewAsType(source, R.id.common_bottom_layout, "field 'commonBottomLayout'", LinearLayout.class);
    target.rlTextOcrLayout = Utils.findRequiredViewAsType(source, R.id.rl_text_ocr_layout, "field 'rlTextOcrLayout'", RelativeLayout.class);
    target.ivTextVip = Utils.findRequiredViewAsType(source, R.id.iv_text_vip, "field 'ivTextVip'", ImageView.class);
    target.rlSaveFileLayout = Utils.findRequiredViewAsType(source, R.id.rl_save_file_layout, "field 'rlSaveFileLayout'", RelativeLayout.class);
    target.ivSaveVip = Utils.findRequiredViewAsType(source, R.id.iv_save_vip, "field 'ivSaveVip'", ImageView.class);
    target.llOcrOrSaveLayout = Utils.findRequiredViewAsType(source, R.id.ll_ocr_or_save_layout, "field 'llOcrOrSaveLayout'", LinearLayout.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    // tv_finish is cast only to TextView here, so the layout may put any TextView subclass under
    // that id.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvTextOne = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'tvTextOne'", TextView.class);
    target.tvTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'tvTextTwo'", TextView.class);
    target.tvTextThree = Utils.findRequiredViewAsType(source, R.id.tv_text_three, "field 'tvTextThree'", TextView.class);
    target.tvTextFour = Utils.findRequiredViewAsType(source, R.id.tv_text_four, "field 'tvTextFour'", TextView.class);
    target.tvTextFive = Utils.findRequiredViewAsType(source, R.id.tv_text_five, "field 'tvTextFive'", TextView.class);
    target.tvTextSix = Utils.findRequiredViewAsType(source, R.id.tv_text_six, "field 'tvTextSix'", TextView.class);
    target.llFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'llFilterLayout'", LinearLayout.class);
    target.rlUserAllPageLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_all_page_layout, "field 'rlUserAllPageLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The field name and the id differ in case here (checkBox against checkbox); the quoted name
    // is what appears in the error message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tvFilterFinish = Utils.findRequiredViewAsType(source, R.id.tv_filter_finish, "field 'tvFilterFinish'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager2.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llPageNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_page_num_layout, "field 'llPageNumLayout'", LinearLayout.class);
    target.flEditTipsLayout = Utils.findRequiredViewAsType(source, R.id.fl_edit_tips_layout, "field 'flEditTipsLayout'", FrameLayout.class);
    // The cast requires the view under sl_slide_tips_layout to be a ShadowLayout or a subclass of
    // it.
    target.slSlideTipsLayout = Utils.findRequiredViewAsType(source, R.id.sl_slide_tips_layout, "field 'slSlideTipsLayout'", ShadowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoEditActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing, so callers must keep track of
    // whether the binding is still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later access to them,
    // for example from a callback still pending, gets null.
    target.ivBack = null;
    target.tvCenterText = null;
    target.tvRightText = null;
    target.commonBottomLayout = null;
    target.rlTextOcrLayout = null;
    target.ivTextVip = null;
    target.rlSaveFileLayout = null;
    target.ivSaveVip = null;
    target.llOcrOrSaveLayout = null;
    target.llBottomLayout = null;
    target.tvFinish = null;
    target.tvTextOne = null;
    target.tvTextTwo = null;
    target.tvTextThree = null;
    target.tvTextFour = null;
    target.tvTextFive = null;
    target.tvTextSix = null;
    target.llFilterLayout = null;
    target.rlUserAllPageLayout = null;
    target.mRecyclerView = null;
    target.checkBox = null;
    target.tvFilterFinish = null;
    target.mViewPager = null;
    target.tvNum = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.llPageNumLayout = null;
    target.flEditTipsLayout = null;
    target.slSlideTipsLayout = null;
  }
}
