/*
 * Fills CertificatesDetailActivity's twelve fields from a view tree and empties them on unbind:
 * toolbar, three labels, finish button, two containers, two rounded images, watermark text and two
 * RecyclerViews. Any missing or mistyped view aborts construction with an exception, and unbind is
 * one-shot.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.RoundCornerImageView;
import com.braredor.scan.scanningking.R;

public class CertificatesDetailActivity_ViewBinding implements Unbinder {
  private CertificatesDetailActivity target;

  public CertificatesDetailActivity_ViewBinding(CertificatesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificatesDetailActivity_ViewBinding(CertificatesDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.tvTextOne = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'tvTextOne'", TextView.class);
    target.tvTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'tvTextTwo'", TextView.class);
    target.tvTextThree = Utils.findRequiredViewAsType(source, R.id.tv_text_three, "field 'tvTextThree'", TextView.class);
    // Here tv_finish only needs to be a TextView, so any TextView subclass in this layout passes,
    // unlike the camera binder's CustomTextView check.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", RoundCornerImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", RoundCornerImageView.class);
    // tvWatermark maps to id tv_add_water_mark and must be an AppCompatTextView. A plain TextView
    // there would fail the type check.
    target.tvWatermark = Utils.findRequiredViewAsType(source, R.id.tv_add_water_mark, "field 'tvWatermark'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.mFilterRecyclerView, "field 'mFilterRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CertificatesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of clearing twice.
    this.target = null;

    // From here on, the activity must not use these fields until a new binder fills them again.
    target.toolbar = null;
    target.tvTextOne = null;
    target.tvTextTwo = null;
    target.tvTextThree = null;
    target.tvFinish = null;
    target.flContainer = null;
    target.llContainer = null;
    target.image1 = null;
    target.image2 = null;
    target.tvWatermark = null;
    target.mRecyclerView = null;
    target.mFilterRecyclerView = null;
  }
}
