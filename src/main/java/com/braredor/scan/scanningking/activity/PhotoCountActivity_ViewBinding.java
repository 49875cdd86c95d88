/*
 * Attaches the views of a PhotoCountActivity layout to that activity's fields, and releases them
 * later. The constructor resolves each id inside a source view, by default the window's decor
 * view. unbind() nulls the fields once and throws on any repeat call.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public class PhotoCountActivity_ViewBinding implements Unbinder {
  private PhotoCountActivity target;

  public PhotoCountActivity_ViewBinding(PhotoCountActivity target) {
    // Needs the content view already set, since every view is looked up under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoCountActivity_ViewBinding(PhotoCountActivity target, View source) {
    this.target = target;

    // Field and id names differ in places: ivBack comes from back, and rlLopLayout comes from
    // rl_top_layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
    // tvTitle is typed as CheckBox, so the tv_title view in this layout must be a CheckBox or a
    // subclass; otherwise the lookup throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CheckBox.class);
    // The crop view comes from the smartcropper library's CropImageView; a plain ImageView under
    // this id would fail the type check.
    target.ivCropView = Utils.findRequiredViewAsType(source, R.id.iv_crop_view, "field 'ivCropView'", CropImageView.class);
    target.tvAllCrop = Utils.findRequiredViewAsType(source, R.id.tv_all_crop, "field 'tvAllCrop'", AppCompatTextView.class);
    target.tvRotate = Utils.findRequiredViewAsType(source, R.id.tv_rotate, "field 'tvRotate'", AppCompatTextView.class);
    target.tvBrush = Utils.findRequiredViewAsType(source, R.id.tv_brush, "field 'tvBrush'", AppCompatTextView.class);
    target.ivPhotoCountTips = Utils.findRequiredViewAsType(source, R.id.iv_photo_count_tips, "field 'ivPhotoCountTips'", ImageView.class);
    target.llRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'llRootLayout'", LinearLayout.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'switchLayout'", SwitchContentLayout.class);
    target.rlLopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlLopLayout'", RelativeLayout.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    PhotoCountActivity target = this.target;
    // The target is cleared before the fields, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not touch these fields until a new binding is made.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCropView = null;
    target.tvAllCrop = null;
    target.tvRotate = null;
    target.tvBrush = null;
    target.ivPhotoCountTips = null;
    target.llRootLayout = null;
    target.switchLayout = null;
    target.rlLopLayout = null;
    target.imgNext = null;
  }
}
