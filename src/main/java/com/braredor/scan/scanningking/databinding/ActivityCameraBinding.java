/*
 * Holds typed references to the camera screen's views so callers resolve them once. inflate builds
 * the camera layout and hands its root to bind. bind looks up eighteen child views by id in a
 * fixed order, takes the root itself as llRoot, and either returns a binding holding all nineteen
 * public views or throws, naming the first id it could not find. getRoot and llRoot both give back
 * the view that was passed to bind.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jk.camera.CameraView;
import com.braredor.common.view.CertificatesTypeFrameView;
import com.braredor.common.view.CustomCameraPermissionView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.FileScanAnimationView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.CertificatesView;
import com.braredor.scan.scanningking.view.CountCameraView;

public final class ActivityCameraBinding implements ViewBinding {

  public final TextView cameraTextTips;

  public final CameraView cameraView;

  public final CertificatesTypeFrameView certificatesTypeLayout;

  public final CertificatesView certificatesView;

  public final CountCameraView countCameraView;

  public final CustomCameraPermissionView customCameraPermission;

  public final FileScanAnimationView fileScanView;

  public final ImageView ivCamera;

  public final ImageView ivMultipleAnimation;

  public final ImageView ivMultipleImg;

  public final LinearLayout llBottomLayout;

  public final LinearLayout llFileTypeLayout;

  /**
   * This is the same object as rootView: bind casts the root view rather than looking up a child.
   */
  public final LinearLayout llRoot;

  public final LinearLayout llSingleOrMultipleLayout;

  public final TextView tvFileTypeText;

  public final CustomTextView tvFinish;

  public final TextView tvMultipleModel;

  public final TextView tvPicture;

  public final TextView tvSingleModel;

  /**
   * This is the view passed to bind, returned by getRoot.
   */
  private final LinearLayout rootView;

  /**
   * The constructor is private, so only bind creates instances, and it does so only after all
   * eighteen lookups return non-null.
   */
  private ActivityCameraBinding( final LinearLayout rootView, final TextView cameraTextTips,
      final CameraView cameraView, final CertificatesTypeFrameView certificatesTypeLayout,
      final CertificatesView certificatesView, final CountCameraView countCameraView,
      final CustomCameraPermissionView customCameraPermission,
      final FileScanAnimationView fileScanView, final ImageView ivCamera,
      final ImageView ivMultipleAnimation, final ImageView ivMultipleImg,
      final LinearLayout llBottomLayout, final LinearLayout llFileTypeLayout,
      final LinearLayout llRoot, final LinearLayout llSingleOrMultipleLayout,
      final TextView tvFileTypeText, final CustomTextView tvFinish, final TextView tvMultipleModel,
      final TextView tvPicture, final TextView tvSingleModel) {

    this.rootView = rootView;
    this.cameraTextTips = cameraTextTips;
    this.cameraView = cameraView;
    this.certificatesTypeLayout = certificatesTypeLayout;
    this.certificatesView = certificatesView;
    this.countCameraView = countCameraView;
    this.customCameraPermission = customCameraPermission;
    this.fileScanView = fileScanView;
    this.ivCamera = ivCamera;
    this.ivMultipleAnimation = ivMultipleAnimation;
    this.ivMultipleImg = ivMultipleImg;
    this.llBottomLayout = llBottomLayout;
    this.llFileTypeLayout = llFileTypeLayout;
    this.llRoot = llRoot;
    this.llSingleOrMultipleLayout = llSingleOrMultipleLayout;
    this.tvFileTypeText = tvFileTypeText;
    this.tvFinish = tvFinish;
    this.tvMultipleModel = tvMultipleModel;
    this.tvPicture = tvPicture;
    this.tvSingleModel = tvSingleModel;
  }

  /**
   * view must be the inflated root of the camera layout and must be a LinearLayout, because bind
   * casts it twice: once for llRoot and once for the constructor.
   */
  public static ActivityCameraBinding bind( final View view) {

    // id holds the first required view that could not be found, for the error message.
    int id;
    // A failed lookup breaks out of this block with id set to that view's id, and the code after
    // the block reports it. For example, if iv_camera is missing, the seven lookups before it
    // succeed, id becomes R.id.iv_camera, and the thrown message names that resource.
    missingId: {
      id = R.id.camera_text_tips;
      TextView cameraTextTips = ViewBindings.findChildViewById(view, id);
      if (cameraTextTips == null) {
        break missingId;
      }

      id = R.id.camera_view;
      // If the id matches a view of another class, this assignment throws ClassCastException
      // rather than reaching the missing-view path.
      CameraView cameraView = ViewBindings.findChildViewById(view, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.certificates_type_layout;
      CertificatesTypeFrameView certificatesTypeLayout = ViewBindings.findChildViewById(view, id);
      if (certificatesTypeLayout == null) {
        break missingId;
      }

      id = R.id.certificatesView;
      CertificatesView certificatesView = ViewBindings.findChildViewById(view, id);
      if (certificatesView == null) {
        break missingId;
      }

      id = R.id.countCameraView;
      CountCameraView countCameraView = ViewBindings.findChildViewById(view, id);
      if (countCameraView == null) {
        break missingId;
      }

      id = R.id.custom_camera_permission;
      CustomCameraPermissionView customCameraPermission = ViewBindings.findChildViewById(view, id);
      if (customCameraPermission == null) {
        break missingId;
      }

      id = R.id.fileScanView;
      FileScanAnimationView fileScanView = ViewBindings.findChildViewById(view, id);
      if (fileScanView == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(view, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_multiple_animation;
      ImageView ivMultipleAnimation = ViewBindings.findChildViewById(view, id);
      if (ivMultipleAnimation == null) {
        break missingId;
      }

      id = R.id.iv_multiple_img;
      ImageView ivMultipleImg = ViewBindings.findChildViewById(view, id);
      if (ivMultipleImg == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(view, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_file_type_layout;
      LinearLayout llFileTypeLayout = ViewBindings.findChildViewById(view, id);
      if (llFileTypeLayout == null) {
        break missingId;
      }

      // This cast runs partway through the lookups. If the root is not a LinearLayout,
      // ClassCastException is thrown here, before the last six ids are ever checked, so a missing
      // view among those six goes unreported.
      LinearLayout llRoot = (LinearLayout) view;

      id = R.id.ll_single_or_multiple_layout;
      LinearLayout llSingleOrMultipleLayout = ViewBindings.findChildViewById(view, id);
      if (llSingleOrMultipleLayout == null) {
        break missingId;
      }

      id = R.id.tv_file_type_text;
      TextView tvFileTypeText = ViewBindings.findChildViewById(view, id);
      if (tvFileTypeText == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      CustomTextView tvFinish = ViewBindings.findChildViewById(view, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_multiple_model;
      TextView tvMultipleModel = ViewBindings.findChildViewById(view, id);
      if (tvMultipleModel == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView tvPicture = ViewBindings.findChildViewById(view, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_single_model;
      TextView tvSingleModel = ViewBindings.findChildViewById(view, id);
      if (tvSingleModel == null) {
        break missingId;
      }

      // Every argument here is non-null, and the root appears twice, as rootView and as llRoot.
      return new ActivityCameraBinding((LinearLayout) view, cameraTextTips, cameraView,
          certificatesTypeLayout, certificatesView, countCameraView, customCameraPermission,
          fileScanView, ivCamera, ivMultipleAnimation, ivMultipleImg, llBottomLayout,
          llFileTypeLayout, llRoot, llSingleOrMultipleLayout, tvFileTypeText, tvFinish,
          tvMultipleModel, tvPicture, tvSingleModel);
    }
    // getResourceName turns the numeric id into its resource name for the message. The exception
    // type is NullPointerException even though no null is dereferenced.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityCameraBinding inflate( final LayoutInflater inflater) {

    // With no parent, the inflated view is attached to nothing.
    return inflate(inflater, null, false);
  }

  public static ActivityCameraBinding inflate( final LayoutInflater inflater,
       final ViewGroup parent, final boolean attachToParent) {

    // The view is always inflated with attach set to false and added afterwards, so bind gets the
    // layout root rather than the parent. If attachToParent is true, parent must be non-null, or
    // addView throws.
    final View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the view that was passed to bind, which is the same object as llRoot.
   */
  @Override
   public LinearLayout getRoot() {

    return rootView;
  }
}
