/* Stand-in for the qxqsdk library (not served): only the members this app calls. */
package com.qxq.pay_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user about a payment made outside the app: "paid" (onOk; the caller closes the
 * dialog), "cancel" (cancle, then closes) or "contact support" (onCustom, then closes).
 * The view is built in code.
 */
public class PayResultDialog extends Dialog {

    /** The user's answer. */
    public interface PayListener {
        void onOk();

        void cancle();

        void onCustom();
    }

    private PayListener payListener;

    public PayResultDialog(Context context) {
        super(context);
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        int pad = dp(20);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);

        TextView title = new TextView(c);
        title.setText("支付结果");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(c);
        message.setText("请确认支付是否已完成");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(0xFF666666);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, dp(12), 0, dp(16));
        root.addView(message);

        root.addView(button("已完成支付", () -> {
            if (payListener != null) {
                payListener.onOk();
            }
        }));
        root.addView(button("取消", () -> {
            if (payListener != null) {
                payListener.cancle();
            }
            dismiss();
        }));
        root.addView(button("联系客服", () -> {
            if (payListener != null) {
                payListener.onCustom();
            }
            dismiss();
        }));
        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private Button button(String text, Runnable action) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setAllCaps(false);
        b.setOnClickListener(v -> action.run());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(6);
        b.setLayoutParams(lp);
        return b;
    }

    private int dp(int v) {
        return Math.round(v * getContext().getResources().getDisplayMetrics().density);
    }
}
