/*
 * Shows a camera tip panel: it inflates a layout with a looping Lottie animation, a title, a tip
 * text and a camera button, and chooses the animation and strings from fileType. The constructors
 * run addChildView while fileType is still 0, so no type branch matches then. Calling setFileType
 * afterwards runs the setup again with a known type. Taps on the camera button go to the
 * ClickListener given through setClickListener.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public class CertificatesView extends FrameLayout {
    private View view;
    private Context mContext;
    int fileType; // 2 文字识别，4表格识别，7 试卷批改，8 照片修复
    LottieAnimationView lottieAnim;
    TextView tvTitle, tvText;
    CustomTextView ctCamera;

    /**
     * Receives camera button taps; it stays null until setClickListener is called, and taps before
     * that are ignored.
     */
    private CertificatesView.ClickListener clickListener;

    public void setClickListener(CertificatesView.ClickListener listener) {
        this.clickListener = listener;
    }

    public CertificatesView(Context context) {
        super(context);
        addChildView(context);
    }

    public CertificatesView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        addChildView(context);
    }

    public CertificatesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addChildView(context);
    }
    /**
     * Stores the type and reruns addChildView, which inflates and adds the layout again and
     * applies the branch for the new value; any value other than 2, 4, 7 or 8 sets no animation or
     * texts.
     */
    public void setFileType(Context context, int fileType ){
        mContext = context;
        this.fileType = fileType;
        addChildView(context);
    }

    private void addChildView(final Context context) {
        mContext = context;
        view = View.inflate(context, R.layout.dialog_camera_tips, null);
        addView(view);

        lottieAnim = view.findViewById(R.id.lottie_anim);
        tvTitle = view.findViewById(R.id.tv_title);
        tvText = view.findViewById(R.id.tv_text);
        ctCamera = view.findViewById(R.id.ct_camera);
        // Each recognised type sets its own animation asset plus a matching title and tip string
        // from resources.
        if (fileType == 4) {
            lottieAnim.setAnimation("animation/excel.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_excel_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_excel_tips));
        }else if (fileType == 7){
            lottieAnim.setAnimation("animation/test_paper.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_test_paper_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_test_paper_tips));
        }else if (fileType == 2){
            lottieAnim.setAnimation("animation/text.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_text_ocr_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_text_ocr_tips));
        }else if (fileType == 8){
            lottieAnim.setAnimation("animation/photo_repair.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_photo_repair_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_photo_repair_tips));
        }
        // Asset folder, looping and playback are applied whichever animation was chosen above.
        lottieAnim.setImageAssetsFolder("animation/images/");
        lottieAnim.loop(true);
        lottieAnim.playAnimation();
        ctCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onClickOK();
            }
        });

        // Deferred with post so it runs after layout, when getWidth returns the measured width
        // rather than 0.
        lottieAnim.post(new Runnable() {
            @Override
            public void run() {
                int width = lottieAnim.getWidth();
                // Keeps an 828:624 aspect ratio using integer division; for example, width 414
                // gives 414 * 624 / 828 = 312.
                int height = width * 624 / 828;
                // The cast requires the animation's parent in dialog_camera_tips to be a
                // LinearLayout; any other parent type throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lottieAnim.getLayoutParams();
                params.height = height;
                lottieAnim.setLayoutParams(params);
            }
        });
    }

    /**
     * Implemented by the host to react when the camera button is tapped.
     */
    public interface ClickListener {
        void onClickOK();
    }
}
