/*
 * Asks for watermark text in a centered dialog and passes it to a ClickListener, substituting a
 * fixed default when the field is empty. Confirm hands the text over, closes the dialog and hides
 * the keyboard; cancel only closes it. The context given to the constructor must be an Activity,
 * because closing on confirm casts it to one.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.braredor.common.utils.UIUtils;
import com.braredor.common.view.ClearEditText;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public class TheftDialog extends Dialog {

    private Context mContext = null;
    ClearEditText etTheftText;
    CustomTextView ct_cancel, ct_queding;
    /**
     * Default text sent when the field is empty.
     */
    private static String initWaterHintText = "侵权必究";
    private LayoutInflater layoutInflater = null;
    ImageView cancel;
    private ClickListener clickListener;

    public TheftDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    private void init() {
        View view = layoutInflater.inflate(R.layout.dialog_theft, null);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // 将属性设置给窗体
        params.width = UIUtils.getScreenWidth(getContext()) - UIUtils.dp2px(mContext, 100);
        dialogWindow.setAttributes(params);


        etTheftText = view.findViewById(R.id.et_theft_text);
        ct_cancel = view.findViewById(R.id.ct_cancel);
        ct_queding = view.findViewById(R.id.ct_sure);
        ct_cancel.setOnClickListener(v -> dismiss());
        ct_queding.setOnClickListener(v -> {
            // Without a listener, confirm does nothing and the dialog stays open.
            if (clickListener != null) {
                // Only a fully empty field gets the default; whitespace-only input passes isEmpty
                // and arrives trimmed as an empty string.
                if (!TextUtils.isEmpty(etTheftText.getText()))
                    clickListener.onClickOK(etTheftText.getText().toString().trim());
                else
                    clickListener.onClickOK(initWaterHintText);
                dissmiss();
            }
        });

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Dismisses the dialog, then hides the keyboard of the owning activity's window.
     */
    public void dissmiss() {
        dismiss();
        hideSoftInputFromWindow((Activity) mContext);
    }


    /**
     * Focuses the field and requests the keyboard with SHOW_IMPLICIT, which the system may
     * decline; call it after the dialog is shown so the field can take focus.
     */
    public void showInput(Activity activity) {
        etTheftText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etTheftText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInputFromWindow(Activity activity) {
        // peekDecorView returns null if the activity's window has no decor yet, and then nothing
        // is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface ClickListener {
        void onClickOK(String waterMarkText);
    }
}
