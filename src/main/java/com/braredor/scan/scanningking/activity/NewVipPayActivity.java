/*
 * Runs the paid-membership screen: it shows the plan list, a benefits grid and user comments, and
 * takes the user through payment. Tapping a pay button calls pay(), which asks the shared
 * FufeiCommonHttpRequest view model for a payment page and loads the returned pay_url into the
 * WebView. The WebViewClient hands non-web schemes to other apps. On return, onResume starts a
 * background poll of checkOrder that runs until isCheckComplete turns true. Login and payment
 * state live in static MyApplication flags, and they drive both the header text and whether the
 * overridden finish() shows a discount dialog before closing.
 */
package com.braredor.scan.scanningking.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.statisticslib.click.MoveActionClick;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.bean.FufeiCommonCheckOrderBean;
import com.jk.fufeicommon.bean.FufeiCommonHttpErrorBean;
import com.jk.fufeicommon.bean.FufeiCommonPayH5Bean;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.dialog.FufeiCommonTsDialog;
import com.jk.fufeicommon.event.FufeiCommonEventBusUtils;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.utils.FufeiCommonKFUtil;
import com.jk.fufeicommon.utils.FufeiCommonUtil;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.VipContentBean;
import com.braredor.common.utils.DateUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.TimeUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.MyClickSpan;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.dialog.DiscoutsDialog;
import com.braredor.common.view.imageloader.ILFactory;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.qxq.pay_dialog.PayResultDialog;
import com.qxq.utils.QxqDialogUtil;
import com.qxq.utils.QxqUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.formula.functions.T;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife; the layout comes from getLayoutId(). Field state here is written
 * from view callbacks, LiveData observers and one polling thread.
 */
