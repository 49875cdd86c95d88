/*
 * Non-cancelable, centered dialog that plays a looping Lottie animation loaded from the app
 * assets. Only its close icon dismisses it. Once the animation view has been laid out and has a
 * width, its height is set from that width so the animation keeps a fixed aspect ratio.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.utils.UIUtils;
import com.braredor.scan.scanningking.R;

public class CountAnimationDialog extends Dialog {

    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    private Dialog dialog;
    LottieAnimationView lottieAnim;
    ImageView imgClose;

    public CountAnimationDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    private void init() {
        View view = layoutInflater.inflate(R.layout.dialog_count_animation, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtils.getScreenWidth(getContext()) - UIUtils.dp2px(mContext, 60);
        window.setAttributes(lp);
        lottieAnim = view.findViewById(R.id.lottie_anim);
        imgClose = view.findViewById(R.id.img_close);
        lottieAnim.setAnimation("animation/file_count.json");
        // Folder from which the animation's image layers are loaded; without it, animations that
        // reference images cannot show them.
        lottieAnim.setImageAssetsFolder("animation/images/");
        lottieAnim.loop(true);
        lottieAnim.playAnimation();

        // Posting defers the resize until after layout, because getWidth returns 0 before the view
        // has been measured.
        lottieAnim.post(new Runnable() {
            @Override
            public void run() {
                //动态设置 size图片大小
                int height = lottieAnim.getWidth() * 910 / 800;
                // The cast requires the view's parent to be a LinearLayout; any other parent type
                // would throw a ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lottieAnim.getLayoutParams();
                layoutParams.height = height;
                lottieAnim.setLayoutParams(layoutParams);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
