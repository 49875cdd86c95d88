/*
 * Holds typed references to every view of the article detail layout that callers need, so they are
 * looked up once. inflate builds the layout and passes its root to bind. bind looks up the seven
 * child views by id in a fixed order and either returns a binding that holds them all or throws,
 * naming the first id it could not find. getRoot returns the view that was passed to bind, cast to
 * RelativeLayout.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.LogoArticleView;

public final class ActivityArticleDetailBinding implements ViewBinding {

  public final LinearLayout llBottomLayout;

  public final LinearLayout llImgLayout;

  public final LinearLayout llParentContentView;

  public final RecyclerView mRecyclerView;

  public final LogoArticleView sivImg;

  public final TextView tvCopy;

  public final TextView tvShare;

  /**
   * This is the view handed to bind, not one of the looked-up children.
   */
  private final RelativeLayout rootView;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it runs only
   * after every child lookup has returned non-null.
   */
  private ActivityArticleDetailBinding( final RelativeLayout rootView,
      final LinearLayout llBottomLayout, final LinearLayout llImgLayout,
      final LinearLayout llParentContentView, final RecyclerView mRecyclerView,
      final LogoArticleView sivImg, final TextView tvCopy, final TextView tvShare) {

    this.rootView = rootView;
    this.llBottomLayout = llBottomLayout;
    this.llImgLayout = llImgLayout;
    this.llParentContentView = llParentContentView;
    this.mRecyclerView = mRecyclerView;
    this.sivImg = sivImg;
    this.tvCopy = tvCopy;
    this.tvShare = tvShare;
  }

  /**
   * view must be the layout's root and must be a RelativeLayout. Any other root type throws
   * ClassCastException at the cast below, which only runs after all seven lookups succeed.
   */
  public static ActivityArticleDetailBinding bind( final View view) {

    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, and reaching the return means every view was found. For example, if tv_copy is
    // absent, the five earlier lookups succeed, id becomes R.id.tv_copy, and the exception names
    // that resource.
    missingId: {
      id = R.id.ll_bottom_layout;
      // If a view exists under this id but is of another class, the generic result fails with
      // ClassCastException at this assignment instead of being reported as missing.
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(view, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_img_layout;
      LinearLayout llImgLayout = ViewBindings.findChildViewById(view, id);
      if (llImgLayout == null) {
        break missingId;
      }

      id = R.id.llParentContentView;
      LinearLayout llParentContentView = ViewBindings.findChildViewById(view, id);
      if (llParentContentView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(view, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.siv_img;
      LogoArticleView sivImg = ViewBindings.findChildViewById(view, id);
      if (sivImg == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(view, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(view, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ActivityArticleDetailBinding((RelativeLayout) view, llBottomLayout, llImgLayout,
          llParentContentView, mRecyclerView, sivImg, tvCopy, tvShare);
    }
    // getResourceName turns the int id into its full resource name for the message. The exception
    // type is NullPointerException even though nothing null is dereferenced here.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityArticleDetailBinding inflate( final LayoutInflater inflater) {

    // Passing no parent means the inflated root is attached to nothing.
    return inflate(inflater, null, false);
  }

  public static ActivityArticleDetailBinding inflate( final LayoutInflater inflater,
       final ViewGroup parent, final boolean attachToParent) {

    // The view is always inflated with attach set to false and added manually, so bind receives
    // the layout root rather than the parent. If attachToParent is true, parent must be non-null,
    // or the addView call throws.
    final View root = inflater.inflate(R.layout.activity_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
   public RelativeLayout getRoot() {

    return rootView;
  }
}
