/*
 * Lets the user place text stickers on top of a document image, recolour them from an eight-swatch
 * palette, and save the composed view to a new image file. initView reads the image path from the
 * launching bundle, initData loads that image with Glide, and initListener wires sticker touches,
 * the edit overlay and the save button. Touching the sticker area adds a text sticker and opens an
 * edit overlay whose EditText holds that sticker's text; clicking the overlay writes the text
 * back. A global layout listener tracks the visible window height to scroll the overlay above the
 * soft keyboard and hide it when the keyboard closes. finish asks for confirmation unless isBack
 * was set first.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.sticker.Sticker;
import com.braredor.common.sticker.StickerView;
import com.braredor.common.sticker.TextSticker;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.utils.ToastUtil;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.PostilBean;
import com.lxj.xpopup.util.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextPistilActivity extends BaseCommonActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_next)
    CustomTextView tvNext;
    @BindView(R.id.tv_finish)
    CustomTextView tvFinish;
    @BindView(R.id.fl_container)
    StickerView stickerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_edit_container)
    LinearLayout llEditContainer;
    @BindView(R.id.editText)
    EditText editText;

    int width;
    int height;
    String imgPath;
    /**
     * 批注列表
     */
    private List<PostilBean> list;
    /**
     * 是否显示软键盘
     */
    private boolean isShowSoft = false;
    /**
     * 软键盘高度变化监听
     */
    private int mWindowHeight = 0;
    /**
     * Compares the current visible window height with the first height seen to find how far the
     * soft keyboard shrinks the window, then scrolls the edit overlay up by that amount. For
     * example, a first frame of 2000 px and a later one of 1200 px gives differ 800, so the
     * overlay scrolls up 800 px; when the height returns to 2000 with the overlay still scrolled,
     * differ is 0, so it scrolls back, hides the overlay and unlocks the sticker view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect outRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            int i = outRect.height();
            // The first layout pass only records the visible height as the baseline; nothing
            // scrolls on that pass.
            if (mWindowHeight == 0) {
                mWindowHeight = i;
            } else {
                // The scrollY check lets a return to the baseline height still run once, so the
                // overlay scrolls back to 0 and the differ < 10 branch can hide it.
                if (mWindowHeight != i || llEditContainer.getScrollY() != 0) {
                    int differ = mWindowHeight - i;
                    llEditContainer.scrollTo(0, differ);
                    //切换输入法 键盘高度很小的时候，不滚动，加入这个判断
                    if (differ < 10) {
                        stickerView.setLocked(false);
                        llEditContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
    /**
     * Set before finish is called from the save button or from a confirmed dialog, so the
     * overriding finish closes directly instead of asking again.
     */
    private boolean isBack = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_text_postil;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_text_notation));
        //文档图片原始長宽高
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle imgPath stays null, so initData loads no image, and the sticker view
        // setup, palette and keyboard listener are all skipped.
        if (bundle == null) {
            return;
        }
        width = bundle.getInt("width");
        height = bundle.getInt("height");
        imgPath = bundle.getString("file_image_path");
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        //是否固定到父类视图的大小
        stickerView.setConstrained(true);
        initRecycler();

        // Registered on the decor view so each window resize, including the keyboard opening and
        // closing, reaches mGlobalLayoutListener.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(this).load(imgPath).into(ivImage);
        }
    }

    @Override
    public void initListener() {
        llEditContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the overlay text to the current sticker: the text is set, the sticker is
                // resized to fit it, and replace puts it back into the view before a redraw.
                TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                textSticker.setText(editText.getText().toString());
                textSticker.resizeText();
                stickerView.replace(textSticker, false);
                stickerView.invalidate();

                // Teardown runs only if addEditView opened the keyboard; isShowSoft is cleared
                // either way, so a second click does not repeat it.
                if (isShowSoft) {
                    KeyboardUtils.hideSoftInput(editText);
                    llEditContainer.setVisibility(View.GONE);
                    editText.setFocusable(false);//否则下次不能获取焦点
                    editText.setFocusableInTouchMode(false);//否则下次不能获取焦点
                    stickerView.removeView(editText);//每次编辑最后移除
                    stickerView.setLocked(false);
                }
                isShowSoft = false;

            }
        });
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

            @Override
            public void onStickerTouch(ViewGroup viewGroup, MotionEvent motionEvent) {
                // Each sticker touch creates a sticker whose text is a single space, so it has a
                // measurable size before the user types, places it at the touch point and opens
                // the overlay to edit it.
                TextSticker textSticker = new TextSticker(mContext);
                textSticker.setText(" ");
                textSticker.setTextColor(Color.BLACK);
                textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                textSticker.resizeText();
                stickerView.addSticker(textSticker, (int) motionEvent.getX(), (int) motionEvent.getY());
                addEditView(textSticker);


            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                // Clicking an existing sticker reopens the overlay with its text, but only while
                // the sticker view reports itself editable; stickers added here are always
                // TextSticker instances.
                TextSticker bitmapSticker = (TextSticker) sticker;
                if (stickerView.getEditable()) {
                    addEditView(bitmapSticker);
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }


        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the output path as the root image path, a new folder name, a slash and
                // the name getFileName returns for 0, then renders the sticker view into that
                // file.
                String filePath = FileCommonUtils.getRootImagePath(true);
                String folderName = FileCommonUtils.createImagePathGetFileName(true);
                String fileName = FileCommonUtils.getFileName(0);

                String fileImagePath = filePath + folderName + "/" + fileName;
                File file = new File(fileImagePath);
                if (!stickerView.save(file)) {
                    ToastUtil.toast("保存失败");
                    return;
                }

                // On success the new path goes back with result code 1001; isBack is set before
                // finish so no confirmation dialog appears.
                Intent intent = new Intent();
                intent.putExtra("file_image_path", fileImagePath);
                setResult(
                        1001,
                        intent);
                isBack = true;
                finish();
            }
        });

    }

    /**
     * Copies the sticker's text into the EditText with the cursor at its end, shows the overlay
     * and keyboard, and sets isShowSoft so the overlay click knows to tear them down.
     */
    private void addEditView(TextSticker textSticker) {
        editText.setText(textSticker.getText());
        editText.setSelection(textSticker.getText().length());
        llEditContainer.setVisibility(View.VISIBLE);

        KeyboardUtils.showSoftInput(editText);
        isShowSoft = true;
    }


    /**
     * Palette entry last seen as checked, set both when the adapter binds a checked row and when a
     * row is clicked.
     */
    private PostilBean currentPistilBean;

    /**
     * Lays out the eight colour swatches in one row of an eight-column grid; black starts checked,
     * so the first bind applies black to any current sticker.
     */
    private void initRecycler() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8);
        recyclerView.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        list.add(new PostilBean(R.mipmap.ic_postil_white, false, R.color.white, 0));
        list.add(new PostilBean(R.mipmap.ic_postil_black, true, R.color.black, 0));
        list.add(new PostilBean(R.mipmap.ic_postil_blue, false, R.color.color_086EEE, 0));
        list.add(new PostilBean(R.mipmap.ic_postil_red, false, R.color.color_ED3F3E, 0));
        list.add(new PostilBean(R.mipmap.ic_postil_orange, false, R.color.color_F4752E, 0));
        list.add(new PostilBean(R.mipmap.ic_postil_yellow, false, R.color.color_EFB013, 0));
        list.add(new PostilBean(R.mipmap.ic_postil_green, false, R.color.color_30A84F, 0));
        list.add(new PostilBean(R.mipmap.ic_postil_violet, false, R.color.color_6635F3, 0));
        CommonBaseRVAdapter commonBaseRVAdapter = new CommonBaseRVAdapter<PostilBean>(R.layout.adapter_postil, list) {
            @Override
            protected void convertData(BaseViewHolder helper, PostilBean item) {
                if (item != null) {
                    // Every bind first hides the check mark because a recycled view holder may
                    // come from a previously checked row.
                    helper.setVisible(R.id.iv_checked, false);
                    helper.setImageResource(R.id.iv_checked, R.mipmap.ic_postil_checked);
                    helper.setImageResource(R.id.iv_image, item.getDrawableId());
                    // Binding the checked row also recolours the current sticker, so a swatch
                    // click takes effect through the notifyDataSetChanged rebind rather than in
                    // the click handler itself.
                    if (item.isChecked()) {
                        helper.setVisible(R.id.iv_checked, true);
                        currentPistilBean = item;
                        TextSticker t = (TextSticker) stickerView.getCurrentSticker();
                        if (t != null) {
                            t.setTextColor(mContext.getResources().getColor(currentPistilBean.getColorId()));
                            stickerView.replace(t);
                            stickerView.invalidate();
                        }
                    }
                }

            }

        };
        recyclerView.setAdapter(commonBaseRVAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Clears every checked flag before checking the clicked item so exactly one swatch
                // stays checked, then rebinds all rows to apply its colour.
                PostilBean item = (PostilBean) adapter.getItem(i);
                currentPistilBean = item;
                for (PostilBean postilBean : list) {
                    postilBean.setChecked(false);
                }
                item.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Any close that did not set isBack, such as the default back press, shows a confirmation
     * dialog; confirming sets isBack and calls finish again, which then closes.
     */
    @Override
    public void finish() {
        if (isBack) {
            super.finish();
        } else {
            CommonDialog commonDialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        TextPistilActivity.this.isBack = true;
                        TextPistilActivity.this.finish();
                    }
                }
            });
            commonDialog.setTitle(getResources().getString(R.string.str_common_dialog_tips));
            // The dialog is skipped when the activity is already finishing.
            if (!this.isFinishing()) {
                commonDialog.show();
            }
        }
    }
}
