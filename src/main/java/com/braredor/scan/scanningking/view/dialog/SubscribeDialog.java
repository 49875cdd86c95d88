/*
 * Shows a centered subscription offer with the trial start date, trial end date and prices from a
 * plan supplied through setCurrentDate. The plan must be set before the fragment's activity is
 * created, because initView reads it once in onActivityCreated. With no plan, only the start date
 * is filled.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.braredor.common.dialog.BaseDialogFragment;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.scan.scanningking.R;

public class SubscribeDialog extends BaseDialogFragment {
    ImageView close;
    TextView tvStartTime, tvEndTime, tvPrice, tvSubscribeOne;
    FufeiCommonPlanBean.PlanData currentData;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
    }

    /**
     * Stores the plan that initView reads; a call after the views are set up does not refresh
     * them.
     */
    public void setCurrentDate(FufeiCommonPlanBean.PlanData currentData) {
        this.currentData = currentData;
    }

    private void initView() {
        close = findViewById(R.id.close);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvPrice = findViewById(R.id.tv_price);
        tvSubscribeOne = findViewById(R.id.tv_subscribe_one);

        // The start date comes from XTimeUtil.name4 and the end date from getFetureDate with the
        // trial day count. Both prices are divided by 100 and turned into strings for the format
        // resources.
        tvStartTime.setText(XTimeUtil.name4());
        if (currentData != null) {
            tvEndTime.setText(XTimeUtil.getFetureDate(currentData.getTrial_days()));
            tvSubscribeOne.setText(String.format(mContext.getString(R.string.str_subscribe_one), currentData.getTrial_price() / 100 + "", currentData.getTrial_days() + ""));
            tvPrice.setText(String.format(mContext.getString(R.string.str_subscribe_four), currentData.getPrice() / 100 + ""));
        }
    }


    private void initListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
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
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // Width is the screen width less 50dp, the window is centered, and it enters with the
        // bottom-to-top animation style.
        params.width = UIUtils.getScreenWidth(mContext) - UIUtils.dp2px(mContext, 50);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_subscribe;
    }

}
