/*
 * Connects GuideFourFragment to its inflated layout. The constructor looks up three ids in the
 * source view, checks each view's type, and stores it in the fragment's package-private field.
 * unbind later clears those fields and the stored target, so a binding can be released only once.
 */
package com.braredor.scan.scanningking.guide;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

public class GuideFourFragment_ViewBinding implements Unbinder {
  private GuideFourFragment target;

  @UiThread
  public GuideFourFragment_ViewBinding(GuideFourFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or has another class, and the
    // quoted field name goes into that error message.
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", AppCompatTextView.class);
    target.tvGuideTips = Utils.findRequiredViewAsType(source, R.id.tv_guide_tips, "field 'tvGuideTips'", AppCompatTextView.class);
    target.ivGuideIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_icon, "field 'ivGuideIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFourFragment target = this.target;
    // target is nulled on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuideTitle = null;
    target.tvGuideTips = null;
    target.ivGuideIcon = null;
  }
}
