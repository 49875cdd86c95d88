/*
 * Binds the fragment_crop layout: a RelativeLayout root with a CropImageView and a ProgressBar as
 * required children. inflate creates the tree from that layout, optionally adds it to a parent,
 * and passes it to bind. bind looks up iv_crop_view and then progressBar. It builds the binding
 * only when both exist and otherwise throws a NullPointerException naming the missing id.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class FragmentCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropImageView ivCropView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentCropBinding(@NonNull RelativeLayout rootView, @NonNull CropImageView ivCropView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivCropView = ivCropView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root instead of parent. A null parent together
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_crop_view;
      CropImageView ivCropView = ViewBindings.findChildViewById(rootView, id);
      if (ivCropView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentCropBinding((RelativeLayout) rootView, ivCropView, progressBar);
    }
    // Only reached after a break; the numeric id is turned into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
