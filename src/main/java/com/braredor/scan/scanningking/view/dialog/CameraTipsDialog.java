/*
 * Shows a full-screen tip dialog whose Lottie animation, title and text are chosen by the integer
 * fileType given to the constructor. The constructor stores the context and fileType and builds
 * the inflater before calling init(), since init() reads all three. init() sets up the window
 * first, then inflates the layout, picks the content and starts the looping animation. The back
 * key and outside touches are both disabled, so the close image's click handler is the only way
 * this class dismisses itself.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.scan.scanningking.R;

public class CameraTipsDialog extends Dialog {

    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    LottieAnimationView lottieAnim;
    TextView tvTitle,tvText;
    ImageView imgClose;
    int fileType;

    public CameraTipsDialog(Context context,int fileType) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.fileType = fileType;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();

    }

    /**
     * Must run before setContentView in init(), because Android rejects requestWindowFeature once
     * content has been added. The transparent background and screen-sized width and height let the
     * layout draw its own backdrop across the whole screen.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.getScreenWidth(getContext());
        params.height =DisplayUtil.getScreenHeight(getContext());
        window.setAttributes(params);
    }

    private void init() {
        initWindow();
        View view = layoutInflater.inflate(R.layout.dialog_camera_tips,null);
        setContentView(view);
        lottieAnim = view.findViewById(R.id.lottie_anim);
        tvTitle = view.findViewById(R.id.tv_title);
        tvText = view.findViewById(R.id.tv_text);
        imgClose = view.findViewById(R.id.img_close);
        // Only the values 4, 7, 1, 2 and 8 are mapped. For example, fileType 2 loads text.json
        // with the OCR title and tips. Any other value sets no animation and leaves the title and
        // text as the layout defines them.
        if(fileType == 4){
            lottieAnim.setAnimation("animation/excel.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_excel_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_excel_tips));
        }else if(fileType == 7){
            lottieAnim.setAnimation("animation/test_paper.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_test_paper_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_test_paper_tips));
        }else if(fileType == 1){
            lottieAnim.setAnimation("animation/file_scan.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_file_scan_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_file_scan_tips));
        }else if(fileType == 2){
            lottieAnim.setAnimation("animation/text.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_text_ocr_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_text_ocr_tips));
        }else if(fileType == 8){
            lottieAnim.setAnimation("animation/photo_repair.json");
            tvTitle.setText(mContext.getResources().getString(R.string.str_dialog_photo_repair_title));
            tvText.setText(mContext.getResources().getString(R.string.str_dialog_photo_repair_tips));
        }
        // Applies to every branch: image assets that the chosen animation JSON refers to are
        // loaded from this one shared folder.
        lottieAnim.setImageAssetsFolder("animation/images/");
        // The animation repeats for as long as the dialog is open.
        lottieAnim.loop(true);
        lottieAnim.playAnimation();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        
    }
}
