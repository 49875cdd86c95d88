/*
 * Shows the user agreement text with two tappable ranges that each open an agreement web page,
 * then records the choice. Agreeing initializes the application, saves a flag and moves on to
 * SplashActivity; declining closes all activities.
 */
package com.braredor.scan.scanningking.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jk.fufeicommon.activity.FufeiCommonXYWebViewActivity;
import com.braredor.common.BaseApplication;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.http.utils.WordUtil;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyClickSpan;
import com.braredor.scan.scanningking.R;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.sure)
    CustomTextView tvSure;
    @BindView(R.id.canle)
    CustomTextView tvCanle;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The link ranges below are fixed character offsets into this string resource, so editing
        // or translating the text needs matching offsets.
        String str = WordUtil.getString(R.string.str_serect_intro);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        // Covers offsets 91 up to but not including 97; a tap opens the web view page with
        // argument 1.
        builder.setSpan(new MyClickSpan(mContext, Color.parseColor("#525EFE"), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                FufeiCommonXYWebViewActivity.Companion.launchActivity(mContext, 1);
            }
        }, 91, 97, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Offsets 98 to 104, end excluded, opening the page with argument 2.
        builder.setSpan(new MyClickSpan(mContext, Color.parseColor("#525EFE"), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                FufeiCommonXYWebViewActivity.Companion.launchActivity(mContext, 2);
            }
        }, 98, 104, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvContent.setHighlightColor(mContext.getResources().getColor(R.color.transparent)); // 设置点击后的颜色为透明，否则会一直出现高亮
        // LinkMovementMethod lets the click spans in this TextView receive taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setHintTextColor(mContext.getResources().getColor(R.color.transparent));
        mTvContent.setText(builder);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Application initialization runs before the flag is saved and before
                // SplashActivity starts.
                BaseApplication.getInstance().initialize();
                // Saved under isAgreeUserAgreement so the agreement persists beyond this screen.
                SpUtil.saveBoolean(mContext, "isAgreeUserAgreement", true);
                StartActivityUtil.startActivity(mContext, SplashActivity.class);
                finish();
            }
        });
        tvCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes every activity tracked by AppManager; no flag is saved, so the
                // refusal itself is not recorded.
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    @Override
    public void initListener() {

    }

}
