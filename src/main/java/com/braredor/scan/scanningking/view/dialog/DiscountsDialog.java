/*
 * Shows a discounted plan offer with a countdown and a payment-channel choice, then reports the
 * chosen channel code and plan through OnDialogClickListener. When the activity is created it
 * binds the views, loads the plan list and shows the first plan marked default. It then hides
 * payment rows that are not enabled, presets the channel, wires the clicks and starts the
 * countdown. setPriceState and setPaySelectType must be called before onActivityCreated, because
 * initData, setPayMethodIsShow and postTime read them there. From onResume on, the countdown's end
 * reloads the plan data.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.iwgang.countdownview.CountdownView;

import com.jk.fufeicommon.activity.FufeiCommonXYWebViewActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.common.dialog.BaseDialogFragment;
import com.braredor.common.utils.UIUtils;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.MyClickSpan;

import java.util.List;

public class DiscountsDialog extends BaseDialogFragment {
    TextView tvAliText;
    LinearLayout llPayMethodLayout, llWxPayLayout,
            llAliPayLayout, llOldPrice;
    AppCompatTextView tvOpen;
    ImageView ivClose;
    TextView tvCurrentPrice, tvPrice, tvOriginalCost, tvPreferentialPrice,
            tvCountDownTitle, tvCountDownTips, tvAliPrice, tvTextTips;
    CheckBox wxCheckbox;
    CheckBox zfbCheckbox;
    View line;
    CountdownView tvCountDown;
    LinearLayout llAliLayout, llAliTopLayout;
    ImageView ivAliSelect, ivDoubt;
    /**
     * Starts true to match the pressed icon; the ivAliSelect click flips it and swaps the icon in
     * step.
     */
    boolean isDefaultFlag = true;
    /**
     * Channel code passed to onConfirm: "0" goes with the llWxPayLayout/wxCheckbox row and "1"
     * with the llAliPayLayout/zfbCheckbox row.
     */
    private String mAgency;
    public OnDialogClickListener listener;
    long expirationTime;
    List<FufeiCommonPlanBean.PlanData> list;
    /**
     * Chooses which getPlanList overload initData calls and which duration postTime adds, so it
     * must be set before the dialog's activity is created.
     */
    boolean getPriceState;
    /**
     * Plan shown and sent on confirm; stays null when no loaded plan has is_default() == 1.
     */
    private FufeiCommonPlanBean.PlanData currentData;
    boolean selectPayType;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setPaySelectType(boolean selectPayType) {
        this.selectPayType = selectPayType;
    }

    public void setPriceState(boolean getPriceState) {
        this.getPriceState = getPriceState;
    }

    /**
     * Read only by setCurrentPrice: when true and the plan has a trial or first-month price, the
     * trial layout replaces the channel rows.
     */
    boolean payMethods;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: views must be bound before initData fills them and before
        // setPayMethodIsShow and initListener touch them.
        initView();
        initData();
        setPayMethodIsShow();
        initListener();
        postTime();
    }
    private void initView() {
        tvCountDownTitle = (TextView) findViewById(R.id.tv_count_down_title);
        tvCountDownTips = (TextView) findViewById(R.id.tv_count_down_tips);
        tvCurrentPrice = (TextView) findViewById(R.id.tv_current_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTextTips = (TextView) findViewById(R.id.tv_text_tips);
        line = findViewById(R.id.line);
        tvPreferentialPrice = (TextView) findViewById(R.id.tv_preferential_price);
        tvOriginalCost = (TextView) findViewById(R.id.tv_original_cost);
        llAliLayout = (LinearLayout) findViewById(R.id.ll_ali_layout);
        llAliTopLayout = (LinearLayout) findViewById(R.id.ll_ali_top_layout);
        tvAliPrice = (TextView) findViewById(R.id.tv_ali_price);
        ivDoubt = (ImageView) findViewById(R.id.iv_doubt);
        ivAliSelect = (ImageView) findViewById(R.id.iv_ali_select);
        tvAliText = (TextView) findViewById(R.id.tv_ali_text);

        llPayMethodLayout = (LinearLayout) findViewById(R.id.ll_pay_method_layout);
        llWxPayLayout = (LinearLayout) findViewById(R.id.ll_wx_pay_layout);  //微信
        wxCheckbox = (CheckBox) findViewById(R.id.wx_checkbox);
        llAliPayLayout = (LinearLayout) findViewById(R.id.ll_ali_pay_layout);    //支付宝
        zfbCheckbox = (CheckBox) findViewById(R.id.zfb_checkbox);

        tvOpen = (AppCompatTextView) findViewById(R.id.tv_open);
        llOldPrice = (LinearLayout) findViewById(R.id.ll_old_price);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvCountDown = (CountdownView) findViewById(R.id.tv_countdown);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here rather than at creation, so each resume re-registers the end callback; when the
        // countdown runs out, initData re-reads the plan list and redraws the prices.
        tvCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                initData();
            }
        });
    }

    //初始化数据
    private void initData() {
        if (getPriceState) {
            list = FufeiCommonDataUtil.INSTANCE.getPlanList(mContext, true);
        } else {
            list = FufeiCommonDataUtil.INSTANCE.getPlanList(mContext);
        }
        if (list == null) {
            return;
        }
        getPlanDataList(list);
    }

    //获取套餐选中状态
    private void getPlanDataList(List<FufeiCommonPlanBean.PlanData> list) {
        // Only the first plan with is_default() == 1 is shown. If none matches, currentData and
        // the views keep their previous content.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).is_default() == 1) {
                currentData = list.get(i);
                setCurrentPrice(currentData);
                break;
            }
        }
    }

    private void setCurrentPrice(FufeiCommonPlanBean.PlanData data){
        // Prices are stored in hundredths and cut by integer division, e.g. original_price 19900
        // and price 9950 give 199 and 99, so discounted is 100.
        int originalPrice = data.getOriginal_price() / 100;
        int price = data.getPrice() / 100;
        int discounted = originalPrice - price;
        int trialPrice = data.getTrial_price() / 100;
        if (payMethods && (data.getTrial_price() > 0 || data.getFirst_month_price() > 0)) {
            tvCountDownTitle.setText(getResources().getString(R.string.str_activity));
            tvCountDownTips.setText(String.format(getResources().getString(R.string.
                    str_activity_tips), data.getTrial_days()));
            tvCurrentPrice.setText(getResources().getString(R.string.str_activity_price));
            if (data.getTrial_price() > 0){
                tvPrice.setText("" + data.getTrial_price() / 100);
            } else {
                tvPrice.setText("" + data.getFirst_month_price() / 100);
            }
            tvTextTips.setText(String.format(getResources().getString(R.string.
                    str_activity_text), data.getTrial_days()));
            ivAliSelect.setVisibility(View.VISIBLE);
            tvCountDown.setVisibility(View.GONE);
            ivDoubt.setVisibility(View.GONE);
            llOldPrice.setVisibility(View.GONE);
            tvPreferentialPrice.setVisibility(View.VISIBLE);
            // Discount here is price minus trial price, e.g. 99 - 1 = 98. When only
            // first_month_price is set, trialPrice is 0 and the discount equals the full price.
            tvPreferentialPrice.setText("优惠￥" + (price - trialPrice));
            String unit = "年";
            // Period unit from months: 12 gives "年", 24 gives "2年", 18 (phase 1, rest 6) gives
            // "月", 30 (phase 2, rest 6) gives "2月". Zero or negative months give "日".
            if (data.getMonths() > 0) {
                int phase = data.getMonths() / 12;
                int month = data.getMonths() % 12;
                if (month == 0) {
                    if (phase == 1 || phase == 0) {
                        unit = "年";
                    } else {
                        unit = phase + "年";
                    }
                } else {
                    if (phase == 1 || phase == 0) {
                        unit = "月";
                    } else {
                        unit = phase + "月";
                    }
                }
            } else {
                unit = "日";
            }
            setAliaText(price + "/" + unit);
            llPayMethodLayout.setVisibility(View.GONE);
            llAliLayout.setVisibility(View.VISIBLE);
        } else {
            tvCountDownTitle.setText(getResources().getString(R.string.str_preferential));
            tvCountDownTips.setText(String.format(getResources().getString(R.string.
                    str_preferential_tips), data.getName()));
            tvCurrentPrice.setText(getResources().getString(R.string.str_preferential_price));
            line.setVisibility(View.GONE);
            tvTextTips.setVisibility(View.VISIBLE);
            tvCountDown.setVisibility(View.VISIBLE);
            llOldPrice.setVisibility(View.VISIBLE);
            tvPrice.setText("" + price);
            tvOriginalCost.setText("￥" + originalPrice);
            tvPreferentialPrice.setVisibility(View.VISIBLE);
            tvPreferentialPrice.setText("优惠￥" + discounted);
            llPayMethodLayout.setVisibility(View.VISIBLE);
            llAliLayout.setVisibility(View.GONE);
        }
    }

    private void setAliaText(String price) {
        llAliTopLayout.setVisibility(View.VISIBLE);
        // The price string, e.g. "99/年", is formatted into str_ali_tips_two; setAliaText is only
        // reached from the trial branch of setCurrentPrice.
        tvAliPrice.setText(String.format(getResources().getString(R.string.str_ali_tips_two), price));
        String text = getResources().getString(R.string.str_ali_tips_one) ;
        //创建一个 SpannableStringBuilder对象
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(text);
        //设置 部分文字 点击事件
        MyClickSpan clickableSpan = new MyClickSpan(mContext, getResources().
                getColor(R.color.color_666666), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                FufeiCommonXYWebViewActivity.Companion.launchActivity(mContext, 3);
            }
        };
        // Characters 3 to 9 of str_ali_tips_one become the link, so that string must be at least 9
        // characters long or setSpan throws IndexOutOfBoundsException.
        sp.setSpan(clickableSpan, 3, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAliText.setHighlightColor(mContext.getResources().getColor(R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan, and
        // the link would not react.
        tvAliText.setMovementMethod(LinkMovementMethod.getInstance());
        tvAliText.setHintTextColor(mContext.getResources().getColor(R.color.transparent));
        tvAliText.setText(sp);
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        llWxPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two rows act as one radio pair: a tap on either row moves the check to the
                // other box if this row's box was checked, otherwise onto this row. Exactly one
                // box stays checked and mAgency follows it.
                if (wxCheckbox.isChecked()) {
                    mAgency = "1";
                    zfbCheckbox.setChecked(true);
                    wxCheckbox.setChecked(false);
                } else {
                    mAgency = "0";
                    zfbCheckbox.setChecked(false);
                    wxCheckbox.setChecked(true);
                }
            }
        });
        llAliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zfbCheckbox.isChecked()) {
                    mAgency = "0";
                    zfbCheckbox.setChecked(false);
                    wxCheckbox.setChecked(true);
                } else {
                    mAgency = "1";
                    zfbCheckbox.setChecked(true);
                    wxCheckbox.setChecked(false);
                }

            }
        });

        ivAliSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDefaultFlag = !isDefaultFlag;
                if (isDefaultFlag) {
                    ivAliSelect.setImageResource(R.mipmap.ic_pay_checkbox_pressed);
                } else {
                    ivAliSelect.setImageResource(R.mipmap.ic_pay_checkbox_normal);
                }
            }
        });

        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs even without a listener. currentData may be null here if no default
                // plan was found.
                if (listener != null) {
                    listener.onConfirm(mAgency, currentData);
                }
                dismiss();
            }
        });
    }

    private void postTime() {
        if (getPriceState) {
            // The end time is the stored start plus a duration. For example, start 1,000,000 ms
            // plus 600,000 ms, with now at 1,300,000 ms, starts the view with 300,000 ms (five
            // minutes).
            expirationTime = FufeiCommonDataUtil.INSTANCE.getTimeLimitStartTime(mContext) + FufeiCommonDataUtil.INSTANCE.getIndexPayTimeLimitDuration(mContext);//倒计时
        } else {
            expirationTime = FufeiCommonDataUtil.INSTANCE.getTimeLimitStartTime(mContext) + FufeiCommonDataUtil.INSTANCE.getTimeLimitDuration(mContext);//倒计时
        }
        tvCountDown.start(expirationTime - System.currentTimeMillis());
    }

    /**
     * 设置支付方式是否展示
     */
    private void setPayMethodIsShow() {
        // getPayagency2 is checked for the codes "0" and "1"; a row whose code is absent is
        // hidden, and if neither appears both rows are gone.
        if (!FufeiCommonDataUtil.INSTANCE.getPayagency2(mContext).contains("0")) {
            llWxPayLayout.setVisibility(View.GONE);
        }
        if (!FufeiCommonDataUtil.INSTANCE.getPayagency2(mContext).contains("1")) {
            llAliPayLayout.setVisibility(View.GONE);
        }

        // The initial channel is applied whether or not its row is visible, so mAgency can name a
        // hidden channel.
        if (selectPayType) {
            mAgency = "1";
            wxCheckbox.setChecked(false);
            zfbCheckbox.setChecked(true);
        } else {
            mAgency = "0";
            wxCheckbox.setChecked(true);
            zfbCheckbox.setChecked(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_discounts;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.base_dialog_style;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Turns off DialogFragment's cancelable flag, so a back press or outside touch does not
        // close the dialog; ivClose and tvOpen are the exits.
        setCancelable(false);

        // Width is the screen width minus 60dp, e.g. 1080px minus 180px at 3x density gives 900px,
        // centred on screen.
        params.width = UIUtils.getScreenWidth(mContext)
                - UIUtils.dp2px(mContext, 60);

        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The countdown is stopped before the dialog goes away so its ticking and end callback do
        // not keep running on a closed dialog.
        tvCountDown.stop();
        super.onDismiss(dialog);
    }

    /**
     * onClose comes only from ivClose and leaves dismissing to the caller. onConfirm gets the
     * channel code "0" or "1" and the shown plan.
     */
    public interface OnDialogClickListener {
        void onClose();
        void onConfirm(String remark, FufeiCommonPlanBean.PlanData currentData);
    }
}
