/*
 * Runs a membership purchase screen: it shows the user's profile, a grid of plans read from cached
 * JSON, static benefit and review lists, and a countdown to the next day boundary. Tapping the
 * open button calls pay() with the plan picked in the grid. pay() requests a payment page whose
 * URL is loaded into the embedded WebView. WebViewClient hands non-web schemes to other apps. When
 * the activity resumes after that tap, a background loop checks the order each second until
 * success or a result-dialog choice sets isCheckComplete. Observers on the shared
 * FufeiCommonHttpRequest drive every later step: error dialogs, the success dialog, saving VIP
 * data and reporting the payment.
 */
package com.braredor.scan.scanningking.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jk.fufeicommon.activity.FufeiCommonXYActivity;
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
import com.jk.fufeicommon.utils.FufeiCommonGsonUtils;
import com.jk.fufeicommon.utils.FufeiCommonKFUtil;
import com.jk.fufeicommon.utils.FufeiCommonUtil;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.VipContentBean;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.MyClickSpan;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.RoundCornerImageView;
import com.braredor.common.view.imageloader.ILFactory;
import com.braredor.common.view.imageloader.ILoader;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.wechat.adbaselib.click.MoveActionClick;
import com.qxq.pay_dialog.PayResultDialog;
import com.qxq.utils.QxqDialogUtil;
import com.qxq.utils.QxqUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are injected through the BindView annotations, so they are only usable once the base class
 * has bound the layout from getLayoutId().
 */
public class VipPayActivity extends BaseActivity {

