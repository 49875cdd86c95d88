/*
 * Displays a limited-time discount offer. It picks a plan from the cached or fetched plan list,
 * shows its prices and a countdown, and lets the user choose one of two payment agencies before
 * confirming. onActivityCreated runs initView, initListener, initData and postTime in that order,
 * because the listeners, prices and countdown all write to views that initView looks up. The
 * agency code in mAgency and the plan in currentData are shared state that onConfirm hands to the
 * caller.
 */
package com.braredor.common.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import cn.iwgang.countdownview.CountdownView;

import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.common.R;
import com.braredor.common.utils.UIUtils;

import java.util.List;

public class DiscoutsDialog extends BaseDialogFragment {
    //优惠弹窗
    private AppCompatTextView tvPrice;
    private AppCompatTextView tvOriginalCost;
    private AppCompatTextView tvPreferentialPrice;
    private LinearLayout llWeiXin;
    private LinearLayout llZhiFuBao;
    private CheckBox wxCheckBox;
    private CheckBox zfbCheckBox;
    List<FufeiCommonPlanBean.PlanData> list;
    private AppCompatTextView tvOpen;
    private CountdownView tvCountDown;
    private ImageView ivClose;
    TextView tvCountDownTips;

    private FufeiCommonPlanBean.PlanData currentData;
    /**
     * Agency code sent on confirm: "0" goes with the wx checkbox and "1" with the zfb checkbox,
     * and initView and both row listeners keep it in step with the checkboxes.
     */
    private String mAgency = "0";

    public OnDialogClickListener listener;

    /**
     * Read once in initView, so setPaySelectType must be called before the fragment's activity is
     * created; true preselects agency "1".
     */
    boolean selectPayType ;

    @Override
    protected int getDialogStyle() {
        return R.style.base_dialog_style;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_discounts;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
        postTime();
    }

    public void setPaySelectType(boolean selectPayType) {
        this.selectPayType = selectPayType;
    }

    private void initView() {
        tvPrice = findViewById(R.id.tv_price);
        tvOriginalCost = findViewById(R.id.tv_original_cost);
        tvPreferentialPrice = findViewById(R.id.tv_preferential_price);
        llWeiXin = findViewById(R.id.ll_wexin);
        llZhiFuBao = findViewById(R.id.ll_zhifubao);
        wxCheckBox = findViewById(R.id.wx_checkbox);
        zfbCheckBox = findViewById(R.id.zfb_checkbox);
        tvOpen = findViewById(R.id.tv_open);
        tvCountDown = findViewById(R.id.tv_countdown);
        ivClose = findViewById(R.id.iv_close);
        tvCountDownTips = findViewById(R.id.tv_count_down_tips);

        // A row is hidden when the configured agency value does not contain its code: "0" for the
        // wx row, "1" for the zfb row.
        if (!FufeiCommonDataUtil.INSTANCE.getPayagency2(mContext).contains("0")) {
            llWeiXin.setVisibility(View.GONE);
        }

        if (!FufeiCommonDataUtil.INSTANCE.getPayagency2(mContext).contains("1")) {
            llZhiFuBao.setVisibility(View.GONE);
        }

        if ( selectPayType ) {
            mAgency = "1";
            wxCheckBox.setChecked(false);
            zfbCheckBox.setChecked(true);
        } else {
            mAgency = "0";
            wxCheckBox.setChecked(true);
            zfbCheckBox.setChecked(false);
        }

    }

    private void initData() {
        // With no cached plans the list is requested through the ViewModel, and the observer fills
        // the prices when data arrives and again on any later update; otherwise the cached list is
        // used at once.
        list = FufeiCommonDataUtil.INSTANCE.getPlanList(mContext);
        if (list.size() == 0) {
            FufeiCommonHttpRequest viewModel = ViewModelProviders.of(this).get(FufeiCommonHttpRequest.class);
            viewModel.getPlanList(mContext);
            viewModel.getPlanListData().observe(this, list -> {
                this.list = list;
                getPlanDataList(list);
            });
        } else
            getPlanDataList(list);


    }

    private void getPlanDataList(List<FufeiCommonPlanBean.PlanData> list) {
        if (list != null && list.size() > 0) {
            // Every plan is scanned and each match overwrites currentData, so the last plan with
            // viptype 9 or 8 wins: for types [9, 8] the type-8 plan is kept. With no match
            // currentData stays null and the price views keep their layout text.
            for ( int i = 0 ; i < list.size() ; i++ ) {

                if ( list.get(i).getViptype() == 9 ) {
                    currentData = list.get(i);
                    setCurrentPrice(currentData);

                } else if ( list.get(i).getViptype() == 8 ) {
                    currentData = list.get(i);
                    setCurrentPrice(currentData);

                }
            }

        }
    }

    public void setCurrentPrice(FufeiCommonPlanBean.PlanData planData) {
        // Prices are in hundredths and integer division drops the remainder: original 9950 and
        // price 4900 show 49, ￥99 and a discount of ￥50.
        int originalPrice = planData.getOriginal_price() / 100;
        int currentPrice = planData.getPrice() / 100;
        tvPrice.setText(currentPrice + "");
        tvOriginalCost.setText("￥" + originalPrice);
        tvPreferentialPrice.setText("优惠￥" + ((originalPrice - currentPrice)));
        // Fills the string resource's format placeholder with the plan name.
        tvCountDownTips.setText(String.format(getString(R.string.str_youhui_tips),planData.getName()));
    }

    private void initListener() {
        // Consumes the back key, so back never closes the dialog; it closes through the open
        // button or whatever the caller does in onClose.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Only notifies the caller; the dialog is not dismissed here.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Passes the current agency and plan, which is null if no plan matched, then dismisses.
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(mAgency, currentData);
                }

                dismiss();
            }
        });

        // Each row click flips the selection whatever its state, so tapping the wx row while wx is
        // selected moves the choice to "1".
        llWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( wxCheckBox.isChecked() ) {
                    mAgency = "1";
                    zfbCheckBox.setChecked(true);
                    wxCheckBox.setChecked(false);
                } else {
                    mAgency = "0";
                    zfbCheckBox.setChecked(false);
                    wxCheckBox.setChecked(true);
                }
            }
        });
        // Mirrors the wx row: a click while zfb is checked selects "0", otherwise "1".
        llZhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zfbCheckBox.isChecked()) {
                    mAgency = "0";
                    zfbCheckBox.setChecked(false);
                    wxCheckBox.setChecked(true);
                } else {
                    zfbCheckBox.setChecked(true);
                    wxCheckBox.setChecked(false);
                    mAgency = "1";
                }

            }
        });
    }

    @Override
    protected boolean canCancel() {
        return true;
    }


    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // Width is the screen width less 60 dp, leaving about 30 dp on each side when centered.
        params.width = UIUtils.getScreenWidth(mContext) - UIUtils.dp2px(mContext, 60);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void postTime() {
        // Remaining time is start plus duration minus now, in milliseconds: start 1,000,000,
        // duration 600,000 and now 1,300,000 give 300,000 ms.
        long start_time = FufeiCommonDataUtil.INSTANCE.getTimeLimitStartTime(mContext);
        long endTime = start_time + FufeiCommonDataUtil.INSTANCE.getTimeLimitDuration(mContext);
        tvCountDown.start(endTime - System.currentTimeMillis());
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the countdown before the base class handles dismissal, so the ticking does not
        // outlive the dialog.
        tvCountDown.stop();
        super.onDismiss(dialog);
    }

    public interface OnDialogClickListener {
        void onConfirm(String agency, FufeiCommonPlanBean.PlanData currentData);

        void onClose();
    }
}
