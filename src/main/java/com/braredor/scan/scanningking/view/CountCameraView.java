/*
 * Shows a counting camera tip panel: it inflates dialog_count_camera_tips, plays the count
 * animation in a loop and forwards taps on the close icon and the camera button to a
 * PositionClickListener. All three constructors run the same setup. Once layout is done, the
 * animation's height is set from its width.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public class CountCameraView extends FrameLayout {
    private View view;
    private Context mContext;
    LottieAnimationView lottieAnim;

    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called; taps before that do nothing.
     */
    private PositionClickListener listener;


    public CountCameraView(Context context) {
        super(context);
        addChildView(context);
    }

    public CountCameraView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        addChildView(context);
    }

    public CountCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addChildView(context);
    }

    private void addChildView(final Context context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_count_camera_tips, null);
        this.addView(view);
        lottieAnim = view.findViewById(R.id.lottie_anim);
        CustomTextView ctCamera = view.findViewById(R.id.ct_camera);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        // The animation is fixed here, and any images it references load from animation/images/.
        lottieAnim.setAnimation("animation/count.json");
        lottieAnim.setImageAssetsFolder("animation/images/");
        lottieAnim.loop(true);
        lottieAnim.playAnimation();
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClose();
            }
        });
        ctCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClickBt();
            }
        });

        // Posted so the width is read after layout rather than as 0 during setup.
        lottieAnim.post(new Runnable() {
            @Override
            public void run() {
                int width = lottieAnim.getWidth();
                // Height follows an 846:572 ratio using integer division; for example, width 423
                // gives 423 * 572 / 846 = 286.
                int height = width * 572 / 846;
                // LayoutParams here resolves to FrameLayout.LayoutParams, so the animation's
                // parent in the layout must be a FrameLayout or the cast fails.
                LayoutParams params = (LayoutParams) lottieAnim.getLayoutParams();
                params.height = height;
                lottieAnim.setLayoutParams(params);
            }
        });
    }


    /**
     * onClickBt fires for the camera button and onClose for the close icon.
     */
    public interface PositionClickListener {
        void onClickBt();
        void onClose();
    }

}
