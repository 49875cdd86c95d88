/*
 * Binds and releases the home fragment's view fields. The constructor looks up each required view
 * by id in the inflated root and assigns it to the target, and unbind sets those fields back to
 * null.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class MainTabNewHomeFragmentV1_ViewBinding implements Unbinder {
  private MainTabNewHomeFragmentV1 target;

  /**
   * findRequiredViewAsType throws with the field name in the message when an id is missing or has
   * another view type, so the layout must contain all nine views.
   */
  public MainTabNewHomeFragmentV1_ViewBinding(MainTabNewHomeFragmentV1 target, View source) {
    this.target = target;

    target.mToolsHeadView = Utils.findRequiredViewAsType(source, R.id.rv_tools_headview_list, "field 'mToolsHeadView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvAllDocument = Utils.findRequiredViewAsType(source, R.id.rv_all_document, "field 'rvAllDocument'", RecyclerView.class);
    target.sclAllDocument = Utils.findRequiredViewAsType(source, R.id.scl_all_document, "field 'sclAllDocument'", SwitchContentLayout.class);
    target.ivTopRightVip = Utils.findRequiredViewAsType(source, R.id.iv_top_right_vip, "field 'ivTopRightVip'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgFeedBack = Utils.findRequiredViewAsType(source, R.id.img_feedBack, "field 'imgFeedBack'", ImageView.class);
    target.bottomFeedBackLayout = Utils.findRequiredViewAsType(source, R.id.bottom_feedBack_layout, "field 'bottomFeedBackLayout'", LinearLayout.class);
    target.imgAppName = Utils.findRequiredViewAsType(source, R.id.img_appName, "field 'imgAppName'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainTabNewHomeFragmentV1 target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view tree while the
    // fragment itself may live on.
    target.mToolsHeadView = null;
    target.mToolbar = null;
    target.rvAllDocument = null;
    target.sclAllDocument = null;
    target.ivTopRightVip = null;
    target.imgClose = null;
    target.imgFeedBack = null;
    target.bottomFeedBackLayout = null;
    target.imgAppName = null;
  }
}