public class NewVipPayActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;//用于加载h5
    @BindView(R.id.tv_pay)
    TextView bottomOpenVip;
    @BindView(R.id.time_layout)
    RelativeLayout timeLayout;
    @BindView(R.id.vip_pay_title)
    TextView vipPayLitle;

    @BindView(R.id.zfb_checkbox)
    CheckBox zfbCheckbox;
    @BindView(R.id.wx_checkbox)
    CheckBox wxCheckbox;
    @BindView(R.id.rv_vip)
    RecyclerView rvVip;
    @BindView(R.id.rv_user_comment)
    RecyclerView rvUserComment;
    @BindView(R.id.iv_back_to_top)
    ImageView ivBackToTop;
    @BindView(R.id.xieyi1)
    AppCompatTextView xieyi1;
    @BindView(R.id.rv_plan_list)
    RecyclerView rvPlanList;
    @BindView(R.id.tv_user_id)
    AppCompatTextView tvUserId;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.bottom_pay_container)
    RelativeLayout llBottomPayContainer;
    @BindView(R.id.ll_red_backpack_container)
    FrameLayout flRedBackpackContainer;
    @BindView(R.id.tv_red_backpack_price)
    AppCompatTextView tvRedBackpackPrice;
    @BindView(R.id.tv_red_backpack_content)
    AppCompatTextView tvRedBackpackContent;
    @BindView(R.id.tv_selected_type)
    AppCompatTextView tvSelectedType;
    @BindView(R.id.tv_selected_price)
    AppCompatTextView tvSelectedPrice;
    @BindView(R.id.tv_selected_original_cost)
    AppCompatTextView tvSelectedOriginalCost;
    @BindView(R.id.tv_count_down)
    CountdownView tvCountDown;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_count_down_tips)
    TextView tvCountDownTips;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_wexin)
    LinearLayout llWexin;
    @BindView(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @BindView(R.id.ll_open_vip)
    LinearLayout llOpenVip;

    /**
     * Loop condition for the polling thread. pay() sets it false. It returns to true on a
     * successful order check, when the result dialog is cancelled, or when the custom-service
     * button is used.
     */
    private boolean isCheckComplete = true;//订单状态检查是否结束
    /**
     * Set by pay() and read once in onResume, so each pay attempt starts at most one polling
     * thread when the screen comes back to the front.
     */
    private boolean isClickPay = false;
    /**
     * Plan price in whole units after dividing the stored value by 100; it is only used in the
     * payment-success report.
     */
    private int mPlanPrice = 0;
    /**
     * Order id taken from the pay-page response; checkOrder polls with this id, so polling before
     * a response arrives uses the empty string.
     */
    private String mOrderId = "";
    private String mPlanName = "";
    private String mPlanId = "";
    /**
     * Payment channel code sent to getPayH5: "0" matches the wx checkbox and "1" the zfb checkbox.
     * The discount dialog can also set it.
     */
    private String mAgency = "0";
    private PayResultDialog mPayResultDialog;//支付结果弹窗
    private ProgressDialog progressDialog;
    private FufeiCommonTsDialog tsDialog;
    private FufeiCommonHttpRequest httpRequest;
    /**
     * 1 means a pay click was interrupted by a login redirect. onResume then repeats the payment
     * once and sets this to -1.
     */
    private int clickType = 0; // 1：登录后继续支付
    /**
     * Index of the last tapped plan; only position 0 (the start value) lets the countdown block
     * show.
     */
    int itemClickPosition = 0;//item点击 记录点击的位置
    /**
     * Read from the "bundle_key" extra; when true, finish() posts "back_word_page" and opens
     * MainActivity before closing.
     */
    private boolean isSave = false;
    /**
     * Plan whose is_default is 1, captured while the plan list is bound. The pay buttons and
     * onResume pay with it.
     */
    private FufeiCommonPlanBean.PlanData currentData;
    /**
     * Plan list from local storage or the plan-list request; getPlanDataList shadows it with a
     * parameter of the same name.
     */
    List<FufeiCommonPlanBean.PlanData> list;

    @Override
    public void initView(Bundle savedInstanceState) {

        StatisticsUtils.getInstance(this)
                .onPageStatistics("20010", "0");

        // ViewModelProvider keyed by this activity, so later lookups of the same class from this
        // activity return this same instance and its LiveData.
        httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
        tsDialog = new FufeiCommonTsDialog(this);
        mPayResultDialog = new PayResultDialog(this);
        mPayResultDialog.setCanceledOnTouchOutside(false);
        progressDialog = new ProgressDialog(this);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//转盘
        progressDialog.setMessage("验证中...");
        setToolbarUp(toolbar, getString(R.string.str_vip_center), R.mipmap.ic_black_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_333333));
        Bundle args = getIntent().getBundleExtra("bundle_key");
        if (args != null) {
            isSave = args.getBoolean("is_save");
        }
        // getPayagency2 lists the enabled channels. A row is hidden when its code ("0" for the wx
        // row, "1" for the zfb row) is not contained in it.
        if (!FufeiCommonDataUtil.INSTANCE.getPayagency2(mContext).contains("0")) {
            llWexin.setVisibility(View.GONE);
        }
        if (!FufeiCommonDataUtil.INSTANCE.getPayagency2(mContext).contains("1")) {
            llZhifubao.setVisibility(View.GONE);
        }

        // The stored default channel picks the starting checkbox. "1" checks zfb and sets
        // selectPayType true; any other value falls back to wx with agency "0".
        if (FufeiCommonDataUtil.INSTANCE.getPayagency(mContext).equals("1")) {
            mAgency = "1";

            wxCheckbox.setChecked(false);
            zfbCheckbox.setChecked(true);

            selectPayType = true;
        } else {
            mAgency = "0";
            wxCheckbox.setChecked(true);
            zfbCheckbox.setChecked(false);

            selectPayType = false;

        }

    }

    @Override
    public void initData() {

        // The countdown only runs while TimeUtil says the limited-time offer is still valid;
        // otherwise the view is hidden and never started.
        if (TimeUtil.isShowRedBackpackActivity(this)) {  //判断是否在有效期内
            postTime();
        } else {  //不在有效期不显示倒计时
            tvCountDown.setVisibility(View.GONE);

        }

        // Plan list, benefits grid and comment list are bound here. The WebView is configured
        // last; it is first used once a pay-page response arrives.
        initTextSpan();
        initPlanAdapter();
        initVipAdapter();
        initCommonAdapter();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pay attempt leaves the screen (for example to an external payment app), so polling
        // starts when the user comes back rather than at click time.
        if (isClickPay) {
            new Thread(new MyThread()).start();
        }
        isClickPay = false;
        // Resumes a payment interrupted for login. It uses currentData, the plan selected in the
        // list, and resets clickType so it fires only once.
        if (clickType == 1) {
            clickType = -1;
            pay("" + currentData.getId(), currentData.getPrice() / 100, currentData.getShow_name());
        }
    }

    @Override
    public void initListener() {

        // Dark status-bar icons on a white bar; fitsSystemWindows keeps content below the status
        // bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0f)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll offsets from 1 to 400 leave visibility unchanged. The bottom pay bar and
                // back-to-top button appear after passing 400 and hide only when back at 0.
                if (scrollY == 0) {
                    llBottomPayContainer.setVisibility(View.GONE);
                    ivBackToTop.setVisibility(View.GONE);
                } else if (scrollY > 400) {
                    llBottomPayContainer.setVisibility(View.VISIBLE);
                    ivBackToTop.setVisibility(View.VISIBLE);
                }
            }
        });
        ivBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回到顶部
                scrollView.scrollTo(0, 0);
            }
        });

        // The checkbox listeners below fire inside these setChecked calls and overwrite mAgency
        // and selectPayType to match whichever box ends up checked. Tapping the row therefore
        // toggles the channel. Trace with wx checked: zfb becomes checked, its listener sets
        // agency "1" and selectPayType true.
        llWexin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType = false;
                if (wxCheckbox.isChecked()) {
                    mAgency = "0";
                    zfbCheckbox.setChecked(true);
                    wxCheckbox.setChecked(false);
                } else {
                    mAgency = "1";
                    zfbCheckbox.setChecked(false);
                    wxCheckbox.setChecked(true);

                }
            }
        });
        // Same toggle as the wx row, mirrored. With zfb checked, tapping unchecks zfb, whose
        // listener re-checks wx and sets agency "0" and selectPayType false.
        llZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType = true;
                if (zfbCheckbox.isChecked()) {
                    mAgency = "1";
                    zfbCheckbox.setChecked(false);
                    wxCheckbox.setChecked(true);
                } else {
                    mAgency = "0";
                    zfbCheckbox.setChecked(true);
                    wxCheckbox.setChecked(false);

                }

            }
        });
        // The two listeners keep exactly one box checked: unchecking one re-checks the other.
        // setChecked with the current value fires no callback, so the pair does not loop.
        wxCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mAgency = "0";
                    zfbCheckbox.setChecked(false);
                    selectPayType = false;
                } else {
                    zfbCheckbox.setChecked(true);
                }
            }
        });
        zfbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mAgency = "1";
                    wxCheckbox.setChecked(false);
                    selectPayType = true;
                } else {
                    wxCheckbox.setChecked(true);
                }
            }
        });
        // Buttons of the "not paid yet" dialog that the order-check observer shows.
        mPayResultDialog.setPayListener(new PayResultDialog.PayListener() {
            @Override
            public void cancle() {
                // Cancelling stops the polling thread by ending its loop condition.
                isCheckComplete = true;
            }

            @Override
            public void onOk() {
                mPayResultDialog.dismiss();
                //打开加载进度条
                mHandler.sendEmptyMessage(0);
                //检测支付状态
                httpRequest.checkOrder(mContext, mOrderId);
            }

            @Override
            public void onCustom() {
                isCheckComplete = true;
                FufeiCommonKFUtil.OpenCustom(NewVipPayActivity.this);
            }
        });

        httpRequest.getPayH5Data().observe(this, new Observer<FufeiCommonPayH5Bean>() {
            @Override
            public void onChanged(FufeiCommonPayH5Bean fufeiCommonPayH5Bean) {
                // Code 400 from the pay-page request means no payment can start. Both dialog
                // buttons call the overridden finish(), so the discount dialog may still appear
                // before closing.
                if (fufeiCommonPayH5Bean != null && fufeiCommonPayH5Bean.getCode() == 400) {
                    mHandler.sendEmptyMessage(1);
                    tsDialog.setMessage(fufeiCommonPayH5Bean.getMsg())
                            .setBtn1Text("确定")
                            .setBtn1TextColor(ContextCompat.getColor(mContext, R.color.black))
                            .setBtn2Text("取消")
                            .setBtn2TextColor(ContextCompat.getColor(mContext, R.color.black9))
                            .setCallBack(new FufeiCommonTsDialog.TsDialogCallBack() {
                                @Override
                                public void btn1() {
                                    finish();
                                }

                                @Override
                                public void btn2() {
                                    finish();
                                }
                            }).show();
                }
                // Only a response carrying payinfo starts payment. The order id is stored first so
                // the polling and manual checks use it, then the pay URL loads into the WebView.
                // Further navigation goes through mWebViewClient.
                if (webview != null && fufeiCommonPayH5Bean != null && fufeiCommonPayH5Bean.getData() != null && fufeiCommonPayH5Bean.getData().getPayinfo() != null) {
                    mOrderId = fufeiCommonPayH5Bean.getData().getId();
                    String url = fufeiCommonPayH5Bean.getData().getPayinfo().getPay_url();
                    webview.loadUrl(url);

                }

            }

        });
        httpRequest.getCheckOrderData().observe(this, new Observer<FufeiCommonCheckOrderBean>() {
            @Override
            public void onChanged(FufeiCommonCheckOrderBean fufeiCommonCheckOrderBean) {
                // Every check result hides the spinner, including results from the background poll
                // when no spinner is shown.
                mHandler.sendEmptyMessage(1);
                // Paid means code 200 and a non-empty end_date that is not earlier than now_date,
                // both parsed as "yyyy-MM-dd HH:mm:ss". Equal times count as paid. For example,
                // now "…10:00:00" with end "…10:00:00" passes.
                if (fufeiCommonCheckOrderBean != null && fufeiCommonCheckOrderBean.getCode() == 200 && fufeiCommonCheckOrderBean.getData() != null && !TextUtils.isEmpty(fufeiCommonCheckOrderBean.getData().getEnd_date()) && QxqUtils.date2TimeStamp(fufeiCommonCheckOrderBean.getData().getNow_date(), "yyyy-MM-dd HH:mm:ss") <= QxqUtils.date2TimeStamp(fufeiCommonCheckOrderBean.getData().getEnd_date(), "yyyy-MM-dd HH:mm:ss")) {
                    if (mPayResultDialog != null) {
                        mPayResultDialog.dismiss();
                    }
                    // Ends the polling loop before the success dialog is shown.
                    isCheckComplete = true;
                    QxqDialogUtil.getInstance().dialog().setTitle("提示")
                            .setMessage("支付成功!")
                            .setBtn1Text("确认")
                            .setBtn1Color(ContextCompat.getColor(mContext, R.color.colorAccent))
                            .setBtn1Listener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // PAY_SUCCESS is posted only when the user confirms the
                                    // dialog, then the screen closes through the overridden
                                    // finish().
                                    FufeiCommonEventBusUtils.post(new FufeiCommonEventMessage<>(FufeiCommonEventbusCode.PAY_SUCCESS, null));
                                    dialog.dismiss();
                                    finish();
                                }

                            })
                            .setBtn2Color(ContextCompat.getColor(mContext, R.color.black9))
                            .showDialog(NewVipPayActivity.this);

                    //更新VIP会员版本信息
                    FufeiCommonDataUtil.INSTANCE.saveUserVipTypeName(mContext, fufeiCommonCheckOrderBean.getData().getVipname());
                    FufeiCommonDataUtil.INSTANCE.saveUserVipEndDate(mContext, fufeiCommonCheckOrderBean.getData().getEnd_date());
                    // Channel label for the success report, chosen from mAgency; "wechat" is the
                    // starting value.
                    String type = "wechat";
                    if (mAgency == "0") {
                        type = "wechat";
                    } else {
                        type = "alipay";
                    }


                    //支付成功 上报
                    MoveActionClick.getInstance().postPay(mPlanPrice, type, mPlanId, mPlanName, FufeiCommonUtil.getSoftName(mContext),
                            FufeiCommonDataUtil.INSTANCE.getUserId(mContext),
                            FufeiCommonDataUtil.INSTANCE.getUserVipEndDate(mContext));


                } else {//未支付
                    // Any result that is not paid (a null bean, another code, a missing or past
                    // end date) shows the result dialog again. During polling this repeats about
                    // once a second until the user acts.
                    mPayResultDialog.show();
                }

            }
        });
        httpRequest.getErrorEvent().observe(this, new Observer<FufeiCommonHttpErrorBean>() {
            @Override
            public void onChanged(FufeiCommonHttpErrorBean fufeiCommonHttpErrorBean) {
                // A failed plan-list request closes the screen. A failed pay-page request hides
                // the spinner and shows an error dialog whose buttons both close the screen. Other
                // method names are ignored.
                if (fufeiCommonHttpErrorBean.getMethodName().equals("getPlanList")) {
                    finish();
                } else if (fufeiCommonHttpErrorBean.getMethodName().equals("getPayH5")) {
                    mHandler.sendEmptyMessage(1);
                    errordialog();
                }
            }
        });

        llOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.getInstance(mContext)
                        .onClickStatistics("20011", "1");

                // Nothing happens until the plan list has bound a default plan into currentData.
                if (currentData == null) {
                    return;
                }
                // Logged-out users go to login first. clickType 1 makes onResume continue the
                // payment after login.
                if (MyApplication.isLogin) {
                    pay("" + currentData.getId(), currentData.getPrice() / 100, currentData.getShow_name());
                } else {
                    clickType = 1;
                    FufeiCommonLoginActivity.Companion.launchActivity(mContext);
                }
            }
        });
        // Same flow as the top button; this one sits in the bottom bar that the scroll listener
        // shows.
        bottomOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.getInstance(mContext)
                        .onClickStatistics("20011", "1");

                if (currentData == null) {
                    return;
                }
                if (MyApplication.isLogin) {
                    pay("" + currentData.getId(), currentData.getPrice() / 100, currentData.getShow_name());
                } else {
                    clickType = 1;
                    FufeiCommonLoginActivity.Companion.launchActivity(mContext);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_pay_new;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // mWebViewClient must be set before the pay URL is loaded so redirects to app schemes are
        // intercepted.
        webview.setWebViewClient(this.mWebViewClient);
        final WebSettings localWebSettings = webview.getSettings();
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        localWebSettings.setSupportZoom(true);
        // 不显示缩放按钮
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setSupportMultipleWindows(false);
        localWebSettings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are switched on for the pay page loaded here; file access and
        // mixed HTTP/HTTPS content are also allowed.
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setGeolocationEnabled(true);
        localWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        localWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

    }


    /**
     * Set when the discount dialog is closed so the next finish() call skips the dialog and really
     * finishes.
     */
    private boolean isBack = false;

    //初始化套餐列表
    private void initPlanAdapter() {
        // An empty cached list triggers a network request. The observer rebuilds the adapter when
        // the list arrives; otherwise the cached list is bound at once.
        list = FufeiCommonDataUtil.getPlanList(this);
        if (list.size() == 0) {
            // Resolves to the same view model instance as the field, since both are keyed by this
            // activity and class; the local name shadows the field.
            FufeiCommonHttpRequest httpRequest = ViewModelProviders.of(this).get(FufeiCommonHttpRequest.class);
            httpRequest.getPlanListData().observe(NewVipPayActivity.this, list1 -> {
                list = list1;
                getPlanDataList(list);

            });
            httpRequest.getPlanList(this);
        } else {
            getPlanDataList(list);
        }
    }

    private void getPlanDataList(List<FufeiCommonPlanBean.PlanData> list) {
        // The red-packet banner is always based on the first plan, not the selected one.
        if (list != null && list.size() > 0) {
            setRedBackpack(list.get(0));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPlanList.setLayoutManager(layoutManager);

        CommonBaseRVAdapter adapter = new CommonBaseRVAdapter<FufeiCommonPlanBean.PlanData>(R.layout.adapter_vip_plan, list) {
            @Override
            protected void convertData(BaseViewHolder helper, FufeiCommonPlanBean.PlanData item) {
                if (item != null) {
                    FrameLayout flContainer = helper.getView(R.id.fl_container);
                    LinearLayout rootView = helper.getView(R.id.rootView);
                    int dp = UIUtils.getXmlDp(R.dimen.dp_6_5);
                    // Exactly three plans fill the width. Each is screen width / 3.1 minus dp, the
                    // last one a further dp narrower to leave room for its right margin. Example
                    // with a 1080 px screen and dp = 17: 1080/3.1 ≈ 348.4, minus 17 gives 331 px,
                    // and the last item gets 314 px.
                    if (list.size() == 3) {
                        int itemWidth = (int) (UIUtils.getWidth(mContext) / 3.1 - dp);
                        if (helper.getLayoutPosition() == list.size() - 1) {
                            itemWidth = itemWidth - dp;
                        }
                        flContainer.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = dp;
                        if (helper.getLayoutPosition() == list.size() - 1) {
                            layoutParams.rightMargin = dp;
                        }
                        rootView.setLayoutParams(layoutParams);
                    } else if (list.size() < 3) {
                        int itemWidth = UIUtils.getWidth(mContext) / 2;
                        rootView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        flContainer.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getXmlDp(R.dimen.dp_120), ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = dp;
                        if (helper.getLayoutPosition() == list.size() - 1) {
                            layoutParams.rightMargin = dp;
                        }
                        rootView.setLayoutParams(layoutParams);

                        flContainer.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getWidth(NewVipPayActivity.this) / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // Prices are stored in hundredths and divided with integer division, so 1990
                    // shows as 19 and any remainder is dropped.
                    int originalPrice = item.getOriginal_price() / 100;
                    int price = item.getPrice() / 100;
                    AppCompatTextView originalCost = helper.getView(R.id.tv_Vip_original_cost);
                    originalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    originalCost.getPaint().setAntiAlias(true);
                    originalCost.setText("原价" + originalPrice + "元");
                    helper.setText(R.id.tv_vip_price, price + "");
                    helper.setText(R.id.tv_vip_name, item.getName());
                    helper.setText(R.id.tv_Vip_content, item.getSlogan() == null ? "" : item.getSlogan());
                    // The countdown block depends only on itemClickPosition and the offer window,
                    // so every bound item sets it the same way. It is visible only while the first
                    // plan is chosen (or none has been tapped).
                    if (itemClickPosition == 0 && TimeUtil.isShowRedBackpackActivity(mContext)) {
                        timeLayout.setVisibility(View.VISIBLE);
                        vipPayLitle.setPadding(0, 8, 0, 0);
                    } else {
                        timeLayout.setVisibility(View.GONE);
                        vipPayLitle.setPadding(0, 0, 0, 0);
                    }
                    // Original price is hidden (INVISIBLE, keeping its space) when it equals the
                    // sale price after the integer division.
                    if (originalPrice == price) {
                        originalCost.setVisibility(View.INVISIBLE);
                    } else {
                        originalCost.setVisibility(View.VISIBLE);
                    }
                    // A non-empty description turns the flash-sale label on and uses it as the
                    // label text.
                    if (!TextUtils.isEmpty(item.getDescription())) {
                        helper.setVisible(R.id.iv_flash_sale, true);
                        helper.setText(R.id.iv_flash_sale, item.getDescription());
                    } else {
                        helper.setVisible(R.id.iv_flash_sale, false);
                    }

                    helper.getView(R.id.ll_root);
                    // Binding the selected plan also updates currentData and the bottom summary.
                    // Selecting a plan therefore takes effect only after the adapter rebinds.
                    if (item.is_default() == 1) {
                        currentData = item;

                        tvSelectedPrice.setText(item.getPrice() / 100 + "");
                        tvSelectedType.setText("已选" + item.getName());
                        tvSelectedOriginalCost.setText("原价" + item.getOriginal_price() / 100 + "元");
                        tvSelectedOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                        tvSelectedOriginalCost.getPaint().setAntiAlias(true);
                        tvCountDownTips.setText(String.format(getString(R.string.tv_count_down_tips), item.getName()));
                        if (originalPrice == price) {
                            line.setVisibility(View.INVISIBLE);
                            tvSelectedOriginalCost.setVisibility(View.INVISIBLE);
                        } else {
                            line.setVisibility(View.VISIBLE);
                            tvSelectedOriginalCost.setVisibility(View.VISIBLE);
                        }
                        helper.setBackgroundRes(R.id.ll_root, R.drawable.drawable_vip_plan_selected_bg);
                        helper.setTextColor(R.id.tv_Vip_content, getResources().getColor(R.color.color_BC7346));
                        helper.setTextColor(R.id.tv_vip_name, getResources().getColor(R.color.color_BC7346));
                        helper.setTextColor(R.id.tv_vip_price_tips, getResources().getColor(R.color.color_CA8C39));
                        helper.setTextColor(R.id.tv_vip_price, getResources().getColor(R.color.color_CA8C39));
                        helper.setTextColor(R.id.tv_Vip_original_cost, getResources().getColor(R.color.color_999999));
                    } else {
                        helper.setBackgroundRes(R.id.ll_root, R.drawable.drawable_vip_plan_unselected_bg);
                        helper.setTextColor(R.id.tv_Vip_content, getResources().getColor(R.color.color_303030));
                        helper.setTextColor(R.id.tv_vip_name, getResources().getColor(R.color.color_333333));
                        helper.setTextColor(R.id.tv_vip_price_tips, getResources().getColor(R.color.color_CA8C39));
                        helper.setTextColor(R.id.tv_vip_price, getResources().getColor(R.color.color_CA8C39));
                        helper.setTextColor(R.id.tv_Vip_original_cost, getResources().getColor(R.color.color_999999));

                    }
                }
            }
        };
        rvPlanList.setAdapter(adapter);
        rvPlanList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears is_default on every plan and sets it on the tapped one, then rebinds all
                // rows. That rebind updates currentData, the highlight and the summary.
                itemClickPosition = position;
                FufeiCommonPlanBean.PlanData item = (FufeiCommonPlanBean.PlanData) adapter.getItem(position);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).set_default(0);
                }
                if (item != null) {
                    item.set_default(1);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    //设置红包中的值
    private void setRedBackpack(FufeiCommonPlanBean.PlanData data) {
        // Savings are computed in whole units. Example: original 9900 and price 4900 become 99 and
        // 49, so the banner shows 50 and the text receives "99" and "50".
        if (data != null) {
            int originalPrice = data.getOriginal_price() / 100;
            int reduce = originalPrice - data.getPrice() / 100;
            tvRedBackpackPrice.setText(reduce + "");
            tvRedBackpackContent.setText(String.format(getString(R.string.str_vip_activity), originalPrice + "", reduce + ""));

        }
    }

    private void initVipAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        rvVip.setLayoutManager(layoutManager);
        // The icon and text arrays are read in parallel by index; the content array's length sets
        // the count, so the icon array needs at least as many entries.
        TypedArray content = this.getResources().obtainTypedArray(R.array.vip_item_content);
        TypedArray icons = this.getResources().obtainTypedArray(R.array.vip_item_icon);

        List<VipContentBean> vipContentBeans = new ArrayList<>();
        for (int i = 0; i < content.length(); i++) {
            vipContentBeans.add(new VipContentBean(icons.getDrawable(i), content.getString(i)));
        }
        // Both TypedArrays are recycled only after all drawables and strings are copied into the
        // beans.
        content.recycle();
        icons.recycle();
        CommonBaseRVAdapter adapter = new CommonBaseRVAdapter<VipContentBean>(R.layout.adapter_vip_content, vipContentBeans) {
            @Override
            protected void convertData(BaseViewHolder helper, VipContentBean item) {
                if (item != null) {
                    helper.setImageDrawable(R.id.iv_icon, item.getDrawableId());
                    helper.setText(R.id.tv_content, item.getContent());
                }
            }
        };
        rvVip.setAdapter(adapter);
    }

    private void initCommonAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvUserComment.setLayoutManager(layoutManager);


        // Three parallel arrays drive the comment list; the avatar array's length sets the count,
        // and titles and contents must be at least as long.
        TypedArray avatars = this.getResources().obtainTypedArray(R.array.vip_item_common_avatar);
        TypedArray titles = this.getResources().obtainTypedArray(R.array.vip_item_common_title);
        TypedArray contents = this.getResources().obtainTypedArray(R.array.vip_item_common_content);

        List<VipContentBean> vipContents = new ArrayList<>();
        for (int i = 0; i < avatars.length(); i++) {
            vipContents.add(new VipContentBean(avatars.getDrawable(i), titles.getString(i), contents.getString(i)));
        }
        avatars.recycle();
        titles.recycle();
        contents.recycle();
        CommonBaseRVAdapter adapter = new CommonBaseRVAdapter<VipContentBean>(R.layout.adapter_vip_user_comment, vipContents) {
            @Override
            protected void convertData(BaseViewHolder helper, VipContentBean item) {
                if (item != null) {
                    helper.setImageDrawable(R.id.iv_comment_avatar, item.getDrawableId());
                    helper.setText(R.id.tv_comment_name, item.getTitle());
                    helper.setText(R.id.tv_comment_conent, item.getContent());
                    View line = helper.getView(R.id.line);
                    // The divider is hidden under the last comment only.
                    if (helper.getPosition() == vipContents.size() - 1) {
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        rvUserComment.setAdapter(adapter);
        // Nested scrolling is off so vertical drags go to the outer NestedScrollView. The
        // PagerSnapHelper snaps the list to one item at a time.
        rvUserComment.setNestedScrollingEnabled(false);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvUserComment);


    }

    private void initTextSpan() {
        if (MyApplication.isLogin) {
            String userName = FufeiCommonDataUtil.INSTANCE.getUserName(mContext);
            String userId = FufeiCommonDataUtil.INSTANCE.getUserId(mContext);
        } else {
            tvUserName.setText("普通用户");
            tvUserId.setText("您当前为非会员，开通立享VIP特权");
        }

        // A non-empty JWT decides the logged-in header (avatar, name, formatted id and agreement
        // text). Otherwise the header gets the default texts and a login link.
        if (!TextUtils.isEmpty(FufeiCommonDataUtil.INSTANCE.getJWT(mContext))) {
            String userName = FufeiCommonDataUtil.INSTANCE.getUserName(mContext);
            String userId = FufeiCommonDataUtil.INSTANCE.getUserId(mContext);
            String avatar = FufeiCommonDataUtil.INSTANCE.getUserAvatar(mContext);

            ILFactory.getLoader().loadAvatar(ivThumb, avatar);

            tvUserName.setText(userName);
            tvUserId.setText(String.format(getString(R.string.str_user_Id), userId));
            xieyi1.setText(String.format(getString(R.string.str_vip_login_user_info), userName, userId));
        } else {
            tvUserName.setText("普通用户");
            tvUserId.setText("您当前为非会员，开通立享VIP特权");
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append("已有VIP账号，去登录");
            // The span covers characters 8 to 11, the last three characters of the 11-character
            // text; only they open the login screen.
            span.setSpan(new MyClickSpan(mContext, true) {
                @Override
                public void onClick(@NonNull View widget) {
                    super.onClick(widget);
                    FufeiCommonLoginActivity.Companion.launchActivity(mContext);
                }
            }, 8, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Transparent highlight hides the press colour; LinkMovementMethod is needed for the
            // span's onClick to receive taps.
            xieyi1.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
            xieyi1.setMovementMethod(LinkMovementMethod.getInstance());
            xieyi1.setHintTextColor(Color.TRANSPARENT);
            xieyi1.setText(span);
        }
    }

    /**
     * 控制加载进度条的显示与隐藏
     */
    private Handler mHandler = new Handler() {
        // Created on the main thread, so messages run there. 1 hides the spinner if it is showing
        // and 0 shows it; other codes are ignored.
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if (msg.what == 0) {
                progressDialog.show();//显示进度条
            }

        }
    };

    /**
     * 获取支付链接
     */
    private void pay(String planId, int planPrice, String planName) {
        // Shows the spinner until the pay-page observer or the error observer sends message 1.
        progressDialog.setMessage("获取支付链接...");//进度条改名字
        progressDialog.show();//显示进度条
        // Arms the polling loop and the onResume trigger before the request, so leaving for
        // payment always leads to polling.
        isCheckComplete = false;
        isClickPay = true;
        // Plan id, price and name are kept for the success report made by the order-check
        // observer.
        mPlanId = planId;
        mPlanPrice = planPrice;
        mPlanName = planName;
        httpRequest.getPayH5(mContext, planId, mAgency);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Web links stay in this WebView, with the current page sent as Referer when one is
            // loaded.
            if (s.startsWith("http://") || s.startsWith("https://")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();

                if (webView.getUrl() != null) {
                    extraHeaders.put("Referer", webView.getUrl());
                }
                webView.loadUrl(s, extraHeaders);
            } else {
                // Any other scheme is opened as a browsable VIEW intent with component and
                // selector cleared. A failure such as no matching app is only logged.
                mHandler.sendEmptyMessage(1);
                try {
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Always returns true, so the WebView never loads a URL on its own; every navigation
            // goes through the branches above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    /***
     * 轮询订单支付状态
     */
    class MyThread implements Runnable {
        @Override
        public void run() {
            // Runs off the main thread and calls checkOrder once per second until isCheckComplete
            // becomes true. Results arrive through the check-order LiveData observer.
            while (!isCheckComplete) {
                httpRequest.checkOrder(mContext, mOrderId);
                try {
                    // An interrupt is logged and the loop goes on; only isCheckComplete ends it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Both buttons close the screen through the overridden finish().
     */
    private void errordialog() {
        tsDialog.setMessage("请求出错，请稍后再试！")
                .setBtn1Text("确定")
                .setBtn1TextColor(ContextCompat.getColor(mContext, R.color.black))
                .setBtn2Text("取消")
                .setBtn2TextColor(ContextCompat.getColor(mContext, R.color.black9))
                .setCallBack(new FufeiCommonTsDialog.TsDialogCallBack() {
                    @Override
                    public void btn1() {
                        finish();
                    }

                    @Override
                    public void btn2() {
                        finish();
                    }
                }).show();
    }

    boolean selectPayType = false;

    @Override
    public void finish() {

        // Non-VIP users who have not dismissed the offer get the discount dialog instead of
        // closing while the offer window is valid. isBack, set by onClose, lets the second call
        // through.
        if (!MyApplication.isVip && !isBack) {
            if (TimeUtil.isShowRedBackpackActivity(this)) {
                DiscoutsDialog dialog = new DiscoutsDialog();
                dialog.setOnDialogClickListener(new DiscoutsDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirm(String selectType, FufeiCommonPlanBean.PlanData item) {
                        mAgency = selectType;
                        if (item != null) {
                            StatisticsUtils.getInstance(mContext)
                                    .onClickStatistics("20011", "2");
                            if (MyApplication.isLogin) {
                                pay("" + item.getId(), item.getPrice() / 100, item.getShow_name());
                            } else {
                                clickType = 1;
                                FufeiCommonLoginActivity.Companion.launchActivity(mContext);
                            }
                        }
                    }

                    @Override
                    public void onClose() {
                        isBack = true;
                        dialog.dismiss();
                        finish();

                    }
                });
                dialog.setPaySelectType(selectPayType);
                // The dialog is not shown if the activity is already finishing, but return still
                // skips super.finish() in both cases.
                if (!isFinishing()) {
                    dialog.show(getSupportFragmentManager(), "");
                }
                return;
            }
            // With isSave set, the "back_word_page" event is posted and MainActivity is started
            // before this screen closes.
            if (isSave) {
                EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
                StartActivityUtil.startActivity(mContext, MainActivity.class);
            }
            super.finish();
            return;
        }
        // VIP users and calls after the offer is closed take this path and finish without the
        // dialog.
        if (isSave) {
            EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
            StartActivityUtil.startActivity(mContext, MainActivity.class);
        }


        super.finish();
    }

    private void postTime() {
        // The end time is the stored start plus the stored duration. The countdown gets the
        // remaining milliseconds, for example start + 3,600,000 read 600,000 ms after start leaves
        // 3,000,000.
        long startTime = FufeiCommonDataUtil.INSTANCE.getTimeLimitStartTime(this);
        long endTime = startTime + FufeiCommonDataUtil.INSTANCE.getTimeLimitDuration(this);
        tvCountDown.start(endTime - System.currentTimeMillis());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onReceiveEvent(FufeiCommonEventMessage<T> message) {
        // Keeps the static login and VIP flags in step with login events from the shared event
        // bus.
        switch (message.getCode()) {
            case LOGIN_SUCCESS:
                // A VIP end date later than now marks the user as VIP and closes the screen;
                // finish() then skips the discount dialog because isVip is true.
                long time = DateUtils.dateToStamp(FufeiCommonDataUtil.INSTANCE.getUserVipEndDate(this));
                if (time > System.currentTimeMillis()) {
                    MyApplication.isVip = true;
                    finish();
                } else {
                    MyApplication.isVip = false;
                    initTextSpan();
                }
                // When isPay is false the user is treated as VIP whatever the end date.
                if (!MyApplication.isPay) {
                    MyApplication.isVip = true;
                }
                String jwt = FufeiCommonDataUtil.INSTANCE.getJWT(this);

                // The login flag follows the stored JWT, so it is updated after initTextSpan has
                // already run for this event.
                if (!TextUtils.isEmpty(jwt)) {
                    MyApplication.isLogin = true;
                } else {
                    MyApplication.isLogin = false;
                }
                break;
            // Logout clears both flags; the header is not redrawn here.
            case LOGOUT:

                MyApplication.isVip = false;
                MyApplication.isLogin = false;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the view is torn down.
        tvCountDown.stop();
        super.onDestroy();

    }
}
