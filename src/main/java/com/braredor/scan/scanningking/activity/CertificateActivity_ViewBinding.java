/*
 * Assigns 19 of CertificateActivity's view fields from its layout and nulls the same 19 again in
 * unbind. No listeners are set here. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches the given root.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.RoundCornerImageView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.CoustomPicView;

public class CertificateActivity_ViewBinding implements Unbinder {
  private CertificateActivity target;

  public CertificateActivity_ViewBinding(CertificateActivity target) {
    // The decor view is the search root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CertificateActivity_ViewBinding(CertificateActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all 19 views with matching types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.flRootView = Utils.findRequiredViewAsType(source, R.id.fl_rootview, "field 'flRootView'", FrameLayout.class);
    target.rvCertificate = Utils.findRequiredViewAsType(source, R.id.rv_certificate, "field 'rvCertificate'", RecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", RoundCornerImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", RoundCornerImageView.class);
    target.slHouse_holder = Utils.findRequiredViewAsType(source, R.id.sl_house_holder, "field 'slHouse_holder'", ScrollView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.cbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'cbFilter'", CheckBox.class);
    target.tvExportFile = Utils.findRequiredViewAsType(source, R.id.tv_export_file, "field 'tvExportFile'", CustomTextView.class);
    // This is bound as a LinearLayout, so the activity field holds a container rather than a text
    // view.
    target.tvCropTips = Utils.findRequiredViewAsType(source, R.id.tv_crop_tips, "field 'tvCropTips'", LinearLayout.class);
    target.cropTipsClose = Utils.findRequiredViewAsType(source, R.id.crop_tips_close, "field 'cropTipsClose'", ImageView.class);
    target.cvCertificate = Utils.findRequiredViewAsType(source, R.id.cv_certificate, "field 'cvCertificate'", CoustomPicView.class);
    target.tvWatermark1 = Utils.findRequiredViewAsType(source, R.id.tv_add_water_mark, "field 'tvWatermark1'", AppCompatTextView.class);
    target.llWatermark = Utils.findRequiredViewAsType(source, R.id.ll_watermark, "field 'llWatermark'", LinearLayout.class);
    target.tvWatermark = Utils.findRequiredViewAsType(source, R.id.tv_watermark, "field 'tvWatermark'", TextView.class);
    target.ivWatermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'ivWatermark'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CertificateActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order, which releases the
    // activity's hold on its views.
    target.toolbar = null;
    target.flRootView = null;
    target.rvCertificate = null;
    target.flContainer = null;
    target.llContainer = null;
    target.image1 = null;
    target.image2 = null;
    target.slHouse_holder = null;
    target.bottomLayout = null;
    target.cbFilter = null;
    target.tvExportFile = null;
    target.tvCropTips = null;
    target.cropTipsClose = null;
    target.cvCertificate = null;
    target.tvWatermark1 = null;
    target.llWatermark = null;
    target.tvWatermark = null;
    target.ivWatermark = null;
    target.tvEdit = null;
  }
}
