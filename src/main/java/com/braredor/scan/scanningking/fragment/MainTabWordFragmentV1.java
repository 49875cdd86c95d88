/*
 * Builds the account tab, which shows either the signed-in user's avatar, name, ID and VIP status
 * or a sign-in prompt, and sends taps to the recycle bin, feedback, customer service, the two
 * agreement screens, login or profile, and the VIP purchase page. initData draws the header once
 * by passing getUserInfo's result to setViewData. getUserInfo returns null when no JWT is stored,
 * and setViewData draws the logged-out look for null. onReceiveEvent redraws the header after
 * login, logout and payment events, and first updates the shared MyApplication.isVip flag that
 * setViewData and the VIP row handler both read. The view fields are filled by
 * MainTabWordFragmentV1_ViewBinding, so they must be bound before initData or initListener runs.
 */
package com.braredor.scan.scanningking.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jk.fufeicommon.activity.FufeiCommonFeedbackActivity;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.activity.FufeiCommonUserInfoActivity;
import com.jk.fufeicommon.activity.FufeiCommonXYActivity;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.utils.FufeiCommonKFUtil;
import com.braredor.common.baseView.BaseFragment;
import com.braredor.common.bean.UserInfoBean;
import com.braredor.common.utils.AppKit;
import com.braredor.common.utils.DateUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.view.imageloader.ILFactory;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.RecoveryActivity;
import com.braredor.scan.scanningking.activity.VipPayActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabWordFragmentV1 extends BaseFragment {

    /**
     * VIP row that opens the purchase page. initData hides it when MyApplication.isPay is false,
     * and setViewData switches its title, subtitle and open button.
     */
    @BindView(R.id.ll_vip_container)
    LinearLayout llVipContainer;
    @BindView(R.id.tv_open_vip)
    AppCompatTextView tvOpenVip;
    @BindView(R.id.tv_vip_time)
    AppCompatTextView tvVipTime;
    @BindView(R.id.tv_vip_title)
    AppCompatTextView tvVipTitle;
    @BindView(R.id.iv_thumb)
    CircleImageView ivThumb;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_user_id)
    AppCompatTextView tvUserId;
    @BindView(R.id.ll_login_root)
    LinearLayout llLoginRoot;
    @BindView(R.id.ll_recycle_bin)
    LinearLayout llRecycleBin;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_customer)
    LinearLayout llCustomer;
    @BindView(R.id.ll_terms_for_usage)
    LinearLayout llTermsForUsage;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.ll_local_version)
    LinearLayout llLocalVersion;
    @BindView(R.id.tv_local_version)
    AppCompatTextView tvLocalVersion;

    @Override
    protected int getLayoutResource() {
        // Every @BindView ID in this class must exist in this layout, or the binding constructor
        // fails.
        return R.layout.activity_mine;
    }

    /**
     * Left empty because the views come from the bound fields and all filling happens in initData.
     */
    @Override
    protected void initView(ViewGroup previewContainer, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // getUserInfo returns null when no JWT is stored, and that null makes setViewData show the
        // sign-in prompt instead of a profile.
        setViewData(getUserInfo());

        // Prefixes the app version with "v", so a version of 2.3 is shown as v2.3.
        tvLocalVersion.setText(new StringBuilder().append("v").append(AppKit.getVersion()).toString());

        // With payment turned off, the VIP row is removed. onReceiveEvent matches this by forcing
        // isVip to true in the same case.
        if (!MyApplication.isPay) {
            llVipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        llRecycleBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recycle bin and feedback rows open their screen only when
                // BaseFragment.isFastClick() returns true. The customer-service, agreement, login
                // and VIP rows open theirs without this check.
                if (BaseFragment.isFastClick()) {
                    StartActivityUtil.startActivity(getContext(), RecoveryActivity.class);
                }
            }
        });

        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseFragment.isFastClick()) {
                    FufeiCommonFeedbackActivity.Companion.launchActivity(getLifecycleActivity());
                }
            }
        });

        llCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FufeiCommonKFUtil.OpenCustom(getLifecycleActivity());
            }
        });

        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both agreement rows open the same screen. This one passes type 2 and the terms
                // row passes 1.
                FufeiCommonXYActivity.Companion.launchActivity(getContext(), 2);
            }
        });

        llTermsForUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FufeiCommonXYActivity.Companion.launchActivity(getContext(), 1);
            }
        });

        llLoginRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored non-empty JWT is the login test here, the same test getUserInfo uses.
                // With a JWT the profile screen opens; without one, a page statistic is recorded
                // and then the login screen opens.
                if (!TextUtils.isEmpty(FufeiCommonDataUtil.getJWT(getContext()))) {
                    FufeiCommonUserInfoActivity.Companion.launchActivity(getContext());
                }else {
                    StatisticsUtils.getInstance(mActivity).onPageStatistics("9999101");

                    FufeiCommonLoginActivity.Companion.launchActivity(getContext());
                }
            }
        });

        llVipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler tests the MyApplication.isLogin flag rather than the stored JWT. A
                // logged-in VIP gets no action, so only logged-in non-VIP users reach the purchase
                // page.
                if (MyApplication.isLogin) {
                    //非vip身份则去充值页面
                    if (!MyApplication.isVip) {
                        StartActivityUtil.startActivity(getContext(), VipPayActivity.class);
                    }
                } else {
                    StatisticsUtils.getInstance(mActivity).onPageStatistics("9999101");

                    FufeiCommonLoginActivity.Companion.launchActivity(getContext());
                }
            }
        });
    }

    public void setViewData(UserInfoBean mInfo) {
        AppKit.getAppMetaData(getLifecycleActivity(), "APP_NAME");
        // A non-null bean means a JWT is stored. This branch shows the profile with 16sp normal
        // name text, while the else branch shows the default avatar and a bold 19sp sign-in
        // prompt.
        if (mInfo != null) {
            ILFactory.getLoader().loadAvatar(ivThumb, mInfo.getAvatar());
            tvUserName.setTextSize(16f);
            tvUserName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvUserName.setText(mInfo.getNickname() == null ? "" : mInfo.getNickname());
            // str_user_Id is a format string that takes the ID as text, and the "" + concatenation
            // turns the ID into that String.
            tvUserId.setText(String.format(getString(R.string.str_user_Id), "" + mInfo.getId()));
            tvUserId.setVisibility(View.VISIBLE);
            // The VIP look follows the shared isVip flag rather than the bean, so the flag must be
            // updated before this runs. onReceiveEvent does that before it calls here.
            if (MyApplication.isVip) {
                tvVipTitle.setText(mInfo.getVipName());
                tvVipTime.setVisibility(View.VISIBLE);
                // The expiry text is only rewritten when an end date is stored.
                if (!TextUtils.isEmpty(mInfo.getVipEndTime())) {

                    tvVipTime.setText(String.format(getString(R.string.str_vip_expired_time), mInfo.getVipEndTime()));
                }
                tvOpenVip.setVisibility(View.GONE);
            } else {
                tvVipTitle.setText(getString(R.string.str_open_vip));
                tvVipTime.setVisibility(View.VISIBLE);
                tvVipTime.setText(getString(R.string.str_open_vip_tips));
                tvOpenVip.setVisibility(View.VISIBLE);

            }
        } else {
            ivThumb.setImageResource(R.mipmap.ic_default_avatar);
            tvUserId.setVisibility(View.GONE);
            tvUserName.setText(getString(R.string.str_click_login));
            tvUserName.setTextSize(19f);
            tvUserName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvVipTitle.setText(getString(R.string.str_open_vip));
            tvVipTime.setVisibility(View.VISIBLE);
            tvVipTime.setText(getString(R.string.str_open_vip_tips));
            tvOpenVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a bean from the session values kept by FufeiCommonDataUtil. A missing or empty JWT
     * returns null, which setViewData treats as logged out.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean mInfo = new UserInfoBean();
        String jwt = FufeiCommonDataUtil.getJWT(getContext());
        if (TextUtils.isEmpty(jwt)) {
            return null;
        }
        String nickName = FufeiCommonDataUtil.getUserName(getContext());
        String avatar = FufeiCommonDataUtil.getUserAvatar(getContext());
        String id = FufeiCommonDataUtil.getUserId(getContext());
        String vipTitle = FufeiCommonDataUtil.getUserVipTypeName(getContext());
        String vipTime = FufeiCommonDataUtil.getUserVipEndDate(getContext());
        mInfo.setAvatar(avatar);
        mInfo.setId(id);
        mInfo.setJwt(jwt);
        mInfo.setNickname(nickName);
        mInfo.setVipEndTime(vipTime);
        mInfo.setVipName(vipTitle);
        return mInfo;
    }

    /**
     * EventBus delivers these events on the main thread (ThreadMode.MAIN), and the view updates in
     * setViewData need that thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(final FufeiCommonEventMessage<org.apache.poi.ss.formula.functions.T> event) {
        // LOGOUT and LOGIN_SUCCESS both recompute isVip and then fall through into PAY_SUCCESS, so
        // all three redraw the header. Other codes change nothing.
        switch (event.getCode()) {
            case LOGOUT:
            case LOGIN_SUCCESS:
                // The user counts as VIP while the stored end date is later than now. An end date
                // one day ahead gives true and one a minute ago gives false. Logout runs the same
                // check on whatever end date is stored at that moment.
                if (DateUtils.dateToStamp(FufeiCommonDataUtil.getUserVipEndDate(getContext())) > System.currentTimeMillis()) {
                    MyApplication.isVip = true;
                } else {
                    MyApplication.isVip = false;
                }
                // With payment turned off, every user counts as VIP, which overrides the date
                // check just made.
                if (!MyApplication.isPay) {
                    MyApplication.isVip = true;
                }
            case PAY_SUCCESS:
                // PAY_SUCCESS redraws without recomputing isVip, so the header shows whatever flag
                // value is current.
                setViewData(getUserInfo());
                break;
        }
    }
}
