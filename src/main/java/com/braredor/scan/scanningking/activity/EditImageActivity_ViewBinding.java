/*
 * Assigns 28 of EditImageActivity's view fields from a given root view and nulls the same 28 again
 * in unbind. It attaches no listeners. The only constructor takes the root view as an argument, so
 * the caller must supply it.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyViewPage;
import com.braredor.scan.scanningking.R;

public class EditImageActivity_ViewBinding implements Unbinder {
  private EditImageActivity target;

  /**
   * Every id is searched for under source, so a root that lacks part of the layout makes the first
   * missing lookup throw.
   */
  public EditImageActivity_ViewBinding(EditImageActivity target, View source) {
    this.target = target;

    // viewPager is bound as MyViewPage, so the activity field must have that type or a supertype.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPage.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
    target.imageEditLayout = Utils.findRequiredViewAsType(source, R.id.image_edit_layout, "field 'imageEditLayout'", LinearLayout.class);
    target.imageFilterLayout = Utils.findRequiredViewAsType(source, R.id.image_filter_layout, "field 'imageFilterLayout'", LinearLayout.class);
    target.editBottomLayout = Utils.findRequiredViewAsType(source, R.id.edit_bottom_layout, "field 'editBottomLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.itemLeft = Utils.findRequiredViewAsType(source, R.id.item_left, "field 'itemLeft'", ImageView.class);
    target.itemRight = Utils.findRequiredViewAsType(source, R.id.item_right, "field 'itemRight'", ImageView.class);
    // This is bound as a LinearLayout, so the field holds a container rather than a text view.
    target.tvCropTips = Utils.findRequiredViewAsType(source, R.id.tv_crop_tips, "field 'tvCropTips'", LinearLayout.class);
    target.cropTipsClose = Utils.findRequiredViewAsType(source, R.id.crop_tips_close, "field 'cropTipsClose'", ImageView.class);
    target.tvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'tvEditTitle'", AppCompatTextView.class);
    target.ivEditBack = Utils.findRequiredViewAsType(source, R.id.iv_edit_back, "field 'ivEditBack'", ImageView.class);
    target.tvEditAdd = Utils.findRequiredViewAsType(source, R.id.tv_edit_add, "field 'tvEditAdd'", AppCompatTextView.class);
    target.tvEditCrop = Utils.findRequiredViewAsType(source, R.id.tv_edit_crop, "field 'tvEditCrop'", AppCompatTextView.class);
    target.tvEditRotate = Utils.findRequiredViewAsType(source, R.id.tv_edit_rotate, "field 'tvEditRotate'", AppCompatTextView.class);
    target.tvEditFilter = Utils.findRequiredViewAsType(source, R.id.tv_edit_filter, "field 'tvEditFilter'", AppCompatTextView.class);
    target.tvFilterFinish = Utils.findRequiredViewAsType(source, R.id.tv_filter_finish, "field 'tvFilterFinish'", TextView.class);
    target.tvEditSort = Utils.findRequiredViewAsType(source, R.id.tv_edit_sort, "field 'tvEditSort'", AppCompatTextView.class);
    target.tvEditReplace = Utils.findRequiredViewAsType(source, R.id.tv_edit_replace, "field 'tvEditReplace'", AppCompatTextView.class);
    target.tvEditDelete = Utils.findRequiredViewAsType(source, R.id.tv_edit_delete, "field 'tvEditDelete'", AppCompatTextView.class);
    target.tvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'tvEditNum'", AppCompatTextView.class);
    target.tvExtractingText = Utils.findRequiredViewAsType(source, R.id.tv_extracting_text, "field 'tvExtractingText'", AppCompatTextView.class);
    target.ivExtractingVip = Utils.findRequiredViewAsType(source, R.id.iv_extracting_vip, "field 'ivExtractingVip'", ImageView.class);
    target.ivSaveVip = Utils.findRequiredViewAsType(source, R.id.iv_save_vip, "field 'ivSaveVip'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", CustomTextView.class);
    // Both of these are bound as RelativeLayout, so the activity fields must accept that type, or
    // binding throws.
    target.flSaveFile = Utils.findRequiredViewAsType(source, R.id.fl_save_file, "field 'flSaveFile'", RelativeLayout.class);
    target.flEditExtractWord = Utils.findRequiredViewAsType(source, R.id.fl_edit_extract_word, "field 'flEditExtractWord'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 28 fields releases the activity's references to its views.
    target.viewPager = null;
    target.checkbox = null;
    target.rvFilter = null;
    target.imageEditLayout = null;
    target.imageFilterLayout = null;
    target.editBottomLayout = null;
    target.bottomLayout = null;
    target.itemLeft = null;
    target.itemRight = null;
    target.tvCropTips = null;
    target.cropTipsClose = null;
    target.tvEditTitle = null;
    target.ivEditBack = null;
    target.tvEditAdd = null;
    target.tvEditCrop = null;
    target.tvEditRotate = null;
    target.tvEditFilter = null;
    target.tvFilterFinish = null;
    target.tvEditSort = null;
    target.tvEditReplace = null;
    target.tvEditDelete = null;
    target.tvEditNum = null;
    target.tvExtractingText = null;
    target.ivExtractingVip = null;
    target.ivSaveVip = null;
    target.tvNext = null;
    target.flSaveFile = null;
    target.flEditExtractWord = null;
  }
}
