/*
 * ButterKnife view binding for LoadAnimDialog. The constructor looks up each view in source by its
 * R2 id and assigns it to the matching field of target. unbind clears those fields, and each
 * binding instance can be unbound only once.
 */
package com.braredor.common.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.R2;
import com.braredor.common.view.CustomTextView;

public class LoadAnimDialog_ViewBinding implements Unbinder {
  private LoadAnimDialog target;

  public LoadAnimDialog_ViewBinding(LoadAnimDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // message names the field, so a layout change fails here rather than later with a null field.
    target.share_layout = Utils.findRequiredViewAsType(source, R2.id.share_layout, "field 'share_layout'", CustomTextView.class);
    target.img_laod_anim = Utils.findRequiredViewAsType(source, R2.id.img_laod_anim, "field 'img_laod_anim'", ImageView.class);
    target.progress_num = Utils.findRequiredViewAsType(source, R2.id.progress_num, "field 'progress_num'", TextView.class);
    target.ct_cancel = Utils.findRequiredViewAsType(source, R2.id.ct_cancel, "field 'ct_cancel'", TextView.class);
    target.file_name = Utils.findRequiredViewAsType(source, R2.id.file_name, "field 'file_name'", TextView.class);
    target.file_tips = Utils.findRequiredViewAsType(source, R2.id.file_tips, "field 'file_tips'", TextView.class);
    target.conversion_image = Utils.findRequiredViewAsType(source, R2.id.conversion_image, "field 'conversion_image'", ImageView.class);
    target.conversion_layout = Utils.findRequiredViewAsType(source, R2.id.conversion_layout, "field 'conversion_layout'", FrameLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R2.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadAnimDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the dialog's references to the views, so the dialog no
    // longer holds them after unbinding.
    target.share_layout = null;
    target.img_laod_anim = null;
    target.progress_num = null;
    target.ct_cancel = null;
    target.file_name = null;
    target.file_tips = null;
    target.conversion_image = null;
    target.conversion_layout = null;
    target.tv_tips = null;
  }
}
