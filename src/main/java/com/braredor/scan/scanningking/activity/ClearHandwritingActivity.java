/*
 * Lets the user paint over an image to blank out parts of it, then saves the result and hands its
 * path back to the caller. initView reads the image path from the intent's "bundle" extra and sets
 * the zoom on MyView. initData then loads the bitmap with Glide and sizes the sticker overlay to
 * match. initListener wires the eraser shape, brush width, undo/redo check boxes and save. Every
 * exit goes through the overridden finish(), which asks for confirmation unless isBack is already
 * true.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.ImageUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.mySticker.MyView;
import com.braredor.scan.scanningking.view.mySticker.StickerView;

public class ClearHandwritingActivity extends BaseCommonActivity {


    @BindView(R.id.iv_image)
    MyView ivImage;
    @BindView(R.id.rb_circle_eraser)
    RadioButton rbCircleEraser;
    @BindView(R.id.rb_rectangle_eraser)
    RadioButton rbRectangleEraser;
    @BindView(R.id.rg_eraser)
    RadioGroup rgEraser;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_clear_text)
    AppCompatTextView tvClearText;
    @BindView(R.id.left_checkBox)
    CheckBox leftCheckBox;
    @BindView(R.id.right_checkBox)
    CheckBox rightCheckBox;
    @BindView(R.id.ll_withdraw)
    LinearLayout llWithdraw;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.mStickerView)
    StickerView mStickerView;
    @BindView(R.id.tv_clear_tips)
    CustomTextView tvClearTips;

    /**
     * Set only in initView from the bundle; if it stays null or empty, initData loads no image.
     */
    String imgPath;
    int width, height;

    /**
     * Gate for the overridden finish(): while false, finish() shows a confirm dialog instead of
     * closing. It is set true by a successful save or by confirming the dialog.
     */
    private boolean isBack = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_handwriting;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle, imgPath stays null and the zoom setup is skipped, so the screen opens
        // with nothing to edit.
        if (bundle == null) return;
        width = bundle.getInt("width");
        height = bundle.getInt("height");
        imgPath = bundle.getString("file_image_path");
        ivImage.setZoomEnabled(true);
        ivImage.getZoomer().setReadMode(false);
        ivImage.getZoomer().zoom(3.0f, true);

    }


    @Override
    public void initData() {

        if (!TextUtils.isEmpty(imgPath)) {
            // Glide decodes the file off the main thread and delivers the bitmap to
            // onResourceReady on the main thread.
            Glide.with(this).asBitmap().load(imgPath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                // The white colour resource id is passed for both paints before
                                // the image is shown, so strokes are drawn in that colour from the
                                // first touch.
                                ivImage.setPaintNormalColor(R.color.white);
                                ivImage.setPaintColor(R.color.white);
                                if (!resource.isRecycled()) {
                                    ivImage.setImageBitmap(resource);
                                    // Posted so it runs after the view has handled the layout
                                    // pending from setImageBitmap, when ivImage's size can be used
                                    // by ImageUtil.resizeBitmap.
                                    ivImage.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            //按比例缩放
                                            Bitmap resizeBitmap = ImageUtil.resizeBitmap(resource, ivImage);

                                            ivImage.setBackground(resizeBitmap);

                                        }
                                    });
                                }
                            }
                        }
                    });
        }

        // Gives the sticker layer the same height as the image view so overlays line up with it; a
        // fixed 500 ms delay is used rather than a layout callback.
        ivImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mStickerView.getLayoutParams();
                layoutParams.height = ivImage.getHeight();
                mStickerView.setLayoutParams(layoutParams);
            }
        }, 500);

        tvClearTips.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The tips view can be null here if the bindings were cleared (unbind sets every
                // field to null) before the 2 s delay ran.
                if (tvClearTips != null) {
                    tvClearTips.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }


    @Override
    public void initListener() {

        // MyView reports a finished rectangle through getRect and each touch through onTouch.
        ivImage.setCallback(new MyView.Callback() {
            @Override
            public void getRect(RectF rectF) {

                // Bitmap.createBitmap throws on a zero or negative width or height, so a rectangle
                // whose whole-pixel width or height is zero or less is skipped.
                if (((int) (rectF.right - rectF.left) <= 0) || ((int) (rectF.bottom - rectF.top) <= 0)) {
                    return;
                }

                // Float sizes are truncated toward zero, e.g. left 10.2 and right 60.9 give a
                // width of (int) 50.7 = 50 pixels.
                Bitmap overlayImage = Bitmap.createBitmap((int) (rectF.right - rectF.left), (int) (rectF.bottom - rectF.top), Bitmap.Config.ARGB_8888);
                //填充颜色
                overlayImage.eraseColor(Color.WHITE);
                // The white bitmap is placed on the sticker layer at the rectangle's top-left
                // corner, so it covers the marked area.
                mStickerView.addBitImage(overlayImage, rectF.left, rectF.top);

            }

            @Override
            public void onTouch() {

                // After the first stroke the undo/redo bar replaces the clear-text label, and undo
                // becomes available.
                llWithdraw.setVisibility(View.VISIBLE);
                tvClearText.setVisibility(View.GONE);

                leftCheckBox.setChecked(true);
                leftCheckBox.setEnabled(true);

                // With exactly one drawn path, redo is unchecked and disabled; with more paths,
                // redo keeps whatever state it had.
                if (ivImage.getDrawPathList().size() == 1) {
                    rightCheckBox.setChecked(false);
                    rightCheckBox.setEnabled(false);
                }

            }
        });

        rgEraser.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only the circle button turns rectangle mode off; any other id, including -1 from
                // a cleared group, turns it on.
                if (checkedId == R.id.rb_circle_eraser) {
                    ivImage.setRect(false);
                } else {
                    ivImage.setRect(true);
                }
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The SeekBar progress is used directly as the paint width, so progress 0 gives a
                // width of 0.
                ivImage.setPaintWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This goes through the overridden finish(), so closing still asks for
                // confirmation.
                finish();
            }
        });

        leftCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Undo: a path is removed first and the remaining count is checked afterwards, so
                // undo is disabled once the list is empty. Redo is enabled on every undo click.
                ivImage.cancelPath();
                if (ivImage.getDrawPathList().size() == 0) {
                    leftCheckBox.setChecked(false);
                    leftCheckBox.setEnabled(false);
                } else {
                    leftCheckBox.setChecked(true);
                    leftCheckBox.setEnabled(true);
                }

                rightCheckBox.setChecked(true);
                rightCheckBox.setEnabled(true);

            }
        });

        rightCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Redo mirrors undo: redo is disabled when nothing is left to restore, and undo is
                // always re-enabled.
                ivImage.recoverPath();

                if (ivImage.getRemovePathList().size() == 0) {
                    rightCheckBox.setChecked(false);
                    rightCheckBox.setEnabled(false);
                } else {
                    rightCheckBox.setChecked(true);
                    rightCheckBox.setEnabled(true);
                }

                leftCheckBox.setChecked(true);
                leftCheckBox.setEnabled(true);

            }
        });


        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bitmap layoutBitmap = ivImage.getSaveBoardBitmap();
                // If MyView returns no bitmap or a recycled one, nothing is saved and the activity
                // stays open.
                if (layoutBitmap != null && !layoutBitmap.isRecycled()) {
                    // The target path is the image root, then a created folder name, then "/" and
                    // a file name generated with argument 0.
                    String imgPath = FileCommonUtils.getRootImagePath(true) + FileCommonUtils.createImagePathGetFileName(true)
                            + "/" + FileCommonUtils.getFileName(0);
                    Log.e("test", "-----imgPath--------" + imgPath);
                    FileCommonUtils.saveBitmapToGallery(imgPath, layoutBitmap);

                    Intent intent = new Intent();
                    intent.putExtra("file_image_path", imgPath);
                    // The caller gets result code 1001, with the saved path under the same
                    // "file_image_path" key used for input.
                    setResult(1001, intent);
                    // Set before finish() so the override goes straight to super.finish() and
                    // skips the dialog.
                    isBack = true;
                    finish();
                }

            }
        });
    }

    @Override
    public void finish() {

        if (isBack) {
            super.finish();
        } else {
            // On confirm, isBack is set and finish() is called again, which now takes the first
            // branch. Cancelling leaves the activity open.
            CommonDialog dialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        isBack = true;
                        finish();
                    }

                }
            });

            dialog.setTitle(getResources().getString(R.string.str_common_dialog_tips));
            // The dialog is not shown while the activity is already finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }


}
