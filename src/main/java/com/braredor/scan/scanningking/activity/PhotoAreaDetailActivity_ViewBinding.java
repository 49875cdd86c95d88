/*
 * Butter Knife binding for PhotoAreaDetailActivity: the constructor finds each required view by id
 * under a root view and assigns the matching field, and unbind sets those same fields back to
 * null.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class PhotoAreaDetailActivity_ViewBinding implements Unbinder {
  private PhotoAreaDetailActivity target;

  public PhotoAreaDetailActivity_ViewBinding(PhotoAreaDetailActivity target) {
    // Binds against the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoAreaDetailActivity_ViewBinding(PhotoAreaDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    // The view with id img must be an ImageView here, unlike the AreaView bound under the same id
    // in PhotoAreaActivity.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'ivImage'", ImageView.class);
    target.tvAreaResultImage = Utils.findRequiredViewAsType(source, R.id.tv_area_result_image, "field 'tvAreaResultImage'", TextView.class);
    target.tvAreaOldImage = Utils.findRequiredViewAsType(source, R.id.tv_area_old_image, "field 'tvAreaOldImage'", TextView.class);
    target.tvAreaCopy = Utils.findRequiredViewAsType(source, R.id.tv_area_copy, "field 'tvAreaCopy'", TextView.class);
    target.tvAreaShare = Utils.findRequiredViewAsType(source, R.id.tv_area_share, "field 'tvAreaShare'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoAreaDetailActivity target = this.target;
    // Only the first unbind works; the target is cleared before the fields, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivImage = null;
    target.tvAreaResultImage = null;
    target.tvAreaOldImage = null;
    target.tvAreaCopy = null;
    target.tvAreaShare = null;
    target.tvUnit = null;
  }
}
