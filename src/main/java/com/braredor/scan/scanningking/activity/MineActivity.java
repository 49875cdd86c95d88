/*
 * Shows the account page: the signed-in user's avatar, name, id and membership state, the app
 * version, and rows leading to the recycle bin, feedback, customer service, the terms and privacy
 * pages and login. User data is rebuilt on demand from values stored by FufeiCommonDataUtil, and a
 * stored JWT decides whether anyone is signed in. The MyApplication flags isPay, isVip and isLogin
 * are shared with the rest of the app; onReceiveEvent recomputes isVip after login or logout and
 * redraws the header through setViewData, which initData also calls.
 */
package com.braredor.scan.scanningking.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.activity.FufeiCommonUserInfoActivity;
import com.jk.fufeicommon.activity.FufeiCommonXYActivity;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.utils.FufeiCommonKFUtil;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.UserInfoBean;
import com.braredor.common.utils.AppKit;
import com.braredor.common.utils.DateUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.view.imageloader.ILFactory;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.poi.ss.formula.functions.T;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseActivity {


    /**
     * These fields are filled by MineActivity_ViewBinding from the ids in the annotations, so each
     * id must exist in the activity_mine layout.
     */
    @BindView(R.id.iv_mine_back)
    ImageView ivMineBack;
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
    @BindView(R.id.ll_container)
    ShadowLayout llContainer;
    @BindView(R.id.tv_local_version)
    AppCompatTextView tvLocalVersion;
    @BindView(R.id.ll_login_root)
    LinearLayout llLoginRoot;
    @BindView(R.id.iv_thumb)
    CircleImageView ivThumb;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_user_id)
    AppCompatTextView tvUserId;
    @BindView(R.id.tv_vip_title)
    AppCompatTextView tvVipTitle;
    @BindView(R.id.tv_vip_time)
    AppCompatTextView tvVipTime;
    @BindView(R.id.tv_open_vip)
    AppCompatTextView tvOpenVip;
    @BindView(R.id.ll_vip_container)
    LinearLayout llVipContainer;

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // getUserInfo returns null when no JWT is stored, which makes setViewData draw the
        // signed-out header.
        setViewData(getUserInfo());
        tvLocalVersion.setText("v" + AppKit.getVersion());

        // When isPay is false the membership block is hidden entirely.
        if (!MyApplication.isPay) {
            llVipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        ivMineBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llRecycleBin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity opens only when isFastClick() returns true; otherwise the tap is
                // dropped.
                if (isFastClick()) {
                    StartActivityUtil.startActivity(MineActivity.this, RecoveryActivity.class);
                }
            }
        });

        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    StartActivityUtil.startActivity(MineActivity.this, FeedBackActivity.class);
                }
            }
        });
        llCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FufeiCommonKFUtil.OpenCustom(MineActivity.this);
            }
        });
        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FufeiCommonXYActivity.Companion.launchActivity(mContext, 2);
            }
        });

        llTermsForUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FufeiCommonXYActivity.Companion.launchActivity(mContext, 1);
            }
        });

        llLoginRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored JWT counts as signed in and opens the profile; without one the click is
                // logged as statistics event 9999101 before the login screen opens.
                if (!TextUtils.isEmpty(FufeiCommonDataUtil.getJWT(mContext))) {
                    FufeiCommonUserInfoActivity.Companion.launchActivity(mContext);
                } else {
                    StatisticsUtils.getInstance(mContext).onClickStatistics("9999101");
                    FufeiCommonLoginActivity.Companion.launchActivity(mContext);
                }
            }
        });

        llVipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the isLogin flag rather than the JWT: a signed-in member's tap does
                // nothing, a signed-in non-member goes to the payment page, and anyone signed out
                // goes to login with the same statistics event as the header row.
                if (MyApplication.isLogin) {
                    if (!MyApplication.isVip) {
                        StartActivityUtil.startActivity(mContext, VipPayActivity.class);
                    }
                } else {
                    StatisticsUtils.getInstance(mContext).onClickStatistics("9999101");
                    FufeiCommonLoginActivity.Companion.launchActivity(mContext);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onReceiveEvent(FufeiCommonEventMessage<T> event) {
        switch (event.getCode()) {
            case LOGIN_SUCCESS:
            case LOGOUT: {
                //会员是否过期
                long endTime = DateUtils.dateToStamp(
                        FufeiCommonDataUtil.getUserVipEndDate(this));
                // Membership holds only while the stored end date, converted to a timestamp, lies
                // after the current time; an end date one day ahead sets isVip true, one a day
                // past sets it false.
                if (endTime > System.currentTimeMillis()) {
                    MyApplication.isVip = true;
                } else {
                    MyApplication.isVip = false;
                }

                // With isPay false every user is treated as a member, overriding the date check
                // above.
                if (!MyApplication.isPay){
                    MyApplication.isVip = true;
                }
            }
            // LOGIN_SUCCESS and LOGOUT have no break, so after updating isVip they fall through
            // here and redraw the header just as a payment success does.
            case PAY_SUCCESS: {
                setViewData(getUserInfo());
                break;
            }
        }
    }


    /**
     * Draws the header from a user bean, or the signed-out state when it is null; text size and
     * weight are set in both branches because the views keep whatever an earlier call left on
     * them.
     */
    public void setViewData(UserInfoBean userInfoBean) {
        AppKit.getAppMetaData(mContext, "APP_NAME");

        if (userInfoBean != null) {
            ILFactory.getLoader().loadAvatar(ivThumb, userInfoBean.getAvatar());
            tvUserName.setTextSize(16);
            tvUserName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvUserName.setText(userInfoBean.getNickname() == null ? "" : userInfoBean.getNickname());
            tvUserId.setText(String.format(getString(R.string.str_user_Id), userInfoBean.getId() + ""));
            tvUserId.setVisibility(View.VISIBLE);


            // The member branch reads the MyApplication flag, not the bean; when the end time is
            // empty the expiry line is made visible but keeps its previous text.
            if (MyApplication.isVip) {
                tvVipTitle.setText(userInfoBean.getVipName());
                tvVipTime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userInfoBean.getVipEndTime())) {
                    tvVipTime.setText(String.format(getString(R.string.str_vip_expired_time), userInfoBean.getVipEndTime()));
                }
                tvOpenVip.setVisibility(View.GONE);
            } else {
                tvVipTitle.setText(getString(R.string.str_open_vip));
                tvVipTime.setVisibility(View.VISIBLE);
                tvVipTime.setText(getString(R.string.str_open_vip_tips));
                tvOpenVip.setVisibility(View.VISIBLE);
            }

        } else {
            // Signed-out state: default avatar, no id line, a bold larger prompt in the name slot,
            // and the open-membership texts.
            ivThumb.setImageResource(R.mipmap.ic_default_avatar);
            tvUserId.setVisibility(View.GONE);
            tvUserName.setText(getString(R.string.str_click_login));
            tvUserName.setTextSize(19);
            tvUserName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvVipTitle.setText(getString(R.string.str_open_vip));
            tvVipTime.setVisibility(View.VISIBLE);
            tvVipTime.setText(getString(R.string.str_open_vip_tips));
            tvOpenVip.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds a fresh bean from stored account values on each call and returns null when the JWT is
     * null or empty; the other stored values are copied as they are, possibly empty.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean userInfoBean = new UserInfoBean();
        String jwt = FufeiCommonDataUtil.getJWT(mContext);
        if (TextUtils.isEmpty(jwt)) {
            return null;
        }
        String nickName = FufeiCommonDataUtil.getUserName(mContext);
        String userImg = FufeiCommonDataUtil.getUserAvatar(mContext);
        String id = FufeiCommonDataUtil.getUserId(mContext);
        String vipTitle = FufeiCommonDataUtil.getUserVipTypeName(mContext);
        String vipTime = FufeiCommonDataUtil.getUserVipEndDate(mContext);
        userInfoBean.setAvatar(userImg);
        userInfoBean.setId(id);
        userInfoBean.setJwt(jwt);
        userInfoBean.setNickname(nickName);
        userInfoBean.setVipEndTime(vipTime);
        userInfoBean.setVipName(vipTitle);
        return userInfoBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }
}
