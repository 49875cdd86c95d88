/*
 * Splash screen that loads remote config, stores its flags, checks login and then routes the user.
 * A getConfig result goes to the config observer, which saves flags and calls checkLogin. The
 * login result, or a failure of either call, sets isGetConfig and calls navigateAfterConfig. That
 * method enforces the agreement and guide through applyPrivacyPolicy, waits for onResume if the
 * activity is not resumed, and then opens GuidePayActivity or MainActivity.
 */
package com.braredor.scan.scanningking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jk.fufeicommon.dialog.FufeiCommonXYDialog;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.BaseCommonApplication;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.http.bean.ConfigBean;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.scan.scanningking.guide.GuideActivity;

/**
 * 开屏
 */
public class SplashActivity extends BaseCommonActivity {

    @BindView(R.id.tv_appName)
    TextView tvAppName;

    /**
     * Set in onResume; navigateAfterConfig opens no screen while this is false.
     */
    private boolean mIsResume;

    /**
     * Set when navigation was ready but the activity was not resumed, so onResume replays
     * navigateAfterConfig.
     */
    private boolean mGotoMainActivity;

    /**
     * Becomes true once checkLogin answers or either request fails.
     */
    private boolean isGetConfig = false;

    FufeiCommonHttpRequest httpRequest;


    @Override
    public void initView(Bundle savedInstanceState) {
        // When other activities already sit below this one and a launcher MAIN intent opened the
        // splash, it finishes at once and loads no config.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        tvAppName.setText(AppKitUtil.getAppMetaData(this, "APP_NAME"));
        getServiceConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        if (mGotoMainActivity) {
            navigateAfterConfig();
        }
    }

    /**
     * 获取服务器的配置和登录接口
     */
    private void getServiceConfig() {
        httpRequest = ViewModelProviders.of(this).get(FufeiCommonHttpRequest.class);
        FufeiCommonDataUtil.INSTANCE.saveHuaweiIsEnvReady(this, -1);


        httpRequest.getConfigData().observe(this, s -> {
            ConfigBean configBean = new Gson().fromJson(s, ConfigBean.class);
            // A null parse result skips the saved flags, but checkLogin below still runs, so a bad
            // config body does not stop navigation.
            if (configBean != null) {
                VipManager.INSTANCE.setConfigBean(configBean);
                SpUtil.saveBoolean(this, "isPay", configBean.isVip());
                SpUtil.saveBoolean(this, "isTextOrExcel_Vip", configBean.isTextOrExcel_Vip());
                SpUtil.saveBoolean(this, "duozhang_vip", configBean.isDuozhang_vip());
                SpUtil.saveBoolean(this, "show_redpacket", configBean.isShow_redpacket());
                SpUtil.saveString(this, "shareMore", configBean.getShareMore());
                SpUtil.saveBoolean(this, "showOldPhoto", configBean.isOld_Photo());
                Log.e("www", "配置接口成功" + s);
            }
            //登录
            httpRequest.checkLogin(this);
        });

        httpRequest.getCheckLoginData().observe(this, s -> {
            Log.e("www", "1");
            isGetConfig = true;
            navigateAfterConfig();
        });

        httpRequest.getErrorEvent().observe(this, fufeiCommonHttpErrorBean -> {
            // Only failures of getConfig and checkLogin release navigation. Errors from other
            // requests on this ViewModel are ignored.
            if (fufeiCommonHttpErrorBean.getMethodName().equals("getConfig") || fufeiCommonHttpErrorBean.getMethodName().equals("checkLogin")) {
                Log.e("www", "配置接口获取失败：" + fufeiCommonHttpErrorBean.getError() + "====接口请求名========" + fufeiCommonHttpErrorBean.getMethodName());
                isGetConfig = true;
                navigateAfterConfig();
            }
        });


        // This is sent after the observers are attached. Its success leads to checkLogin, and
        // either outcome ends in navigateAfterConfig.
        httpRequest.getConfig(this);

    }

    /**
     * 配置获取完毕之后跳转相关界面
     */
    private void navigateAfterConfig() {
        // The agreement and guide checks run before the resume check, so the dialog can appear
        // while paused. Returning here does not set mGotoMainActivity, so onResume does not retry.
        if (!applyPrivacyPolicy()) {
            return;
        }
        // Example: checkLogin answers while the activity is paused, so mIsResume is false and the
        // flag is set. The next onResume runs this method again with isGetConfig already true.
        if (!mIsResume) {
            mGotoMainActivity = true;
            return;
        }
        if (isGetConfig) {
            if (VipManager.INSTANCE.isVipIntercept() && FufeiCommonDataUtil.getTimeLimitIndexPay(this)) {
                StartActivityUtil.startActivity(this, GuidePayActivity.class, "application");
            } else {
                StartActivityUtil.startActivity(this, MainActivity.class, "application");
            }
        }

    }


    /**
     * Returns true only when the user-agreement and guide flags are both stored as true. Otherwise
     * it shows the dialog or opens the guide and returns false.
     */
    public boolean applyPrivacyPolicy() {
        boolean isAgreeUserAgreement = SpUtil.getBoolean(mContext, "isAgreeUserAgreement");
        if (!isAgreeUserAgreement) {
            new FufeiCommonXYDialog(mContext)
                    .setCallBack(new FufeiCommonXYDialog.XYDialogCallback() {
                        @Override
                        public void exit() {
                            // Declining ends the whole process, not just this activity.
                            System.exit(0);
                        }

                        @Override
                        public void yes() {
                            ((MyApplication) BaseCommonApplication.getInstance()).initialize();
                            SpUtil.saveBoolean(mContext, "isAgreeUserAgreement", true);
                            StartActivityUtil.startActivity(SplashActivity.this, GuideActivity.class, "application");
                            finish();
                        }
                    }).show();
            return false;
        }
        boolean isGuide = SpUtil.getBoolean(this, "isGuide");
        if (!isGuide) {
            StartActivityUtil.startActivity(this, GuideActivity.class, "application");
            return false;
        }
        return true;
    }

}
