/*
 * Runs a paid-membership screen. init() binds the views, hands the web view and pay view to
 * VipBaseActivity, fills an auto-looping banner and an auto-scrolling horizontal strip from fixed
 * drawable arrays, and installs pay-view callbacks that keep the selected plan in
 * currentPriceBean. Payment starts from the pay button or, after a login event for a non-VIP user,
 * from the remembered plan. Every exit goes through finish(), which may first show a discount
 * dialog and otherwise opens MainActivity. isBack marks that the exit is already decided, and
 * getResources() pins the font scale to its default.
 */
package com.braredor.scan.scanningking;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.scan.scanningking.adapter.VipAdapter;
import com.braredor.scan.scanningking.bean.CommonModel;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuidePayActivity extends VipBaseActivity {

    public ImmersionBar mImmersionBar;

    Context mContext;

    @BindView(R.id.vip_recyclerView)
    AutoPollRecyclerView mRecyclerView;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.tv_resetPay)
    TextView resetPay;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.payView)
    FufeiCommonPayView payView;

    /**
     * Last plan reported by the pay view through its default selection, an item click or a pay
     * click. It is null until one arrives, and the login event only pays when it is set.
     */
    private FufeiCommonPlanBean.PlanData currentPriceBean = null;
    List<CommonModel> commonModelList = new ArrayList<>();
    private Integer[] imgList = {R.mipmap.ic_new_vip_one, R.mipmap.ic_new_vip_two, R.mipmap.ic_new_vip_three, R.mipmap.ic_new_vip_four,
                                    R.mipmap.ic_new_vip_five, R.mipmap.ic_new_vip_six, R.mipmap.ic_new_vip_seve, R.mipmap.ic_new_vip_eight,
                                    R.mipmap.ic_new_vip_nine, R.mipmap.ic_new_vip_ten, R.mipmap.ic_new_vip_eleven, R.mipmap.ic_new_vip_twelve};


    private Integer[] bannerList = {R.mipmap.ic_banner_one, R.mipmap.ic_banner_two, R.mipmap.ic_banner_three};
    private Unbinder unbinder;
    /**
     * Set once leaving is decided, after payment succeeds, when the pay view asks to finish, or
     * after the discount check. It lets finish() skip the discount dialog and go straight to
     * MainActivity.
     */
    private boolean isBack = false;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_guide_pay;
    }

    @Override
    protected void init() {
        StatisticsManager.INSTANCE.statistics("application","guide_pay");
        setStatisticsFatherNode("guide_pay");
        // Binding must come before anything below reads the @BindView fields, which stay null
        // until then.
        unbinder = ButterKnife.bind(this);
        mContext = getApplicationContext();
        setWebview((WebView) findViewById(R.id.webView));
        setPayView(payView);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .keyboardEnable(false)
                .fitsLayoutOverlapEnable(true)
                .navigationBarColor(R.color.white).init();

        initData();

        initViewListener();

        // Posted so it runs after layout, when the bottom bar has a real height. Padding the
        // scroll view by that height keeps its last content from sitting under the bar; for
        // example, a 150px bar gives 150px of bottom padding.
        llBottomLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = llBottomLayout.getHeight();
                scrollView.setPadding(0,0,0, height);
            }
        });

        // The restore-purchase link shows only when the environment check returns exactly 1; any
        // other value hides it.
        if(FufeiCommonDataUtil.INSTANCE.getHuaweiIsEnvReady(this)==1){
            resetPay.setVisibility(View.VISIBLE);
        }else {
            resetPay.setVisibility(View.GONE);
        }
    }

    @Override
    public int setPaySuccessDialogType() {
        // Tells VipBaseActivity which pay-success dialog type to use.
        return 1;
    }

    private void initData() {
        setBannerView();

        initVipAdapter();
    }

    private void setBannerView(){
        // Each banner page shows one drawable id from bannerList, stretched to fill the image view
        // with FIT_XY.
        mBanner.setAdapter(new BannerImageAdapter<Integer>(Arrays.asList(bannerList)) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer integer, int position, int size) {
                holder.imageView.setAdjustViewBounds(true);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView.setImageResource(integer);
            }
        });
        mBanner.isAutoLoop(true);
        mBanner.setIndicator(new CircleIndicator(this));
        mBanner.setScrollBarFadeDuration(1000);
        mBanner.setIndicatorSelectedColor(getColor(R.color.colorAccent));
        mBanner.start();
    }



    private void initViewListener(){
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

        // The pay view reports selection changes and actions through this callback.
        // currentPriceBean mirrors its selection so that the login event below can resume payment.
        payView.setPayViewCallback(new FufeiCommonPayView.PayViewCallback() {
            @Override
            public void login() {
                StatisticsManager.INSTANCE.statistics("guide_pay","guide_pay_login");
                FufeiCommonLoginDialog.Companion.launchActivity(GuidePayActivity.this,"guide_pay");
            }

            @Override
            public void countdownEnd() {
                setPlanList();
            }

            @Override
            public void finishActivity() {
                isBack = true;
                finish();
            }

            @Override
            public void getAgency(String agency) {
                setMAgency(agency);
            }

            @Override
            public void clickItem(FufeiCommonPlanBean.PlanData planData) {
                currentPriceBean = planData;
            }

            @Override
            public void defaultItem(FufeiCommonPlanBean.PlanData planData) {
                currentPriceBean = planData;
            }

            @Override
            public void clickPayButton(FufeiCommonPlanBean.PlanData selectItem) {
                currentPriceBean = selectItem;
                // A null selection from the pay view does nothing instead of starting a payment.
                if (currentPriceBean == null) {
                    return;
                }
                pay(currentPriceBean);
            }
        });
        setPlanList();
    }

    /**
     * 初始化会员等级适配器
     */
    private void initVipAdapter() {
        // imgList is a fixed twelve-entry array, so this branch runs. It lays the items out
        // horizontally with two decorations and then starts the strip's automatic scrolling.
        if (imgList.length > 0) {
            VipAdapter mVipAdapter = new VipAdapter(this, Arrays.asList(imgList));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
            ItemDecoration itemDecoration = new ItemDecoration(this, LinearLayoutManager.HORIZONTAL, 12, 10);
            itemDecoration.setDrawBorderTopAndBottom(true);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(mVipAdapter);
            mRecyclerView.start();
        }
    }

    @Override
    protected  void paySuccess(){
        isBack = true;
        finish();
    }


    @Override
    public void finish() {
        // For a non-VIP user whose exit is not yet decided, the pay view first gets a chance to
        // show a discount dialog, and if it does the activity stays open. Otherwise isBack is set
        // and finish() re-enters, this time taking the path that opens MainActivity before
        // closing.
        if (!VipManager.INSTANCE.isVip()&&!isBack){
            if (payView.checkShowDiscountsDialog()) return;
            isBack = true;
            finish();
            return;
        }
        // Each completed exit lands on MainActivity, including exits after payment or after a VIP
        // login.
        StartActivityUtil.startActivity(this, MainActivity.class, (String) null);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(); the null checks cover an init() that never bound views.
        // The pay view is released before unbind clears the field.
        if (payView!=null) payView.release();
        if (unbinder != null){unbinder.unbind();}
    }

    /**
     * 接收Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> message) {
        switch (message.getCode()) {
            case LOGIN_SUCCESS: {
                // A login that already makes the user VIP closes the screen. Otherwise the
                // statistics node switches to the login path, and the plan chosen before login is
                // paid for if one was chosen.
                if (VipManager.INSTANCE.isVip()){
                    finish();
                }else {
                    setStatisticsFatherNode("guide_pay_login");
                    if (currentPriceBean != null) {
                        pay(currentPriceBean);
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources() here resets a non-default font scale before the base class
        // handles the change.
        if (newConfig.fontScale!=1.0f){
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1.0 is replaced by a default Configuration, so system
        // font-size changes do not resize this screen's text. For example, a 1.3 scale is reset to
        // 1.0 on the next call, along with the other configuration fields.
        if (resources.getConfiguration().fontScale!=1.0f){
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }
}
