/*
 * Non-cancelable, centered tips dialog with a checkbox, a close icon and an OK button. The boolean
 * field tracks the checkbox. Both the close icon and the OK button report that boolean to the
 * listener and then dismiss the dialog, so the caller gets the checkbox state whichever way the
 * user leaves.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.braredor.common.utils.UIUtils;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public class CountTipsDialog extends Dialog {

    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    ImageView imgClose;
    CheckBox cbChecked;
    /**
     * Starts as true and changes only when the checkbox fires a change, so leaving without
     * touching the box always reports true.
     */
    boolean isClick = true;
    private ClickListener clickListener;
    CustomTextView ctOk;

    public CountTipsDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void init() {
        View view = layoutInflater.inflate(R.layout.dialog_count_tips, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width less a margin of 50 converted by UIUtils.dp2px.
        lp.width = UIUtils.getScreenWidth(getContext()) - UIUtils.dp2px(mContext, 50);
        window.setAttributes(lp);

        imgClose = view.findViewById(R.id.iv_close);
        cbChecked = view.findViewById(R.id.cb_checked);
        ctOk = view.findViewById(R.id.ct_ok);

        // Behaves the same as the OK button: it reports the checkbox state and closes the dialog.
        // With no listener set, it only closes the dialog.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClickSure(isClick);
                }
                dismiss();
            }
        });
        ctOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClickSure(isClick);
                }
                dismiss();
            }
        });
        // Keeps isClick equal to the new checked state after each change.
        cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    cbChecked.setChecked(true);
                    isClick = true;
                }else {
                    cbChecked.setChecked(false);
                    isClick = false;
                }
            }
        });
    }

    public interface ClickListener {
        void onClickSure(boolean isClick);
    }
}
