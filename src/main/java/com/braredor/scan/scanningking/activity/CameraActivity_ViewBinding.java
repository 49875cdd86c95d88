/*
 * Wires nineteen camera-screen views into CameraActivity's fields and nulls them on unbind: mode
 * labels, capture and finish buttons, the CameraView, certificate and count overlays, a scan
 * animation and a permission view. All lookups happen in the constructor, so the activity's layout
 * must already be in place. Unbind works only once per binder.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.camera.CameraView;
import com.braredor.common.view.CertificatesTypeFrameView;
import com.braredor.common.view.CustomCameraPermissionView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.FileScanAnimationView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.CertificatesView;
import com.braredor.scan.scanningking.view.CountCameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Uses the window's decor view as the search root, which suits an Activity whose content view is
   * already set.
   */
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first failure. A missing or mistyped id throws
    // IllegalStateException with the field string given here, leaving earlier fields assigned and
    // later ones unset.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.tvCropText = Utils.findRequiredViewAsType(source, R.id.tv_crop_text, "field 'tvCropText'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.tvFileTypeText = Utils.findRequiredViewAsType(source, R.id.tv_file_type_text, "field 'tvFileTypeText'", TextView.class);
    target.llSingleOrMultipleLayout = Utils.findRequiredViewAsType(source, R.id.ll_single_or_multiple_layout, "field 'llSingleOrMultipleLayout'", LinearLayout.class);
    target.llFileTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_file_type_layout, "field 'llFileTypeLayout'", LinearLayout.class);
    target.tvSingleModel = Utils.findRequiredViewAsType(source, R.id.tv_single_model, "field 'tvSingleModel'", TextView.class);
    target.tvMultipleModel = Utils.findRequiredViewAsType(source, R.id.tv_multiple_model, "field 'tvMultipleModel'", TextView.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    // tvFinish is looked up as CustomTextView, so the layout's tv_finish must be that class or a
    // subclass.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", CustomTextView.class);
    target.ivMultipleAnimation = Utils.findRequiredViewAsType(source, R.id.iv_multiple_animation, "field 'ivMultipleAnimation'", ImageView.class);
    target.cameraTextTips = Utils.findRequiredViewAsType(source, R.id.camera_text_tips, "field 'cameraTextTips'", TextView.class);
    target.certificatesTypeLayout = Utils.findRequiredViewAsType(source, R.id.certificates_type_layout, "field 'certificatesTypeLayout'", CertificatesTypeFrameView.class);
    target.certificatesView = Utils.findRequiredViewAsType(source, R.id.certificatesView, "field 'certificatesView'", CertificatesView.class);
    target.countCameraView = Utils.findRequiredViewAsType(source, R.id.countCameraView, "field 'countCameraView'", CountCameraView.class);
    // The field name differs from its id, fileScanView. Error messages use the field name given in
    // the description string.
    target.fileScanAnimationView = Utils.findRequiredViewAsType(source, R.id.fileScanView, "field 'fileScanAnimationView'", FileScanAnimationView.class);
    target.customCameraPermission = Utils.findRequiredViewAsType(source, R.id.custom_camera_permission, "field 'customCameraPermission'", CustomCameraPermissionView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the member, so the check and the clearing use
    // one reference.
    CameraActivity target = this.target;
    // A second unbind finds the target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity holds no view references through these fields, and any later use of
    // them gets null.
    target.tvLeftText = null;
    target.tvCropText = null;
    target.tvRightText = null;
    target.cameraView = null;
    target.tvFileTypeText = null;
    target.llSingleOrMultipleLayout = null;
    target.llFileTypeLayout = null;
    target.tvSingleModel = null;
    target.tvMultipleModel = null;
    target.tvPicture = null;
    target.ivCamera = null;
    target.tvFinish = null;
    target.ivMultipleAnimation = null;
    target.cameraTextTips = null;
    target.certificatesTypeLayout = null;
    target.certificatesView = null;
    target.countCameraView = null;
    target.fileScanAnimationView = null;
    target.customCameraPermission = null;
  }
}
