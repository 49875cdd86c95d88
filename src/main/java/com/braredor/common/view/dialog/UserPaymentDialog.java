/*
 * Shows a promotional price dialog that can't be cancelled, with a countdown to the end of a
 * time-limited offer. setPriceText must be called before the dialog's activity is created, because
 * initData reads the three price fields then, and they show as 0 if never set. The open button
 * records a statistic, starts BaseApplication.vipClass and dismisses. Every dismissal records a
 * close statistic, stops the countdown and saves a flag in shared preferences.
 */
package com.braredor.common.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.common.BaseApplication;
import com.braredor.common.R;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.weight.Constant;

/**
 * 红包弹框
 */
public class UserPaymentDialog extends BaseDialogFragment {
    private ImageView closeButton;
    private TextView tvPaymentPrice;
    private TextView priceTips;
    private CountdownView time;
    private TextView imgPaymentOpen;
    /**
     * These default to 0. initData displays them, so they must be set before it runs.
     */
    int originalCost,price,tempPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_payment;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.base_dialog_style;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.close_button);
        tvPaymentPrice = (TextView) findViewById(R.id.tv_payment_price);
        priceTips = (TextView) findViewById(R.id.price_tips);
        // The countdown view is not looked up here; initData assigns it.
        imgPaymentOpen = (TextView) findViewById(R.id.img_payment_open);
    }

    /**
     * 设置价格
     */
    public void setPriceText(int originalCost,int price,int tempPrice){
        this.originalCost = originalCost;
        this.price = price;
        this.tempPrice = tempPrice;
    }

    private void initData(){
        tvPaymentPrice.setText(price+"");
        // The format string receives the original cost and tempPrice, as strings, in that order.
        priceTips.setText(String.format(getString(R.string.str_vip_activity), originalCost + "", tempPrice + ""));

        time = (CountdownView) findViewById(R.id.time);
        // Remaining time is start plus duration minus now. For example, with a start of 1,000,000
        // ms, a duration of 600,000 ms and a current time of 1,300,000 ms, the countdown runs for
        // 300,000 ms.
        long endTime = FufeiCommonDataUtil.INSTANCE.getTimeLimitStartTime(mContext) + FufeiCommonDataUtil.INSTANCE.getTimeLimitDuration(mContext);
        time.start(endTime - System.currentTimeMillis());
    }

    private void initListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is swallowed without action, so only the close or open button ends the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imgPaymentOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismiss below also records "2", tapping open records "1" and then "2".
                StatisticsUtils.getInstance(mContext).onClickStatistics("10016","1");
                StartActivityUtil.startActivity(mContext, BaseApplication.vipClass);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // time is set only in initData, so this method relies on initData having run first.
        StatisticsUtils.getInstance(mContext).onClickStatistics("10016","2");
        time.stop();
        // The flag is saved as true on every dismissal, whether the user closes the dialog or
        // opens the offer.
        SpUtil.saveBoolean(mContext, Constant.SP_IS_GET_RED_BACKPACK, true);
        super.dismiss();
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // The margin is 60 dp here, so this dialog is slightly wider than the agreement dialog's
        // screen width minus 80 dp.
        params.width = UIUtils.getScreenWidth(mContext) - UIUtils.dp2px(mContext, 60);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

}
