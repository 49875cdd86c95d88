/*
 * Connects TextPistilActivity's eight bound view fields to the views in a layout and clears them
 * again. Each lookup throws if the id is missing or the view has the wrong type, naming the field
 * in the message. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.sticker.StickerView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class TextPistilActivity_ViewBinding implements Unbinder {
  private TextPistilActivity target;

  public TextPistilActivity_ViewBinding(TextPistilActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public TextPistilActivity_ViewBinding(TextPistilActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", CustomTextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", CustomTextView.class);
    // The stickerView field is bound to id fl_container.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'stickerView'", StickerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_edit_container, "field 'llEditContainer'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    TextPistilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivImage = null;
    target.tvNext = null;
    target.tvFinish = null;
    target.stickerView = null;
    target.recyclerView = null;
    target.llEditContainer = null;
    target.editText = null;
  }
}
