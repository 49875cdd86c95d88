/*
 * Fills LongPictureActivity's bound view fields by looking up each id in a source view, and clears
 * them again in unbind. The one-argument constructor uses the activity window's decor view as the
 * source, so the content view must be set before it runs.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class LongPictureActivity_ViewBinding implements Unbinder {
  private LongPictureActivity target;

  public LongPictureActivity_ViewBinding(LongPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LongPictureActivity_ViewBinding(LongPictureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text only
    // names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", AppCompatTextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    LongPictureActivity target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvImage = null;
    target.flContainer = null;
    target.tvShare = null;
    target.tvFinish = null;
  }
}
