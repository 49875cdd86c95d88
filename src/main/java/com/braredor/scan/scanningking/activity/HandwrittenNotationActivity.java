/*
 * Lets the user draw handwritten notes over an image handed in through the launching Intent, then
 * saves the annotated picture and returns its path to the caller. initView reads the image path
 * and size from the "bundle" extra, initData loads the image with Glide into the ScrawlBoardView
 * and builds the colour palette, and initListener wires the brush style, eraser, width, clear,
 * undo, redo and save controls to that board. The fields brushType, isEraser and currentPistilBean
 * are shared by the style radio group and the palette, so the two choices together decide which
 * colour the board paints with. finish() is overridden so that leaving asks for confirmation
 * unless isBack is already set.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.ImageUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.PostilBean;
import com.braredor.scan.scanningking.view.scrawl.ScrawlBoardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片手写编辑
 */

public class HandwrittenNotationActivity extends BaseCommonActivity {

    @BindView(R.id.iv_image)
    ScrawlBoardView ivImage;//编辑View
    @BindView(R.id.rg_brush)
    RadioGroup rgBrush;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//笔记颜色
    /**
     * Palette entries. After any palette tap exactly one entry has its checked flag set, and the
     * adapter shows the check mark from that flag.
     */
    private List<PostilBean> list;

    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.cb_eraser)
    CheckBox cbEraser;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    int width;
    int height;
    /**
     * Path of the image to annotate, read from the "file_image_path" bundle key; when it is null
     * or empty, initData loads no image.
     */
    String imgPath;
    /**
     * Selected palette entry. Its getColorId() is used for brush style 0 and its getaColorId() for
     * style 1. It is set when the adapter binds the checked entry and again on each palette tap.
     */
    private PostilBean currentPistilBean;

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
    @BindView(R.id.tv_clear)
    CustomTextView tvClear;

    /**
     * 0 is the round brush painting the entry's first colour, 1 is the non-round brush painting
     * its second colour.
     */
    private int brushType = 0;//笔迹样式
    /**
     * While true, palette taps are ignored; the eraser sets it and choosing a brush style clears
     * it.
     */
    private boolean isEraser = false;//是否橡皮擦样式
    /**
     * Set by the eraser just before rgBrush.clearCheck(). The style listener resets it when it
     * receives checkedId -1, and ignores style changes while it is true.
     */
    private boolean isClearCheck = false;//切换到正常笔迹
    /**
     * When true, finish() closes at once without the confirmation dialog; set after a save or
     * after the user confirms leaving.
     */
    private boolean isBack = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_handwritten_notation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments arrive nested in a Bundle under the "bundle" extra. Without it the fields keep
        // their defaults (0 sizes, null path), so no image is shown.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        width = bundle.getInt("width");
        height = bundle.getInt("height");
        imgPath = bundle.getString("file_image_path");
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(imgPath)) {
            //加载图片展示
            Glide.with(this)
                    .asBitmap()
                    .load(imgPath)
                    .into(new SimpleTarget<Bitmap>() {
                        // Runs once the bitmap is decoded. Both paint colours start as black,
                        // matching the palette entry that starts checked.
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                //普通笔记画笔颜色
                                ivImage.setPaintNormalColor(R.color.black);
                                //默认笔记颜色
                                ivImage.setPaintColor(R.color.black);
                                //加载出来的图片是否被回收
                                if (!resource.isRecycled()) {
                                    //加载图片
                                    ivImage.setImageBitmap(resource);
                                    //图片加载完成回调处理
                                    ivImage.post(new Runnable() {
                                        // Posted to the board's message queue so it runs after the
                                        // pending layout, letting ImageUtil.resizeBitmap scale the
                                        // image to the board's measured size.
                                        @Override
                                        public void run() {
                                            //按笔记View的宽高缩放图片
                                            Bitmap bitmap = ImageUtil.resizeBitmap(resource,ivImage);
                                            //笔记View铺上图片
                                            ivImage.setBackground(bitmap);
                                        }
                                    });
                                }
                            }
                        }
                    });
        }
        //笔记颜色
        initRecycler();
    }

    @Override
    public void initListener() {
        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /*橡皮擦*/
        cbEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters eraser mode. Clearing the radio group unchecks both brush styles, so the
                // user must pick a style again to leave eraser mode. isClearCheck is set first
                // because clearCheck() calls back into the style listener below.
                isEraser = true;
                isClearCheck = true;
                rgBrush.clearCheck();
                cbEraser.setChecked(true);
                ivImage.setEraser(true);
            }
        });
        //笔记样式切换
        rgBrush.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck() reports checkedId -1, which resets isClearCheck; -1 matches neither
                // style branch, so nothing else changes.
                if (checkedId == -1) {
                    isClearCheck = false;
                }
                if (isClearCheck) {
                    return;
                }
                // Choosing a style leaves eraser mode. Both the normal and the current paint
                // colour are set from the selected entry.
                if (checkedId == R.id.rb_postil_one) {
                    isEraser = false;
                    cbEraser.setChecked(false);
                    brushType = 0;
                    ivImage.setRound(true);
                    ivImage.setPaintNormalColor(currentPistilBean.getColorId());
                    ivImage.setPaintColor(currentPistilBean.getColorId());
                } else if (checkedId == R.id.rb_postil_two) {
                    isEraser = false;
                    cbEraser.setChecked(false);
                    brushType = 1;
                    ivImage.setRound(false);
                    ivImage.setPaintNormalColor(currentPistilBean.getaColorId());
                    ivImage.setPaintColor(currentPistilBean.getaColorId());
                }
            }
        });
        //画笔宽度
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress is passed straight through as the stroke width; its range comes from the
            // SeekBar's own settings.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ivImage.setPaintWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //清除画板
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the board and returns the toolbar to its empty state: undo/redo row
                // hidden, hint text shown, clear button hidden. INVISIBLE keeps the button's space
                // in the layout.
                ivImage.clearScrawlBoard();
                llWithdraw.setVisibility(View.GONE);
                tvClearText.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.INVISIBLE);
            }
        });

        ivImage.setListener(new ScrawlBoardView.OnScrawlBoardListener() {
            // Called by the board when the user draws. Every stroke shows the clear button and
            // undo/redo row and enables undo. When the draw list holds exactly one path, redo is
            // disabled.
            @Override
            public void onTouch() {
                tvClear.setVisibility(View.VISIBLE);
                llWithdraw.setVisibility(View.VISIBLE);
                tvClearText.setVisibility(View.GONE);
                leftCheckBox.setChecked(true);
                leftCheckBox.setEnabled(true);
                //只有一条笔迹时，禁用恢复
                if (ivImage.getDrawPathList().size() == 1) {
                    rightCheckBox.setChecked(false);
                    rightCheckBox.setEnabled(false);
                }

            }
        });
        //撤销
        leftCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo removes a path through cancelPath(). Undo stays enabled while paths remain
                // and is disabled at 0. Redo is enabled after every undo.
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
        //恢复撤销的笔迹
        rightCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo mirrors undo. Example: with two undone strokes, the first redo leaves one
                // in getRemovePathList(), so redo stays enabled; the second leaves none and
                // disables it. Undo is always re-enabled.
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
        //保存笔记
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-null, unrecycled board bitmap is saved. Otherwise the tap does
                // nothing and the page stays open.
                Bitmap bitmap = ivImage.getSaveBoardBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    //获取这个图片的绝对路径  根据新路径,加你自己的文件名(PS:主意斜杠)
                    String dirPath =  FileCommonUtils.getRootImagePath(true)
                            + FileCommonUtils.createImagePathGetFileName(true)+ "/"+ FileCommonUtils.getFileName(0);
                    FileCommonUtils.saveBitmapToGallery(dirPath,bitmap);
                    Intent intent = new Intent();
                    intent.putExtra("file_image_path",dirPath);
                    setResult(1001,intent);
                    // isBack is set before finish() so the override below skips the confirmation
                    // dialog.
                    isBack = true;
                    finish();
                }
            }
        });
    }

    /**
     * Fills a 6-column grid with six palette entries, with black checked at the start. Each
     * PostilBean holds an icon, a checked flag, a first colour for style 0 and a second colour for
     * style 1.
     */
    private void initRecycler() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        list = new ArrayList<>();
        list.add(new PostilBean(R.mipmap.ic_black_normal, true, R.color.black, R.color.color_90000000));
        list.add(new PostilBean(R.mipmap.ic_white_normal, false, R.color.white, R.color.color_90FFFFFF));
        list.add(new PostilBean(R.mipmap.ic_orange_normal, false, R.color.color_FB574D, R.color.color_90FB574D));
        list.add(new PostilBean(R.mipmap.ic_yellow_normal, false, R.color.color_F6B944, R.color.color_90F6B944));
        list.add(new PostilBean(R.mipmap.ic_blue_normal, false, R.color.color_4CB3FE, R.color.color_904CB3FE));
        list.add(new PostilBean(R.mipmap.ic_green_normal, false, R.color.color_19BC9D, R.color.color_9019BC9D));
        CommonBaseRVAdapter recyclerAdapter = new CommonBaseRVAdapter<PostilBean>(R.layout.adapter_postil, list) {
            @Override
            protected void convertData(BaseViewHolder helper, PostilBean item) {
                // The check mark is hidden first, then shown only for the checked entry. Binding
                // that entry also records it as currentPistilBean, which is how black becomes
                // current before any tap.
                if (item != null) {
                    helper.setVisible(R.id.iv_checked, false);
                    helper.setImageResource(R.id.iv_image, item.getDrawableId());
                    if (item.isChecked()) {
                        helper.setVisible(R.id.iv_checked, true);
                        currentPistilBean = item;
                    }
                }
            }
        };
        recyclerView.setAdapter(recyclerAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In eraser mode palette taps are ignored, so the selection stays as it was until
                // a brush style is chosen.
                if (isEraser) {
                    return;
                }
                PostilBean item = (PostilBean) adapter.getItem(position);
                currentPistilBean = item;
                // Single selection: every flag is cleared, the tapped entry is marked, and the
                // whole list is redrawn.
                for (PostilBean bean : list) {
                    bean.setChecked(false);
                }
                item.setChecked(true);
                adapter.notifyDataSetChanged();
                // The colour follows the active style. Example: tapping blue with brushType 1
                // paints color_904CB3FE, and with brushType 0 it paints color_4CB3FE.
                if (brushType == 0) {
                    ivImage.setPaintColor(item.getColorId());
                    ivImage.setPaintNormalColor(item.getColorId());
                } else {
                    ivImage.setPaintColor(item.getaColorId());
                    ivImage.setPaintNormalColor(item.getaColorId());
                }
            }
        });
    }

    /**
     * The close button and the save handler both call finish(). Unless isBack is set, a
     * confirmation dialog is shown first. Confirming sets isBack and calls finish() again, which
     * then takes the direct branch.
     */
    @Override
    public void finish() {
        if (isBack) {
            super.finish();
            return;
        }
        CommonDialog commonDialog = new CommonDialog(
                this,
                getResources().getString(R.string.str_finish_page_title),
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            isBack = true;
                            finish();
                        }
                    }
                });
        commonDialog.setTitle(getResources().getString(R.string.str_common_dialog_tips));
        // The dialog is shown only while the activity is not already finishing.
        if (!isFinishing()) {
            commonDialog.show();
        }
    }

}
