/*
 * Shows a non-cancelable dialog that loops a Lottie OCR animation from the app assets until its
 * close button is tapped. After the first layout pass, the animation view's height is set from its
 * width to keep a 738:623 aspect ratio.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public class TextOcrAnimationDialog extends Dialog {
    private Context mContext = null;
    LottieAnimationView lottieAnim;
    CustomTextView imgClose;
    private LayoutInflater layoutInflater = null;


    public TextOcrAnimationDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }


    private void init() {
        View view = layoutInflater.inflate(R.layout.dialog_text_ocr_animation, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // 将属性设置给窗体
        params.width = UIUtils.getScreenWidth(getContext()) - UIUtils.dp2px(mContext, 60);
        dialogWindow.setAttributes(params);

        lottieAnim = view.findViewById(R.id.lottie_anim);
        imgClose = view.findViewById(R.id.ct_close);
        // The JSON and its image folder are read from app assets, and the folder must hold the
        // images the JSON names.
        lottieAnim.setAnimation("animation/ocr.json");
        lottieAnim.setImageAssetsFolder("animation/images/");
        //设置循环播放
        lottieAnim.loop(true);
        lottieAnim.playAnimation();
        // Posted so it runs after layout, when getWidth is non-zero; e.g. a 900px width gives 900
        // * 623 / 738 = 759px after integer division. The cast requires the view's parent to be a
        // LinearLayout.
        lottieAnim.post(new Runnable() {
            @Override
            public void run() {
                int width = lottieAnim.getWidth();
                int height = width * 623 / 738;
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) lottieAnim.getLayoutParams();
                lps.height = height;
                lottieAnim.setLayoutParams(lps);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
