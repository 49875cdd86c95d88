/*
 * Looks up each view a TestPaperActivity uses by resource id, stores it in the activity's fields,
 * and clears those fields again on unbind. The constructor fills thirteen fields in one pass, and
 * unbind nulls the same thirteen, so a field added to one list must also be added to the other.
 * The fields stay null until the constructor runs, so any code that uses them must run after it.
 * unbind may be called once only.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

public class TestPaperActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks the binding as already cleared.
   */
  private TestPaperActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public TestPaperActivity_ViewBinding(TestPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id, or a view of another class, makes
   * findRequiredViewAsType throw, and the quoted field name in the message tells which binding
   * failed.
   */
  public TestPaperActivity_ViewBinding(TestPaperActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvTextOne = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'tvTextOne'", TextView.class);
    target.tvTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'tvTextTwo'", TextView.class);
    target.tvTextThree = Utils.findRequiredViewAsType(source, R.id.tv_text_three, "field 'tvTextThree'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.sketchImageView = Utils.findRequiredViewAsType(source, R.id.siv_img, "field 'sketchImageView'", SketchImageView.class);
    target.commonBottomLayout = Utils.findRequiredViewAsType(source, R.id.common_bottom_layout, "field 'commonBottomLayout'", LinearLayout.class);
    target.ivClearTips = Utils.findRequiredViewAsType(source, R.id.iv_clear_tips, "field 'ivClearTips'", ImageView.class);
    target.rlLoadView = Utils.findRequiredViewAsType(source, R.id.rl_load_view, "field 'rlLoadView'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottieView, "field 'lottieView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    TestPaperActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even if a later step fails.
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.tvTextOne = null;
    target.tvTextTwo = null;
    target.tvTextThree = null;
    target.tvFinish = null;
    target.sketchImageView = null;
    target.commonBottomLayout = null;
    target.ivClearTips = null;
    target.rlLoadView = null;
    target.progressBar = null;
    target.lottieView = null;
  }
}
