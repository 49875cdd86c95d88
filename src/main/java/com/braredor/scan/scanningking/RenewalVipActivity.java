/*
 * Shows the user's name, avatar and remaining membership days above a plan list, and starts
 * payment for the chosen plan. The pay view reports each selection through its callback into
 * currentPriceBean. Pressing pay either pays at once or opens the login dialog, and the
 * LOGIN_SUCCESS event later pays with that same stored plan. The header is refreshed on login,
 * logout and successful payment. The screen closes after payment or from the close button.
 */
package com.braredor.scan.scanningking;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.common.utils.DateUtils;
import com.braredor.common.utils.VipManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员续费：用户头像、昵称、会员到期时间，下面是续费方案
 */
public class RenewalVipActivity extends VipBaseActivity {

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_vip_day)
    TextView tvVipExpireDay;
    @BindView(R.id.payView)
    FufeiCommonPayView payView;
    @BindView(R.id.img_close)
    ImageView imgClose;

    private Unbinder unbinder;
    /**
     * This is the last plan reported by the pay view. It stays null until the view reports a
     * default or clicked plan, and a null value blocks both payment paths.
     */
    private FufeiCommonPlanBean.PlanData currentPriceBean = null;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_renewal;
    }

    @Override
    protected void init() {
        // Binding must run first, because every listener and setter below uses the bound views.
        unbinder = ButterKnife.bind(this);
        setStatisticsFatherNode("renewal_pay");
        // The web view is found by id here instead of through a bound field, and it is handed to
        // the base class.
        setWebview((WebView) findViewById(R.id.webView));
        setPayView(payView);
        payView.setVipTypeCode(FufeiCommonPayView.VipTypeCode.VIP);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .fitsLayoutOverlapEnable(true)
                .navigationBarColor(R.color.white)
                .init();

        setUserInfo();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        payView.setPayViewCallback(new FufeiCommonPayView.PayViewCallback() {
            @Override
            public void clickItem(FufeiCommonPlanBean.PlanData item) {
                currentPriceBean = item;
            }

            @Override
            public void defaultItem(FufeiCommonPlanBean.PlanData item) {
                currentPriceBean = item;
            }

            @Override
            public void clickPayButton(FufeiCommonPlanBean.PlanData item) {
                currentPriceBean = item;
                // The clicked item replaces the stored plan before this check, so a null item
                // stops here without paying.
                if (currentPriceBean == null) return;
                if (VipManager.INSTANCE.isLogin()) {
                    pay(currentPriceBean);
                } else {
                    // When the user is not logged in, the plan stays stored so that onReceiveEvent
                    // can pay with it once login succeeds.
                    FufeiCommonLoginDialog.Companion.launchActivity(RenewalVipActivity.this, "renewal_pay");
                }
            }

            @Override
            public void finishActivity() {
                finish();
            }

            @Override
            public void login() {
                FufeiCommonLoginDialog.Companion.launchActivity(RenewalVipActivity.this, "renewal_pay");
            }

            @Override
            public void countdownEnd() {
                // When the countdown ends, setPlanList runs again; init also ends with this call.
                setPlanList();
            }

            @Override
            public void getAgency(String type) {
                setMAgency(type);
            }
        });
        setPlanList();
    }

    /**
     * 头像、昵称和会员到期时间
     */
    private void setUserInfo() {
        String name = FufeiCommonDataUtil.getUserName(this);
        // An empty name falls back to the not-logged-in label. An empty avatar skips the Glide
        // load, so the view keeps whatever image it already shows.
        tvUserName.setText(TextUtils.isEmpty(name) ? getString(R.string.str_renewal_not_login) : name);
        String avatar = FufeiCommonDataUtil.getUserAvatar(this);
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into(imgAvatar);
        }
        String endDate = FufeiCommonDataUtil.getUserVipEndDate(this);
        // This is the number of milliseconds from now to the end date; zero or negative counts as
        // expired.
        long left = DateUtils.dateToStamp(endDate) - System.currentTimeMillis();
        if (left > 0) {
            // The value rounds up to whole days. With 36 hours left, (129600000 + 86399999) /
            // 86400000 = 2, and with one millisecond left it still shows 1.
            long days = (left + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000);
            tvVipExpireDay.setText(getString(R.string.str_renewal_vip_day, endDate, days));
        } else {
            tvVipExpireDay.setText(getString(R.string.str_renewal_vip_expired));
        }
    }

    @Override
    protected void paySuccess() {
        setUserInfo();
        finish();
    }

    @Override
    public int setPaySuccessDialogType() {
        return 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> message) {
        switch (message.getCode()) {
            case LOGIN_SUCCESS:
                setUserInfo();
                // Login triggers payment whenever a plan is stored, including one set only through
                // defaultItem, not just after the pay button was pressed.
                if (currentPriceBean != null) {
                    pay(currentPriceBean);
                }
                break;
            case LOGOUT:
                // Logout only refreshes the header, using whatever name, avatar and end date the
                // data util then returns.
                setUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pay view is released before unbind clears the field.
        if (payView != null) payView.release();
        if (unbinder != null) unbinder.unbind();
    }
}
