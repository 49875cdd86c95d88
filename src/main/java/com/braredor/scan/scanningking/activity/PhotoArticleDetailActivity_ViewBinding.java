/*
 * Attaches the views of a PhotoArticleDetailActivity layout to that activity's fields, and
 * detaches them again. The constructor looks up each view by resource id inside a source view and
 * assigns it to the matching field. unbind() nulls the same fields. It works only once, because
 * the cleared target makes a second call throw.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.LogoArticleView;

public class PhotoArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); null afterwards marks the binding as cleared.
   */
  private PhotoArticleDetailActivity target;

  /**
   * Searches the activity's window decor view, so call it only after the content view is set;
   * otherwise every required lookup fails.
   */
  public PhotoArticleDetailActivity_ViewBinding(PhotoArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each ButterKnife lookup throws if source lacks the id or the view is not of the given class.
   * The quoted field text only labels that error.
   */
  public PhotoArticleDetailActivity_ViewBinding(PhotoArticleDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    // The field name and the id differ here: the field is filled from siv_img as a
    // LogoArticleView, so a layout change must keep that id and type.
    target.mSketchImageView = Utils.findRequiredViewAsType(source, R.id.siv_img, "field 'mSketchImageView'", LogoArticleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llParentContentView = Utils.findRequiredViewAsType(source, R.id.llParentContentView, "field 'llParentContentView'", LinearLayout.class);
    target.llImgLayout = Utils.findRequiredViewAsType(source, R.id.ll_img_layout, "field 'llImgLayout'", LinearLayout.class);
    target.llArticleBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_article_bottom_layout, "field 'llArticleBottomLayout'", LinearLayout.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvDescOne = Utils.findRequiredViewAsType(source, R.id.tv_desc_one, "field 'tvDescOne'", TextView.class);
    target.tvDescTwo = Utils.findRequiredViewAsType(source, R.id.tv_desc_two, "field 'tvDescTwo'", TextView.class);
    target.llBottomDecsLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_decs_layout, "field 'llBottomDecsLayout'", LinearLayout.class);
    target.llBottomOtherLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_other_layout, "field 'llBottomOtherLayout'", LinearLayout.class);
    target.tvDescThree = Utils.findRequiredViewAsType(source, R.id.tv_desc_three, "field 'tvDescThree'", TextView.class);
    target.tvDescFour = Utils.findRequiredViewAsType(source, R.id.tv_desc_four, "field 'tvDescFour'", TextView.class);
    target.tvDescFive = Utils.findRequiredViewAsType(source, R.id.tv_desc_five, "field 'tvDescFive'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing this.target before nulling the fields means a repeated unbind() throws
    // IllegalStateException instead of running twice.
    PhotoArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity holding the old view tree; any later use of
    // these fields gives a NullPointerException.
    target.toolbar = null;
    target.mSketchImageView = null;
    target.mRecyclerView = null;
    target.llParentContentView = null;
    target.llImgLayout = null;
    target.llArticleBottomLayout = null;
    target.tvCopy = null;
    target.tvShare = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.tvDescOne = null;
    target.tvDescTwo = null;
    target.llBottomDecsLayout = null;
    target.llBottomOtherLayout = null;
    target.tvDescThree = null;
    target.tvDescFour = null;
    target.tvDescFive = null;
  }
}
