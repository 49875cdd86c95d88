/*
 * Shows the VIP purchase screen: a looping banner, an auto-scrolling strip of feature images, and
 * a pay view that lists plans and reports the user's choices back through a callback. init binds
 * the views, reads the caller's statistics source from the intent, fills the lists and wires the
 * callbacks. The chosen plan is kept in currentPriceBean, so payment can resume when an EventBus
 * login-success message arrives. finish is guarded by isBack, isSave and VIP status, so a non-VIP
 * user leaving may first be routed through the pay view's discount dialog. Font scaling is forced
 * back to the default, so system font size does not enlarge text here.
 */
package com.braredor.scan.scanningking.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.VipManager;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.VipAdapter;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVipActivity extends VipBaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.vip_recyclerView)
    AutoPollRecyclerView mRecyclerView;

    @BindView(R.id.img_close)
    ImageView imgClose;//关闭按钮

    @BindView(R.id.mBanner)
    Banner mBanner;

    @BindView(R.id.payView)
    FufeiCommonPayView payView;

    @BindView(R.id.tv_resetPay)
    TextView resetPay;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    Context mContext;

    String fatherNode;

    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;

    public ImmersionBar mImmersionBar;
    /**
     * Read from the launch bundle; when true, finish closes at once without asking the pay view
     * about its discount dialog.
     */
    private boolean isSave;


    /**
     * Last plan reported by the pay view through the default-item, click or pay-button callbacks,
     * and reused to start payment after a login succeeds. It is null until the pay view reports
     * one.
     */
    private FufeiCommonPlanBean.PlanData currentPriceBean = null;

    @Override
    protected void init() {

        ARouter.getInstance().inject(this);

        setWebview(findViewById(R.id.webView));

        // Binding must come before payView, llBottomLayout and the other bound fields are used
        // below; until then they are null.
        unbinder = ButterKnife.bind(this);

        mContext = getApplicationContext();

        setPayView(payView);
        payView.setVipTypeCode(FufeiCommonPayView.VipTypeCode.VIP);

        // Callers may wrap is_save and statistics in a "bundle" extra or pass statistics directly;
        // in the second case isSave stays false.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            isSave = bundle.getBoolean("is_save");
            fatherNode = bundle.getString("statistics");
        } else {
            fatherNode = getIntent().getStringExtra("statistics");
        }

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .keyboardEnable(false)
                .fitsLayoutOverlapEnable(true)
                .navigationBarColor(R.color.white)
                .init();

        setBannerView();
        setAdapter();
        initViewListener();

        // Posted so that it runs after the bottom layout has been measured; its height then
        // becomes the scroll view's bottom padding, e.g. a 180 px bar gives 180 px of padding, so
        // content can scroll clear of it.
        llBottomLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = llBottomLayout.getHeight();
                scrollView.setPadding(0, 0, 0, height);
            }
        });


        // Logs the move from the caller's node to main_pay; the node later switches to
        // main_pay_login once a login succeeds.
        StatisticsManager.INSTANCE.statistics(fatherNode, "main_pay");
        setStatisticsFatherNode("main_pay");

        // The restore-purchase text is shown only when the Huawei environment check returns 1; any
        // other value hides it.
        if (FufeiCommonDataUtil.INSTANCE.getHuaweiIsEnvReady(this) == 1) {
            resetPay.setVisibility(View.VISIBLE);
        } else {
            resetPay.setVisibility(View.GONE);
        }
    }

    private void setBannerView() {
        // Each banner item is a drawable resource id from bannerList, set directly on the image
        // view and stretched to fill it.
        mBanner.setAdapter(new BannerImageAdapter<Integer>(Arrays.asList(bannerList)) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                //图片加载自己实现
                holder.imageView.setAdjustViewBounds(true);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView.setImageResource(data);
            }
        });

        mBanner.isAutoLoop(true);
        mBanner.setIndicator(new CircleIndicator(this));
        mBanner.setScrollBarFadeDuration(1000);
        mBanner.setIndicatorSelectedColor(getColor(R.color.colorAccent));

        // start is called last, after the adapter and indicator are set.
        mBanner.start();

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_user_vip_s;
    }


    private Integer[] imgList = new Integer[]{R.mipmap.ic_new_vip_one, R.mipmap.ic_new_vip_two, R.mipmap.ic_new_vip_three, R.mipmap.ic_new_vip_four, R.mipmap.ic_new_vip_five, R.mipmap.ic_new_vip_six, R.mipmap.ic_new_vip_seve, R.mipmap.ic_new_vip_eight, R.mipmap.ic_new_vip_nine, R.mipmap.ic_new_vip_ten, R.mipmap.ic_new_vip_eleven, R.mipmap.ic_new_vip_twelve};

    private Integer[] bannerList = new Integer[]{R.mipmap.ic_banner_one, R.mipmap.ic_banner_two,  R.mipmap.ic_banner_three};


    private void initViewListener() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resetPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restorePurchase();
            }
        });

        payView.setPayViewCallback(new FufeiCommonPayView.PayViewCallback() {
            @Override
            public void login() {
                StatisticsManager.INSTANCE.statistics("main_pay", "main_pay_login");
                FufeiCommonLoginDialog.Companion.launchActivity(UserVipActivity.this, "main_pay");
            }

            @Override
            public void countdownEnd() {
                // When the pay view's countdown ends, the plan list is loaded again.
                setPlanList();
            }

            @Override
            public void finishActivity() {
                // isBack is set first so that the overridden finish closes immediately instead of
                // checking the discount dialog.
                isBack = true;
                finish();
            }

            @Override
            public void getAgency(String mAgency) {
                setMAgency(mAgency);
            }

            @Override
            public void clickItem(FufeiCommonPlanBean.PlanData bean) {
                currentPriceBean = bean;
            }

            @Override
            public void defaultItem(FufeiCommonPlanBean.PlanData bean) {
                currentPriceBean = bean;
            }

            @Override
            public void clickPayButton(FufeiCommonPlanBean.PlanData bean) {
                currentPriceBean = bean;
                // A null bean means there is no plan to pay for, so nothing happens.
                if (currentPriceBean == null) return;
                // Without a login, the login screen opens and the bean stays stored; the
                // LOGIN_SUCCESS message then resumes payment with it.
                if (VipManager.INSTANCE.isLogin()) {
                    pay(currentPriceBean);
                } else {
                    //未登录  提示用户登录
                    FufeiCommonLoginDialog.Companion.launchActivity(UserVipActivity.this, "main");
                }
            }
        });

        // Plans are requested only after the callback is set, so the default-item and click
        // reports reach it.
        setPlanList();
    }

    private void setAdapter() {
        // imgList holds twelve ids, so this branch always runs.
        if (imgList.length > 0) {
            VipAdapter adapter = new VipAdapter(UserVipActivity.this, Arrays.asList(imgList));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
            // Added on top of the plain divider, this decoration also draws top and bottom
            // borders.
            ItemDecoration decoration = new ItemDecoration(this, DividerItemDecoration.HORIZONTAL, 12, 20);
            decoration.setDrawBorderTopAndBottom(true);
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.start();
        }
    }

    @Override
    protected void paySuccess() {
        // Sets isBack so that finish skips the discount check.
        isBack = true;
        finish();
    }

    @Override
    public void finish() {
        // Closes at once for VIP users, once isBack is set, or when launched with is_save.
        // Otherwise the pay view is asked about its discount dialog; if it returns false, isBack
        // is set and finish calls itself once more, now taking the first branch. If it returns
        // true, the activity stays open.
        if (VipManager.INSTANCE.isVip() || isBack || isSave) {
            super.finish();
        } else {
            if (!payView.checkShowDiscountsDialog()) {
                isBack = true;
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> message) {
        switch (message.getCode()) {
            case LOGIN_SUCCESS://登录成功
                if (VipManager.INSTANCE.isVip()) {
                    finish();
                } else {
                    setStatisticsFatherNode("main_pay_login");
                    if (currentPriceBean != null) {
                        pay(currentPriceBean);//登录成功后再次调起支付
                    }
                }
                break;
        }
    }

    /**
     * Declared here but shared by the callbacks, paySuccess and finish; once it is true, finish no
     * longer intercepts.
     */
    private boolean isBack = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pay view is released before unbind clears the field.
        if (payView != null) payView.release();
        // After this the bound view fields are null.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1 is replaced by a default configuration, so a system scale of
        // 1.3, for example, is reset to 1. The shared Resources object is updated in place on
        // every call that sees a non-default scale.
        if (resources.getConfiguration().fontScale != 1) {
            //非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults(); //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the reset before the superclass handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int setPaySuccessDialogType() {
        return 1;
    }

}
