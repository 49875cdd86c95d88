/*
 * Binds three views of a share dialog (an image and two text views) to the dialog's fields by
 * resource id, and clears those fields again on unbind. The one-argument constructor searches the
 * dialog window's decor view, so the window must already have its content. Unbind may run only
 * once: it nulls the stored target first, so a second call throws.
 */
package com.braredor.common.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.R;

public class ShareTypeDialog_ViewBinding implements Unbinder {
  private ShareTypeDialog target;

  public ShareTypeDialog_ViewBinding(ShareTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareTypeDialog_ViewBinding(ShareTypeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // requested class, so the layout must contain all three ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.title_image_share, "field 'image'", ImageView.class);
    target.file_name = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'file_name'", TextView.class);
    target.file_tips = Utils.findRequiredViewAsType(source, R.id.file_tips, "field 'file_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.file_name = null;
    target.file_tips = null;
  }
}
