/*
 * Shows a full-screen, non-cancelable overlay with the image at filePath, a scan line sweeping
 * over it, and a percentage label advanced by Handler ticks. initData starts the sweep and posts
 * the first tick. onStart clears any pending tick and posts one again, and onStop removes it, so
 * ticking halts once the dialog is hidden. The label wording depends on isCountFlag with fileType,
 * or otherwise on type set through setScanType, which also restarts the count at zero.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braredor.scan.scanningking.R;

public class ScanAnimationDialog extends Dialog {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private ImageView iv_image;
    private ImageView iv_scan;
    private AppCompatTextView tv_scan_tips;
    private AppCompatTextView tv_tips;
    private String filePath;
    private TranslateAnimation mAnimation;
    /**
     * Label choice when isCountFlag is off: 1 selects the first wording, any other value the
     * second.
     */
    private int type = 1;
    /**
     * Read only when isCountFlag is set; 6, 7, 8, 9 and 11 each pick a tips string, and 6 to 9
     * also get a progress label.
     */
    private int fileType;
    /**
     * Tick count; it keeps growing past 99, and only setScanType resets it.
     */
    private int progress = 0;
    private boolean isCountFlag;
    /**
     * Delay in milliseconds between ticks, read at each repost, so setProgressTime changes the
     * pace from the next tick on.
     */
    private int progressTime = 300;
    /**
     * Created on the constructing thread's Looper, so the dialog must be built on a thread that
     * has one, such as the main thread.
     */
    private final Handler mHandler = new Handler();


    public ScanAnimationDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // setImagePath passes mContext to Glide.
        init();
    }

    public ScanAnimationDialog(Context context, String filePath) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.filePath = filePath;
        this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public ScanAnimationDialog(Context context, String filePath, int fileType, boolean isCountFlag) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.filePath = filePath;
        this.fileType = fileType;
        this.isCountFlag = isCountFlag;
        this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public void setProgressTime(int progressTime) {
        this.progressTime = progressTime;
    }


    private void init() {
        View view = layoutInflater.inflate(R.layout.dialog_scan_animation, null);
        // Content goes straight into the window, which is stretched to MATCH_PARENT in both
        // directions with no decor padding.
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // 将属性设置给窗体
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        // Views must be found before initData, which loads the image and starts the ticks that
        // write to tv_scan_tips.
        initView();
        initListener();
        initData();

    }

    private void initListener() {

    }

    private void initView() {
        iv_image = findViewById(R.id.iv_translate_img);
        iv_scan = findViewById(R.id.iv_scan);
        tv_scan_tips = findViewById(R.id.tv_scan_tips);
        tv_tips = findViewById(R.id.tv_tips);
    }


    public void setImagePath() {
        // Memory and disk caches are skipped, so a file rewritten at the same path shows fresh
        // content; a failed load shows the empty-document icon.
        Glide.with(mContext).load(filePath).skipMemoryCache(true).error(R.mipmap.ic_all_document_empty).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_image);
    }


    private void initData() {
        // Shifts the scan line from a full parent height below its laid-out place up to that
        // place, then back, 2500ms each way, so one up-and-down cycle takes 5s at constant speed.
        mAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);

        mAnimation.setDuration(2500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);

        mAnimation.setInterpolator(new LinearInterpolator());

        setImagePath();
        if (isCountFlag) {
            if (fileType == 6) {
                tv_tips.setText(mContext.getResources().getString(R.string.str_translate_tips));
            } else if (fileType == 7) {
                tv_tips.setText(mContext.getResources().getString(R.string.str_test_paper_tips));
            } else if (fileType == 8) {
                tv_tips.setText(mContext.getResources().getString(R.string.str_repair_tips));
            } else if (fileType == 9) {
                tv_tips.setText(mContext.getResources().getString(R.string.str_count_animation_text_tips));
            } else if (fileType == 11) {
                tv_tips.setText(mContext.getResources().getString(R.string.str_article_animation_text_tips));
            }
            // Showing the dialog (onStart) posts the first tick again with the progressTime set by
            // then, 300ms by default.
            mHandler.postDelayed(runnable, progressTime);
        } else {
            mHandler.postDelayed(runnable, progressTime);
        }
        setAnimation(true);
    }

    /**
     * Adds 1 each tick and reposts itself while the dialog is shown. At 300ms per tick, 100 is
     * reached after 30s; the label stops at 99%.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tv_scan_tips == null)
                return;
            progress++;
            if (isCountFlag) {
                // Only fileTypes 6 to 9 get a progress label here; other fileTypes, including 11,
                // leave the label as laid out.
                if (fileType == 6 && progress < 100) {
                    tv_scan_tips.setText("已翻译" + progress + "%");
                } else if ((fileType == 7 || fileType == 8 || fileType == 9) && progress < 100) {
                    tv_scan_tips.setText("已处理" + progress + "%");
                }
            } else {
                if (type == 1) {
                    if (progress < 100)
                        tv_scan_tips.setText("正在智能修复" + progress + "%");
                } else {
                    if (progress < 100)
                        tv_scan_tips.setText("正在智能上色" + progress + "%");
                }
            }
            // Reposts every time; only removeCallbacks in onStart or onStop ends the chain.
            mHandler.postDelayed(this, progressTime);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Removing first leaves a single pending tick, since initData has already posted one.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, progressTime);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(runnable);
    }


    /**
     * true starts the sweep on iv_scan; false cancels it without detaching it from the view.
     */
    public void setAnimation(boolean show) {
        if (show) {
            mAnimation.start();
            iv_scan.setAnimation(mAnimation);
        } else {
            mAnimation.cancel();
        }


    }

    /**
     * Resetting progress makes the new wording count from 1 on the next tick.
     */
    public void setScanType(int type) {
        this.type = type;
        progress = 0;
    }
}
