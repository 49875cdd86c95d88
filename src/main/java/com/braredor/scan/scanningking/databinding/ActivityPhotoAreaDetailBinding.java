/*
 * Binds the activity_photo_area_detail layout: an ImageView, five text views and two LinearLayout
 * containers under a RelativeLayout root, each exposed as a final field. Either inflate overload
 * ends in bind. bind looks up the eight children in order and throws with the resource name of the
 * first one it cannot find, so a returned binding always holds every view.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ActivityPhotoAreaDetailBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, so the layout root must be a RelativeLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout centerLayout;

  /**
   * Uses the same R.id.img as the AreaView in ActivityPhotoAreaBinding, but here the result is
   * typed as ImageView.
   */
  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvAreaCopy;

  @NonNull
  public final TextView tvAreaOldImage;

  @NonNull
  public final TextView tvAreaResultImage;

  @NonNull
  public final TextView tvAreaShare;

  @NonNull
  public final TextView unit;

  /**
   * Private. bind calls it only once all eight views are found.
   */
  private ActivityPhotoAreaDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout centerLayout,
      @NonNull ImageView img, @NonNull TextView tvAreaCopy, @NonNull TextView tvAreaOldImage,
      @NonNull TextView tvAreaResultImage, @NonNull TextView tvAreaShare, @NonNull TextView unit) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.img = img;
    this.tvAreaCopy = tvAreaCopy;
    this.tvAreaOldImage = tvAreaOldImage;
    this.tvAreaResultImage = tvAreaResultImage;
    this.tvAreaShare = tvAreaShare;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoAreaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoAreaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. A non-null parent still
    // shapes the root's layout params. With attachToParent true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_photo_area_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoAreaDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Both containers and the image are checked before any text view. A layout missing
      // bottom_layout fails here even if text views are also absent.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.center_layout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_area_copy;
      TextView tvAreaCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCopy == null) {
        break missingId;
      }

      id = R.id.tv_area_old_image;
      TextView tvAreaOldImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaOldImage == null) {
        break missingId;
      }

      id = R.id.tv_area_result_image;
      TextView tvAreaResultImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaResultImage == null) {
        break missingId;
      }

      id = R.id.tv_area_share;
      TextView tvAreaShare = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaShare == null) {
        break missingId;
      }

      // Last lookup. If only unit is absent, every earlier lookup succeeds and the exception names
      // unit.
      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new ActivityPhotoAreaDetailBinding((RelativeLayout) rootView, bottomLayout,
          centerLayout, img, tvAreaCopy, tvAreaOldImage, tvAreaResultImage, tvAreaShare, unit);
    }
    // getResourceName turns the int id into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
