/*
 * Splash screen that shows the app name, fetches a remote configuration and then opens
 * MainActivity after a 2000 ms delay. The config result and the errors arrive through LiveData
 * observers; both set isGetConfig and call getConfig. getConfig navigates only while the activity
 * is resumed. Otherwise it sets mGotoMainActivity, and onResume retries. A launcher start on a
 * task that already has activities closes the splash at once.
 */
package com.braredor.scan.scanningking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jk.fufeicommon.bean.FufeiCommonHttpErrorBean;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.braredor.common.BaseApplication;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.ConfigBean;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.Utils;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.R;

public class SplashActivity extends BaseActivity {

    /**
     * True between onResume and onPause; getConfig uses it to choose between scheduling navigation
     * now and deferring it.
     */
    private boolean mIsResume;
    private String TAG = "SplashActivity";
    /**
     * Set when the config arrived while paused, so that onResume calls getConfig again.
     */
    private boolean mGotoMainActivity;
    private boolean isMain;
    /**
     * True once the config request has either succeeded or failed; navigation waits for it.
     */
    private boolean isGetConfig = false;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public void initView(Bundle savedInstanceState) {
        // A launcher MAIN intent on a task that is not at its root means the app is already
        // running, so this splash closes instead of starting a second flow.
        if (!isTaskRoot()) {
            if (getIntent() == null)
                ;
            else {
                String action = getIntent().getAction();
                if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        tv_title.setText(Utils.getAppName(this));
        getServiceConfig();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_old;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsResume = true;
        // Completes navigation that getConfig deferred because the config arrived while the
        // activity was not resumed.
        if (mGotoMainActivity) {
            getConfig();
        }
    }

    private void getServiceConfig() {
        FufeiCommonHttpRequest viewModel = ViewModelProviders.of(this).get(FufeiCommonHttpRequest.class);
        viewModel.getConfigData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Copies four flags from the parsed JSON into the static fields of BaseApplication
                // before navigation is allowed.
                ConfigBean configBean = new Gson().fromJson(s, ConfigBean.class);
                BaseApplication.isPay = configBean.isVip();
                BaseApplication.duozhang_vip = configBean.isDuozhang_vip();
                BaseApplication.show_redpacket = configBean.isShow_redpacket();
                BaseApplication.isTextOrExcel_Vip = configBean.isTextOrExcel_Vip();
                isGetConfig = true;
                getConfig();
            }
        });
        viewModel.getErrorEvent().observe(this, new Observer<FufeiCommonHttpErrorBean>() {
            @Override
            public void onChanged(FufeiCommonHttpErrorBean fufeiHttpErrorBean) {
                // A failed request still lets the splash continue; the static flags keep whatever
                // values they already had.
                isGetConfig = true;
                getConfig();
            }
        });
        viewModel.getConfig(this);
    }

    private void getConfig() {
        if (isMain) {
            finish();
            return;
        }
        if (mIsResume) {
            if (isGetConfig) {
                // Waits 2000 ms before opening MainActivity and closing the splash.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StartActivityUtil.startActivity(SplashActivity.this, MainActivity.class);
                        finish();
                    }
                }, 2000);
            }
        } else {
            mGotoMainActivity = true;
        }
    }
}
