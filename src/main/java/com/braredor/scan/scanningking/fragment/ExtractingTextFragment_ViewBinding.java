/*
 * Binds the fragment's image and text views by id under the given root view and sets them back to
 * null on unbind. It has only the constructor that takes the root.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

public class ExtractingTextFragment_ViewBinding implements Unbinder {
  private ExtractingTextFragment target;

  public ExtractingTextFragment_ViewBinding(ExtractingTextFragment target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_extracting_image, "field 'ivImage'", ImageView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_extracting_text, "field 'etText'", EditText.class);
  }

  @Override
  public void unbind() {
    ExtractingTextFragment target = this.target;
    // A second unbind throws because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.etText = null;
  }
}
