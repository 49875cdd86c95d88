/*
 * Fills nine view fields of a PhotoRepairDetailActivity with the views found under a root view,
 * and clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. Unbinding is allowed once; a second call throws.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

/**
 * Binds each annotated field of PhotoRepairDetailActivity to its view by id.
 */
public class PhotoRepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the check against unbinding twice.
   */
  private PhotoRepairDetailActivity target;

  public PhotoRepairDetailActivity_ViewBinding(PhotoRepairDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoRepairDetailActivity_ViewBinding(PhotoRepairDetailActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException naming the quoted
    // field, and fields assigned before the failure keep their views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SketchImageView.class);
    target.flOriginalContainer = Utils.findRequiredViewAsType(source, R.id.fl_original_container, "field 'flOriginalContainer'", FrameLayout.class);
    target.ivOriginalImage = Utils.findRequiredViewAsType(source, R.id.iv_original_image, "field 'ivOriginalImage'", ImageView.class);
    target.ivOriginalImageBg = Utils.findRequiredViewAsType(source, R.id.iv_original_image_bg, "field 'ivOriginalImageBg'", ImageView.class);
    target.flDealContainer = Utils.findRequiredViewAsType(source, R.id.fl_deal_container, "field 'flDealContainer'", FrameLayout.class);
    target.ivDealImageBg = Utils.findRequiredViewAsType(source, R.id.iv_deal_image_bg, "field 'ivDealImageBg'", ImageView.class);
    target.ivDealImage = Utils.findRequiredViewAsType(source, R.id.iv_deal_image, "field 'ivDealImage'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    PhotoRepairDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the activity's view fields are all null; code reading them later must allow for
    // that.
    this.target = null;

    target.toolbar = null;
    target.ivImage = null;
    target.flOriginalContainer = null;
    target.ivOriginalImage = null;
    target.ivOriginalImageBg = null;
    target.flDealContainer = null;
    target.ivDealImageBg = null;
    target.ivDealImage = null;
    target.tvShare = null;
  }
}
