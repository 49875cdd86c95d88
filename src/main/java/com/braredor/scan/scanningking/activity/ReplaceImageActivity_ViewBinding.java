/*
 * Binds the views of ReplaceImageActivity's layout into the activity's fields, wires its clickable
 * views, and undoes both in unbind. The constructor looks up each view by resource id under the
 * given root and casts it to the field's type. It fails at bind time if a view is missing or has
 * another type. Every click listener forwards to the activity's single onClick, so the activity
 * must tell the buttons apart by view id. The seven clickable views are also kept here so unbind
 * can detach their listeners, and unbind may be called only once.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braredor.common.view.CameraCardTypeParentView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.LineView;
import com.braredor.common.view.MaskView2;
import com.braredor.common.view.ScreenshotNotifyView;
import com.braredor.common.view.WheelView;
import com.braredor.scan.scanningking.R;
import com.otaliastudios.cameraview.CameraView;

public class ReplaceImageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ReplaceImageActivity target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can remove its listener;
   * nothing else reads them.
   */
  private View flash_on_or_closeView;

  private View Tv_xiangceView;

  private View Multiply_backView;

  private View cancelView;

  private View flFinishContainerView;

  private View takePhotoBtnView;

  private View tvCancelView;

  public ReplaceImageActivity_ViewBinding(ReplaceImageActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ReplaceImageActivity_ViewBinding(final ReplaceImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the layout. A layout change that drops one of these ids therefore breaks the
    // screen at bind time instead of leaving a null field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvImageSize = Utils.findRequiredViewAsType(source, R.id.tv_image_size, "field 'tvImageSize'", AppCompatTextView.class);
    target.Fl_takePicture_layout = Utils.findRequiredViewAsType(source, R.id.fl_takePicture_layout, "field 'Fl_takePicture_layout'", FrameLayout.class);
    target.Camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'Camera'", CameraView.class);
    target.rsv_ruler = Utils.findRequiredViewAsType(source, R.id.rsv_ruler, "field 'rsv_ruler'", WheelView.class);
    target.Ctv_item_selected_tips = Utils.findRequiredViewAsType(source, R.id.ctv_item_selected_tips, "field 'Ctv_item_selected_tips'", CustomTextView.class);
    target.Cctpv_card_selected_type = Utils.findRequiredViewAsType(source, R.id.cctpv_card_selected_type, "field 'Cctpv_card_selected_type'", CameraCardTypeParentView.class);
    target.CropMaskView2 = Utils.findRequiredViewAsType(source, R.id.cropMaskView2, "field 'CropMaskView2'", MaskView2.class);
    target.fl_gesture_layout = Utils.findRequiredViewAsType(source, R.id.fl_gesture_layout, "field 'fl_gesture_layout'", FrameLayout.class);
    target.iv_focus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'iv_focus'", ImageView.class);
    // For clickable fields the raw view is fetched first, so the same reference can be cast into
    // the field, kept for unbind and given a listener. The quoted description appears in the error
    // message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.flash_on_or_close, "field 'flash_on_or_close' and method 'onClick'");
    target.flash_on_or_close = Utils.castView(view, R.id.flash_on_or_close, "field 'flash_on_or_close'", TextView.class);
    flash_on_or_closeView = view;
    // DebouncingOnClickListener ignores clicks that follow one another before the main thread's
    // next pass, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.Multiply_tips_text = Utils.findRequiredViewAsType(source, R.id.multiply_tips_text, "field 'Multiply_tips_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xiangce, "field 'Tv_xiangce' and method 'onClick'");
    target.Tv_xiangce = Utils.castView(view, R.id.tv_xiangce, "field 'Tv_xiangce'", LinearLayout.class);
    Tv_xiangceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiply_back, "field 'Multiply_back' and method 'onClick'");
    target.Multiply_back = Utils.castView(view, R.id.multiply_back, "field 'Multiply_back'", ImageView.class);
    Multiply_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", LineView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", LinearLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTopContainer = Utils.findRequiredViewAsType(source, R.id.rl_top_container, "field 'rlTopContainer'", RelativeLayout.class);
    target.rlPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rl_photo_container, "field 'rlPhotoContainer'", RelativeLayout.class);
    target.screenShot = Utils.findRequiredViewAsType(source, R.id.screen_shot, "field 'screenShot'", ScreenshotNotifyView.class);
    view = Utils.findRequiredView(source, R.id.fl_finish_container, "field 'flFinishContainer' and method 'onClick'");
    target.flFinishContainer = Utils.castView(view, R.id.fl_finish_container, "field 'flFinishContainer'", FrameLayout.class);
    flFinishContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'llBottomRoot'", LinearLayout.class);
    target.flTranslateTips = Utils.findRequiredViewAsType(source, R.id.fl_translate_tips, "field 'flTranslateTips'", FrameLayout.class);
    // takePhotoBtn and tv_cancel have no field in the activity; they are looked up only to attach
    // the click handler, so the activity sees them only as the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.takePhotoBtn, "method 'onClick'");
    takePhotoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field first makes any later unbind call hit the
    // exception below.
    ReplaceImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so it holds none of them
    // after unbind.
    target.ivImage = null;
    target.tvImageSize = null;
    target.Fl_takePicture_layout = null;
    target.Camera = null;
    target.rsv_ruler = null;
    target.Ctv_item_selected_tips = null;
    target.Cctpv_card_selected_type = null;
    target.CropMaskView2 = null;
    target.fl_gesture_layout = null;
    target.iv_focus = null;
    target.flash_on_or_close = null;
    target.Multiply_tips_text = null;
    target.Tv_xiangce = null;
    target.Multiply_back = null;
    target.lineView = null;
    target.cancel = null;
    target.rlTopContainer = null;
    target.rlPhotoContainer = null;
    target.screenShot = null;
    target.flFinishContainer = null;
    target.llBottomRoot = null;
    target.flTranslateTips = null;

    // The listeners are removed as well, because each anonymous listener captures the activity; a
    // view that outlives the binding would otherwise keep the activity reachable.
    flash_on_or_closeView.setOnClickListener(null);
    flash_on_or_closeView = null;
    Tv_xiangceView.setOnClickListener(null);
    Tv_xiangceView = null;
    Multiply_backView.setOnClickListener(null);
    Multiply_backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    flFinishContainerView.setOnClickListener(null);
    flFinishContainerView = null;
    takePhotoBtnView.setOnClickListener(null);
    takePhotoBtnView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