    @BindView(R.id.ll_login_root)
    LinearLayout llLoginRoot;
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.iv_thumb)
    RoundCornerImageView ivThumb;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_user_id)
    AppCompatTextView tvUserId;
    @BindView(R.id.tv_vip_tips)
    AppCompatTextView tvVipTips;
    @BindView(R.id.ll_open_vip)
    LinearLayout llOpenVip;
    @BindView(R.id.tv_count_down)
    AppCompatTextView tvCountDown;
    @BindView(R.id.rv_plan_list)
    RecyclerView rvPlanList;
    @BindView(R.id.rv_vip)
    RecyclerView rvVip;
    @BindView(R.id.rv_user_comment)
    RecyclerView rvUserComment;
    @BindView(R.id.xieyi1)
    AppCompatTextView xieyi1;
    @BindView(R.id.wx_checkbox)
    CheckBox wxCheckbox;
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;
    @BindView(R.id.zfb_checkbox)
    CheckBox zfbCheckbox;
    @BindView(R.id.tv_zfb_pay)
    TextView tvZfbPay;

    /**
     * Shared view-model whose LiveData streams (pay page, order check, errors) feed every observer
     * registered in initListener.
     */
    private FufeiCommonHttpRequest httpRequest;
    private FufeiCommonTsDialog tsDialog;
    private PayResultDialog mPayResultDialog;

    /**
     * True means no order polling is wanted; pay() clears it and a confirmed payment or a cancel
     * or contact choice in the result dialog sets it again, which ends MyThread's loop.
     */
    private boolean isCheckComplete = true;
    /**
     * Set by pay() so that the next onResume starts one polling thread; onResume then clears it so
     * later resumes do not start more threads.
     */
    private boolean isClickPay = false;
    private int mPlanPrice = 0;
    private String mOrderId = "";
    private String mPlanName = "";
    private String mPlanId = "";
    private String mAgency = "0";//0微信1支付宝
    private ProgressDialog progressDialog;

    //套餐Bean
    private FufeiCommonPlanBean.PlanData currentData;

    /**
     * When true, taken from the "is_save" flag of the launching bundle, finish() also sends a
     * "back_word_page" event and opens MainActivity.
     */
    private boolean isSave = false;

    /**
     * Message 0 shows the progress spinner and message 1 dismisses it, so any thread can switch
     * the spinner by sending an empty message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The isShowing check lets message 1 be sent repeatedly (several paths send it)
            // without dismissing a dialog that is not shown.
            if (msg.what == 1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if (msg.what == 0) {
                progressDialog.show();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_pay;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatisticsUtils.getInstance(mContext).onPageStatistics("9999102");
        StatisticsUtils.getInstance(mContext).onClickStatistics("20010");

        // These objects are created here and used by the listeners and observers set up in
        // initListener, so initView has to run before initListener.
        httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
        tsDialog = new FufeiCommonTsDialog(this);
        mPayResultDialog = new PayResultDialog(this);
        mPayResultDialog.setCanceledOnTouchOutside(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("验证中...");
        setToolbarUp(toolbar, getString(R.string.str_vip_center), R.mipmap.ic_white_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Without a "bundle_key" bundle, isSave keeps its false default and finish() behaves
        // normally.
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        if (bundle != null) {
            isSave = bundle.getBoolean("is_save");
        }
    }

    /**
     * Loads the profile fields saved in local storage, then builds the three lists, starts the
     * countdown and configures the WebView that pay() later fills.
     */
    @Override
    public void initData() {
        String userName = FufeiCommonDataUtil.getUserName(mContext);
        String userAvatar = FufeiCommonDataUtil.getUserAvatar(mContext);
        String userId = FufeiCommonDataUtil.getUserId(mContext);

        ILFactory.getLoader().loadCirImageView(ivThumb, userAvatar, ILoader.Options.defaultOptions());
        tvUserName.setText(userName);
        tvUserId.setText(String.format(getString(R.string.str_user_Id), userId));
        initTextSpan();
        initPlanAdapter();
        initVipAdapter();
        initCommonAdapter();
        // Starts the once-a-second countdown; onDestroy removes its callback.
        postTime();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the payment app resumes this activity, so this is where the once-a-second
        // order checks begin after a pay tap.
        if (isClickPay) {
            new Thread(new MyThread()).start();
        }
        isClickPay = false;
    }

    @Override
    public void initListener() {
        // Tapping either label selects that payment agency ("0" or "1") and checks its box while
        // unchecking the other.
        tvWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAgency = "0";
                wxCheckbox.setChecked(true);
                zfbCheckbox.setChecked(false);
            }
        });
        tvZfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAgency = "1";
                wxCheckbox.setChecked(false);
                zfbCheckbox.setChecked(true);
            }
        });
        // The two box listeners keep exactly one box checked. Unchecking one checks the other,
        // whose own listener then sets mAgency and unchecks the first, which is already unchecked,
        // so the chain stops there.
        wxCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAgency = "0";
                    zfbCheckbox.setChecked(false);
                } else {
                    zfbCheckbox.setChecked(true);
                }
            }
        });
        zfbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAgency = "1";
                    wxCheckbox.setChecked(false);
                } else {
                    wxCheckbox.setChecked(true);
                }
            }
        });
        // Result dialog shown when an order check does not return code 200. Cancel and contact
        // both set isCheckComplete, which stops the polling loop.
        mPayResultDialog.setPayListener(new PayResultDialog.PayListener() {
            @Override
            public void cancle() {
                isCheckComplete = true;
            }

            // OK shows the spinner and asks for one more order check. The check observer then
            // hides the spinner and either confirms the payment or shows this dialog again.
            @Override
            public void onOk() {
                mPayResultDialog.dismiss();
                mHandler.sendEmptyMessage(0);
                httpRequest.checkOrder(mContext, mOrderId);
            }

            @Override
            public void onCustom() {
                isCheckComplete = true;
                //联系客服
                FufeiCommonKFUtil.OpenCustom(VipPayActivity.this);
            }
        });
        // Handles the pay-page reply. Code 400 hides the spinner and shows the server message in a
        // dialog whose two buttons both close the screen. A reply with pay info stores the order
        // id that polling uses and loads the pay URL.
        httpRequest.getPayH5Data().observe(this, new Observer<FufeiCommonPayH5Bean>() {
            @Override
            public void onChanged(FufeiCommonPayH5Bean fufeiCommonPayH5Bean) {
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
                // The order id must be stored before polling starts in onResume, or checkOrder
                // would be sent with the empty default id.
                if (webview != null && fufeiCommonPayH5Bean != null && fufeiCommonPayH5Bean.getData() != null
                        && fufeiCommonPayH5Bean.getData().getPayinfo() != null) {
                    mOrderId = fufeiCommonPayH5Bean.getData().getId();
                    String url = fufeiCommonPayH5Bean.getData().getPayinfo().getPay_url();
                    webview.loadUrl(url);
                }
            }
        });
        // Each check reply hides the spinner. Code 200 with a non-empty end date means success
        // only when the server's now_date is not after end_date. Any other reply, including null,
        // shows the result dialog.
        httpRequest.getCheckOrderData().observe(this, new Observer<FufeiCommonCheckOrderBean>() {
            @Override
            public void onChanged(FufeiCommonCheckOrderBean fufeiCommonCheckOrderBean) {
                mHandler.sendEmptyMessage(1);
                if (fufeiCommonCheckOrderBean != null && fufeiCommonCheckOrderBean.getCode() == 200) {
                    if (fufeiCommonCheckOrderBean.getData() != null &&
                            !TextUtils.isEmpty(fufeiCommonCheckOrderBean.getData().getEnd_date())) {
                        long now = QxqUtils.date2TimeStamp(fufeiCommonCheckOrderBean.getData().getNow_date(),
                                "yyyy-MM-dd HH:mm:ss");
                        long end = QxqUtils.date2TimeStamp(fufeiCommonCheckOrderBean.getData()
                                .getEnd_date(), "yyyy-MM-dd HH:mm:ss");
                        // Both dates are parsed with the same "yyyy-MM-dd HH:mm:ss" pattern, so
                        // membership counts as active up to and including the end instant. Code
                        // 200 with an empty end date, or with now after end, does nothing.
                        if (now <= end) {
                            if (mPayResultDialog != null) {
                                mPayResultDialog.dismiss();
                            }
                            isCheckComplete = true;
                            QxqDialogUtil.getInstance().dialog()
                                    .setTitle("提示")
                                    .setMessage("支付成功!")
                                    .setBtn1Text("确认")
                                    .setBtn1Color(ContextCompat.getColor(mContext, R.color.colorAccent))
                                    .setBtn1Listener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FufeiCommonEventBusUtils.post(new FufeiCommonEventMessage<>(FufeiCommonEventbusCode.PAY_SUCCESS, null));
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setBtn2Color(ContextCompat.getColor(mContext, R.color.black9))
                                    .showDialog(VipPayActivity.this);
                            // The VIP name and end date are saved before the report below, which
                            // reads the end date back from storage and so sends the value just
                            // saved.
                            FufeiCommonDataUtil.saveUserVipTypeName(mContext, fufeiCommonCheckOrderBean.getData().getVipname());
                            FufeiCommonDataUtil.saveUserVipEndDate(mContext, fufeiCommonCheckOrderBean.getData().getEnd_date());
                            // Agency "0" is reported as "wechat" and anything else as "alipay".
                            // The report also sends the price, id and name recorded by the most
                            // recent pay() call.
                            String agency = mAgency == "0" ? "wechat" : "alipay";
                            MoveActionClick.getInstance().postPay(mPlanPrice,
                                    agency,
                                    mPlanId,
                                    mPlanName,
                                    FufeiCommonUtil.getSoftName(mContext),
                                    FufeiCommonDataUtil.getUserId(mContext),
                                    FufeiCommonDataUtil.getUserVipEndDate(mContext)
                            );
                        }
                    }
                } else {
                    // Shown for any reply without code 200, which also covers a null reply.
                    mPayResultDialog.show();
                }
            }
        });
        // Only two request names are handled: a failed plan list load closes the screen, and a
        // failed pay-page request hides the spinner and shows the generic error dialog. Errors
        // from any other request are ignored.
        httpRequest.getErrorEvent().observe(this, new Observer<FufeiCommonHttpErrorBean>() {
            @Override
            public void onChanged(FufeiCommonHttpErrorBean error) {
                if (error.getMethodName().equals("getPlanList")) {
                    finish();
                } else if (error.getMethodName().equals("getPayH5")) {
                    mHandler.sendEmptyMessage(1);
                    errordialog();
                }
            }
        });
        // currentData is set only while the plan grid binds a default plan, so with no plans
        // loaded, or none marked default, this tap records the statistic and stops.
        llOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.getInstance(mContext).onClickStatistics("20011");
                if (currentData == null) return;
                // The price is divided with integer division, so a price of 1990 becomes an amount
                // of 19. The same division is used for the price shown in the plan grid.
                pay("" + currentData.getId(), (currentData.getPrice() / 100), currentData.getShow_name());
            }
        });
    }

    /**
     * Configures the page that pay() loads. JavaScript and DOM storage are on for the payment
     * page, and local file access is off. Navigation inside the page goes through mWebViewClient.
     */
    private void initWebView() {
        webview.setWebViewClient(mWebViewClient);
        final WebSettings webSetting = webview.getSettings();
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
    }

    /**
     * Builds the three-column plan grid from the plan JSON cached in app storage. If that JSON
     * gives no bean or no data list, no adapter is set and currentData stays null.
     */
    private void initPlanAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvPlanList.setLayoutManager(layoutManager);
        FufeiCommonPlanBean fufeiCommonPlanBean = FufeiCommonGsonUtils.fromJson
                (FufeiCommonDataUtil.INSTANCE.getPlanListJson(MyApplication.getInstance()), FufeiCommonPlanBean.class);
        if (fufeiCommonPlanBean != null && fufeiCommonPlanBean.getData() != null) {
            CommonBaseRVAdapter adapter = new CommonBaseRVAdapter<FufeiCommonPlanBean.PlanData>(R.layout.adapter_vip_plan,
                    fufeiCommonPlanBean.getData()) {
                @Override
                protected void convertData(BaseViewHolder helper, FufeiCommonPlanBean.PlanData item) {
                    if (item != null) {
                        helper.setText(R.id.tv_vip_price, "" + (item.getPrice() / 100));
                        helper.setText(R.id.tv_vip_name, item.getName());
                        helper.setText(R.id.tv_Vip_content, item.getSlogan() != null ? item.getSlogan() : "");
                        if (!TextUtils.isEmpty(item.getDescription())) {
                            helper.setVisible(R.id.iv_flash_sale, true);
                            helper.setText(R.id.iv_flash_sale, item.getDescription());
                        } else {
                            helper.setVisible(R.id.iv_flash_sale, false);
                        }
                        View rootView = helper.getView(R.id.ll_root);
                        // Binding decides the selection. The plan flagged default becomes
                        // currentData and is drawn full size with the selected background, while
                        // all other plans are shrunk to 95% with the unselected background.
                        if (item.is_default() == 1) {
                            currentData = item;
                            rootView.setScaleY(1.0f);
                            rootView.setScaleX(1.0f);
                            helper.setBackgroundRes(R.id.ll_root, R.drawable.drawable_vip_plan_selected_bg);
                        } else {
                            rootView.setScaleY(0.95f);
                            rootView.setScaleX(0.95f);
                            helper.setBackgroundRes(R.id.ll_root, R.drawable.drawable_vip_plan_unselected_bg);
                        }
                    }
                }
            };
            rvPlanList.setAdapter(adapter);
            // A tap clears the default flag on every plan, sets it on the tapped one and rebinds
            // all rows. The rebind is what moves currentData to the new plan.
            rvPlanList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FufeiCommonPlanBean.PlanData item = (FufeiCommonPlanBean.PlanData) adapter.getItem(position);
                    for (int i = 0; i < fufeiCommonPlanBean.getData().size(); i++) {
                        fufeiCommonPlanBean.getData().get(i).set_default(0);
                    }
                    if (item != null) {
                        item.set_default(1);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Benefit grid with four columns. Icon and text come from two parallel resource arrays read by
     * the same index.
     */
    private void initVipAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvVip.setLayoutManager(layoutManager);
        TypedArray content = this.getResources().obtainTypedArray(R.array.vip_item_content);
        TypedArray icon = this.getResources().obtainTypedArray(R.array.vip_item_icon);
        List<VipContentBean> list = new ArrayList<>();
        // The loop runs to the length of the content array, so the icon array needs at least that
        // many entries. Both arrays are recycled once the list is built, because the list already
        // holds the drawables and strings.
        for (int i = 0; i < content.length(); i++) {
            list.add(new VipContentBean(icon.getDrawable(i), content.getString(i)));
        }
        content.recycle();
        icon.recycle();
        CommonBaseRVAdapter adapter = new CommonBaseRVAdapter<VipContentBean>(R.layout.adapter_vip_content, list) {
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

    /**
     * Horizontal list of sample user reviews built from four parallel resource arrays: avatar,
     * title, id and content.
     */
    private void initCommonAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvUserComment.setLayoutManager(layoutManager);
        TypedArray avatar = this.getResources().obtainTypedArray(R.array.vip_item_common_avatar);
        TypedArray title = this.getResources().obtainTypedArray(R.array.vip_item_common_title);
        TypedArray id = this.getResources().obtainTypedArray(R.array.vip_item_common_id);
        TypedArray content = this.getResources().obtainTypedArray(R.array.vip_item_common_content);
        List<VipContentBean> list = new ArrayList<>();
        // The avatar array's length sets the number of reviews, so the title, id and content
        // arrays must each have at least that many entries.
        for (int i = 0; i < avatar.length(); i++) {
            list.add(new VipContentBean(avatar.getDrawable(i), title.getString(i), content.getString(i), id.getString(i)));
        }
        avatar.recycle();
        title.recycle();
        id.recycle();
        content.recycle();
        CommonBaseRVAdapter adapter = new CommonBaseRVAdapter<VipContentBean>(R.layout.adapter_vip_user_comment, list) {
            @Override
            protected void convertData(BaseViewHolder helper, VipContentBean item) {
                if (item != null) {
                    helper.setImageDrawable(R.id.iv_comment_avatar, item.getDrawableId());
                    helper.setText(R.id.tv_comment_name, item.getTitle());
                    helper.setText(R.id.tv_comment_id, String.format(VipPayActivity.this.getString(R.string.str_user_id), item.getId()));
                    helper.setText(R.id.tv_comment_conent, item.getContent());
                }
            }
        };
        rvUserComment.setAdapter(adapter);
        // Snapping makes each swipe settle on a single review card.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvUserComment);
    }

    /**
     * Makes the six characters inside the angle brackets of the agreement sentence (span indexes 9
     * up to 15) a clickable link to the agreement screen. The highlight color is transparent so a
     * tap leaves no visible highlight.
     */
    private void initTextSpan() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("开通会员代表接受《会员服务协议》");
        spannableString.setSpan(new MyClickSpan(mContext, mContext.getResources()
                .getColor(R.color.main_color), true) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                FufeiCommonXYActivity.Companion.launchActivity(VipPayActivity.this.mContext, 1);
            }
        }, 9, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        xieyi1.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
        xieyi1.setMovementMethod(LinkMovementMethod.getInstance());
        xieyi1.setHintTextColor(Color.TRANSPARENT);
        xieyi1.setText(spannableString);
    }

    /**
     * Starts a purchase. The spinner shows "fetching pay link" text, polling is armed for the next
     * onResume, and the plan id, amount and name are recorded for the success report before the
     * pay page is requested with the current agency.
     */
    private void pay(String planId, int amount, String name) {
        progressDialog.setMessage("获取支付链接...");
        progressDialog.show();
        // Clearing this before the request means MyThread loops until a confirmed payment or a
        // dialog choice sets it back.
        isCheckComplete = false;
        isClickPay = true;
        mPlanId = planId;
        mPlanPrice = amount;
        mPlanName = name;
        httpRequest.getPayH5(mContext, planId, mAgency);
    }

    /**
     * Generic request-failure dialog. Both buttons close the screen through the overridden
     * finish().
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

    /**
     * Every close path of this screen passes through here, including the dialogs, so with isSave
     * set each one also sends the event and opens MainActivity first.
     */
    @Override
    public void finish() {
        if (isSave) {
            EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
            StartActivityUtil.startActivity(mContext, MainActivity.class);
        }
        super.finish();
    }

    /**
     * Keeps http and https navigation inside the WebView and hands every other scheme to an
     * external app.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web links are reloaded by hand with the current page as Referer, because some
            // payment pages check it. Returning true stops the WebView from also loading the URL
            // itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                if (view.getUrl() != null) {
                    extraHeaders.put("Referer", view.getUrl());
                }
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // A non-web scheme means control is leaving for an external app, so the spinner is
            // hidden first.
            mHandler.sendEmptyMessage(1);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the intent resolved only by its URI
                // and the BROWSABLE category. If no app can handle it, the exception is printed
                // and the page stays as it is.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True in both outcomes, so the WebView never tries to load the non-web URL itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    /**
     * Polling loop started from onResume. It asks for an order check about once a second for as
     * long as isCheckComplete is false, and each reply arrives through the check-order observer.
     */
    class MyThread implements Runnable {

        @Override
        public void run() {
            // The flag is set to true on the main thread by the observer and dialog callbacks, and
            // this loop only sees that value on its next pass.
            while (!isCheckComplete) {
                httpRequest.checkOrder(mContext, mOrderId);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * End of the countdown in epoch milliseconds: the start of the next whole epoch day.
     */
    private long D2;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Rounds the current time up to the next multiple of 86,400,000 ms. For example, now =
     * 129,600,000 (1.5 days) gives day = 2 and D2 = 172,800,000. The first tick is then posted
     * after 10 ms.
     */
    private void postTime() {
        //计算时间差
        long day = System.currentTimeMillis() / (24 * 3600 * 1000) + 1;
        // The boundary is counted in whole epoch days, which are UTC days, not the device's local
        // midnight.
        D2 = day * (24 * 3600 * 1000);
        handler.postDelayed(runnableTime, 10);
    }

    /**
     * Each tick reposts itself one second later and shows the time left in hours, minutes and
     * seconds. The loop stops only when onDestroy removes this callback.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            //获取当前时间
            long date = System.currentTimeMillis();
            // Continuing the example above, diff = 43,200,000 ms gives h = 12, f = 0 and s = 0.
            long diff = D2 - date;
            long s = (diff / 1000) % 60;
            long f = (diff / (60 * 1000)) % 60;
            // Hours are not wrapped at 24. Since D2 lies less than one day ahead when it is set,
            // the value stays below 24 until D2 is passed.
            long h = diff / (60 * 60 * 1000);

            if (tvCountDown != null) {
                tvCountDown.setText("距优惠结束仅剩" + h + "小时" + f + "分" + s + "秒");
            }
            // After D2 has passed, diff is negative and Java's division and remainder give
            // negative parts, since D2 is not recomputed.
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };
    private Handler handler = new Handler();

    /**
     * Removes only the countdown callback, so the countdown cannot tick after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnableTime);
        }
    }
}
