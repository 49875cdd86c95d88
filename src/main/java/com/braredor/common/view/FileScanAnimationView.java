/*
 * First-run guide over the capture screen: a looping Lottie animation with a title, a hint, a demo
 * button and a close button. setType decides whether to show the guide and records in SpUtil that
 * it has been shown. The demo button hands a generated sample page to the ClickListener, and the
 * close button hides the view. Every way of hiding goes through setVisibility, which stops the
 * animation.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.R;
import com.braredor.common.utils.SpUtil;

/**
 * 拍照页第一次打开时的引导：扫描动画和"试一试"按钮。点按钮用一张示例文档照片走一遍扫描流程，
 * 点关闭则隐藏。每种引导只显示一次。
 */
public class FileScanAnimationView extends FrameLayout {
    private final LottieAnimationView lottieAnim;
    private final TextView tvTitle;
    private final TextView tvText;
    private ClickListener listener;

    public FileScanAnimationView(Context context) {
        this(context, null);
    }

    public FileScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_file_scan_animation, this, true);
        lottieAnim = findViewById(R.id.lottie_anim);
        tvTitle = findViewById(R.id.tv_title);
        tvText = findViewById(R.id.tv_text);
        findViewById(R.id.tv_demo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDemo(createDemoBitmap());
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        // Consumes taps so they do not reach the views underneath while the guide is shown.
        setClickable(true);
    }

    /**
     * type 1：文件扫描引导
     */
    public void setType(int type) {
        // One flag per type; type 1 uses the key isFirstFileScanAnimation1.
        String key = "isFirstFileScanAnimation" + type;
        // Only type 1 has a guide; any other type, or a type already shown, hides the view.
        if (type != 1 || SpUtil.getBoolean(getContext(), key)) {
            setVisibility(GONE);
            return;
        }
        // The flag is stored before the guide is shown, so it counts as seen even if the screen is
        // left at once.
        SpUtil.saveBoolean(getContext(), key, true);
        tvTitle.setText(getResources().getString(R.string.str_file_scan_demo_title));
        tvText.setText(getResources().getString(R.string.str_file_scan_demo_tips));
        lottieAnim.setAnimation("animation/file_scan.json");
        lottieAnim.loop(true);
        lottieAnim.playAnimation();
        setVisibility(VISIBLE);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding stops the looping animation. lottieAnim is null until the constructor assigns it,
        // hence the check.
        if (visibility != VISIBLE && lottieAnim != null) {
            lottieAnim.cancelAnimation();
        }
    }

    /**
     * 示例照片：深色桌面上一张略微倾斜、写有文字的白纸
     */
    private Bitmap createDemoBitmap() {
        int w = 1080;
        int h = 1440;
        // A new 1080×1440 sample is drawn on each demo tap.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(58, 63, 68));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(245, 245, 240));
        // The page is a quadrilateral with non-parallel sides, so the sheet appears tilted against
        // the background.
        Path page = new Path();
        page.moveTo(190, 170);
        page.lineTo(900, 220);
        page.lineTo(870, 1270);
        page.lineTo(160, 1230);
        page.close();
        canvas.drawPath(page, paint);
        paint.setColor(Color.rgb(60, 60, 60));
        canvas.save();
        // The text bars are drawn rotated 2.5° about the image center, and restore then undoes the
        // rotation.
        canvas.rotate(2.5f, 530, 720);
        canvas.drawRect(260, 300, 640, 340, paint);
        // Fourteen bars 56 px apart, each 18 px tall; every fourth one (i = 3, 7, 11) ends at x
        // 600 instead of 800.
        for (int i = 0; i < 14; i++) {
            float top = 420 + i * 56;
            canvas.drawRect(260, top, i % 4 == 3 ? 600 : 800, top + 18, paint);
        }
        canvas.restore();
        return bitmap;
    }

    public interface ClickListener {
        void onClickDemo(Bitmap bitmap);
    }
}
