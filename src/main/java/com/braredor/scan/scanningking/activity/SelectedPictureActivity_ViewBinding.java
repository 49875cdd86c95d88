/*
 * Connects SelectedPictureActivity's annotated fields and click handler to views found by id under
 * a source view, and detaches them again in unbind. The constructor looks up each required view
 * through ButterKnife's Utils, which throws when a view is missing or of the wrong type, and gives
 * back_btn and title a debounced listener that forwards to target.onClick. Those two views are
 * kept in fields so unbind can remove their listeners; unbind must run once, after construction.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braredor.common.view.ImportBottomView;
import com.braredor.common.view.ImportImageRycView;
import com.braredor.common.view.TopTileRycView;
import com.braredor.scan.scanningking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectedPictureActivity_ViewBinding implements Unbinder {
  private SelectedPictureActivity target;

  /**
   * Holds the back_btn view so unbind can remove its listener.
   */
  private View view7f090071;

  private View view7f0903a6;

  public SelectedPictureActivity_ViewBinding(SelectedPictureActivity target) {
    // Uses the window's decor view as the source, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectedPictureActivity_ViewBinding(final SelectedPictureActivity target, View source) {
    this.target = target;

    View view;
    target.rl_rootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rl_rootview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_btn, "field 'mBackImg'", ImageView.class);
    view7f090071 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps do
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.titleIv, "field 'titleIv'", ImageView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'smart'", SmartRefreshLayout.class);
    target.importImageRycView = Utils.findRequiredViewAsType(source, R.id.iirv_list, "field 'importImageRycView'", ImportImageRycView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", ImportBottomView.class);
    target.topTitleRecView = Utils.findRequiredViewAsType(source, R.id.top_title_recView, "field 'topTitleRecView'", TopTileRycView.class);
  }

  @Override
  public void unbind() {
    SelectedPictureActivity target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_rootview = null;
    target.mBackImg = null;
    target.title = null;
    target.titleIv = null;
    target.smart = null;
    target.importImageRycView = null;
    target.bottomView = null;
    target.topTitleRecView = null;

    view7f090071.setOnClickListener(null);
    view7f090071 = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
  }
}
