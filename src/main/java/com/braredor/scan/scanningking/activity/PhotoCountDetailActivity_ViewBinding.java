/*
 * Attaches the views of a PhotoCountDetailActivity layout to its fields and clears them again. The
 * constructor resolves each id under a source view, defaulting to the window's decor view.
 * unbind() nulls the fields once and throws if called again.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.CoverImageView;

public class PhotoCountDetailActivity_ViewBinding implements Unbinder {
  private PhotoCountDetailActivity target;

  public PhotoCountDetailActivity_ViewBinding(PhotoCountDetailActivity target) {
    // Call only after setContentView, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoCountDetailActivity_ViewBinding(PhotoCountDetailActivity target, View source) {
    // Each lookup throws if the id is missing or the view has another class. The activity's own
    // BindView ids must match these lookups.
    this.target = target;

    // ivBack is filled from the id back, and ivReset from iv_count_reset; field and id names
    // differ.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.iv_count_reset, "field 'ivReset'", ImageView.class);
    // coverImage must be a CoverImageView, since the activity calls its point and drawing methods.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", CoverImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'rlRootLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    target.ctSave = Utils.findRequiredViewAsType(source, R.id.ct_save, "field 'ctSave'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    PhotoCountDetailActivity target = this.target;
    // Clearing the target first turns any second unbind() into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so later callbacks that touch them throw
    // NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivReset = null;
    target.coverImage = null;
    target.rlTopLayout = null;
    target.rlRootLayout = null;
    target.bottomLayout = null;
    target.tvCountNum = null;
    target.ctSave = null;
  }
}
