/*
 * Butter Knife binder for PhotoRepairActivity: the constructor looks up each @BindView view by id
 * and assigns it to the matching field, and unbind clears them again.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

public class PhotoRepairActivity_ViewBinding implements Unbinder {
  private PhotoRepairActivity target;

  public PhotoRepairActivity_ViewBinding(PhotoRepairActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted field name
   * goes into that error message.
   */
  public PhotoRepairActivity_ViewBinding(PhotoRepairActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImage'", SketchImageView.class);
    target.tvPhotoClearLayout = Utils.findRequiredViewAsType(source, R.id.tv_photo_clear_layout, "field 'tvPhotoClearLayout'", LinearLayout.class);
    target.tvPhotoClear = Utils.findRequiredViewAsType(source, R.id.tv_photo_clear, "field 'tvPhotoClear'", TextView.class);
    target.tvPhotoColorLayout = Utils.findRequiredViewAsType(source, R.id.tv_photo_color_layout, "field 'tvPhotoColorLayout'", LinearLayout.class);
    target.tvPhotoColor = Utils.findRequiredViewAsType(source, R.id.tv_photo_color, "field 'tvPhotoColor'", TextView.class);
    target.ctImageSure = Utils.findRequiredViewAsType(source, R.id.ct_image_sure, "field 'ctImageSure'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoRepairActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.toolbar = null;
    target.ivImage = null;
    target.tvPhotoClearLayout = null;
    target.tvPhotoClear = null;
    target.tvPhotoColorLayout = null;
    target.tvPhotoColor = null;
    target.ctImageSure = null;
  }
}
