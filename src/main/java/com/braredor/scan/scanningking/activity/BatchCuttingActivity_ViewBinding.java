/*
 * Connects BatchCuttingActivity's view fields to the views in its layout and routes clicks on
 * seven views to the activity's onClick. The constructor finds each view by id and casts it to the
 * field's type. For clickable views, it also keeps the view in a private field so that unbind can
 * later detach its listener. unbind nulls the activity's fields and then clears each listener, and
 * it may run only once per binding.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class BatchCuttingActivity_ViewBinding implements Unbinder {
  private BatchCuttingActivity target;

  /**
   * The clickable views are held here rather than read back from the activity, because back has no
   * activity field and the activity's fields are nulled before the listeners are cleared.
   */
  private View viewBack;
  private View viewImgLeft;
  private View viewImgNext;
  private View viewImgRight;
  private View viewTvAll;
  private View viewTvLeftRotate;
  private View viewTvRightRotate;

  public BatchCuttingActivity_ViewBinding(BatchCuttingActivity target) {
    // This uses the window's decor view as the search root, so the layout must be set on the
    // activity before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BatchCuttingActivity_ViewBinding(final BatchCuttingActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing from the layout or has another type, the lookup throws with the field
    // name in the message instead of leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.tvRotate = Utils.findRequiredViewAsType(source, R.id.tv_rotate, "field 'tvRotate'", AppCompatTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'mTvPageNum'", TextView.class);
    target.rbAllCrop = Utils.findRequiredViewAsType(source, R.id.rb_all_crop, "field 'rbAllCrop'", RadioButton.class);
    target.rbAutoCrop = Utils.findRequiredViewAsType(source, R.id.rb_auto_crop, "field 'rbAutoCrop'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The description names both the field and the onClick method, so a failed lookup reports
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    // This view is cast to CustomTextView, so the activity field must have that type or a
    // supertype.
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", CustomTextView.class);
    viewImgNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_rotate, "field 'tv_left_rotate' and method 'onClick'");
    target.tv_left_rotate = Utils.castView(view, R.id.tv_left_rotate, "field 'tv_left_rotate'", TextView.class);
    viewTvLeftRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_rotate, "field 'tv_right_rotate' and method 'onClick'");
    target.tv_right_rotate = Utils.castView(view, R.id.tv_right_rotate, "field 'tv_right_rotate'", TextView.class);
    viewTvRightRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // back is bound only for its click; no activity field receives it, so viewBack is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BatchCuttingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once it is unbound.
    target.toolbar = null;
    target.tvRotate = null;
    target.mViewPager = null;
    target.mTvPageNum = null;
    target.rbAllCrop = null;
    target.rbAutoCrop = null;
    target.radioGroup = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.imgNext = null;
    target.tv_all = null;
    target.tv_left_rotate = null;
    target.tv_right_rotate = null;
    target.bottomLayout = null;

    // Each click listener is removed so that the views stop calling into the activity after
    // unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvLeftRotate.setOnClickListener(null);
    viewTvLeftRotate = null;
    viewTvRightRotate.setOnClickListener(null);
    viewTvRightRotate = null;
  }
}
