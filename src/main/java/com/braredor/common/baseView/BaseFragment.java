/*
 * Base for fragments. onCreateView inflates the layout once per instance and reuses it, binds
 * views, records the host activity, creates the HTTP api and registers on the event bus. It then
 * calls initView, initStatusBar, initListener and initData in that order. onDestroyView unbinds
 * and unregisters, so every new view cycle repeats the registration and hooks. The static
 * mActivity is refreshed in onAttach, onCreateView and onResume, and cleared in onDetach only when
 * it still points at a finishing or reconfiguring host. A VIP/login flow similar to the activity's
 * keeps its state in isDealVipLogin and isSave.
 */
package com.braredor.common.baseView;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.common.BaseApplication;
import com.braredor.common.R;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.http.OkHttpService;
import com.braredor.common.utils.DateUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;

import org.apache.poi.ss.formula.functions.T;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    /**
     * Kept after onDestroyView, so a recreated view cycle returns the same view tree instead of
     * inflating again.
     */
    protected View rootView;
    public static FragmentActivity mActivity;
    public OkHttpApi okHttpApi;
    public Unbinder unbinder;  //初始化黄油刀
    public ImmersionBar mImmersionBar;
    public final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Defaults to false here, so fragments take the white status bar branch of initStatusBar
     * unless a subclass sets it before onCreateView runs.
     */
    public boolean isImmersionBarEnabled = false;

    //防快速点击逻辑
    private static final int MIN_CLICK_DELAY_TIME = 1000;  //相隔1000ms才能响应点击
    /**
     * Static and separate from the activity's, with a 1000 ms window shared by all fragments.
     */
    private static long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first onCreateView inflates; later calls reuse rootView, but binding and all
        // init hooks run again, so those hooks must cope with being repeated.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        // Rebound on every view cycle because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, rootView);
        // mActivity is static, so it holds the activity of whichever fragment attached, created
        // its view or resumed last; it is cleared when that activity finishes.
        mActivity = getLifecycleActivity();
        // Uses the mActivity just set, so the client is built for this fragment's host.
        okHttpApi = OkHttpService.getInstance().apiService(mActivity);
        EvenBusUtil.instance().register(this);
        initView(container, savedInstanceState);
        initStatusBar();
        initListener();
        initData();
        return rootView;
    }

    protected boolean isImmersionBarEnabled() {
        return isImmersionBarEnabled;
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        // Without a host activity, the status bar setup is skipped, leaving mImmersionBar
        // unchanged.
        if (getLifecycleActivity() == null) return;
        Log.e("initListener", "initStatusBar--------isImmersionBarEnabled===" + isImmersionBarEnabled);
        mImmersionBar = ImmersionBar.with(this);
        if (isImmersionBarEnabled) {
            //isImmersionBarEnabled为true时，statusBarColor背景黑色，交给下边布局统一设置
            //isImmersionBarEnabled为false时，statusBarColor背景白色
            mImmersionBar
                    .statusBarDarkFont(true)
                    //软键盘修改了 adjustResize 属性时必须要设置此属性，
                    .keyboardEnable(false)
                    //解决布局与状态栏重叠问题
                    .fitsLayoutOverlapEnable(true)
                    .navigationBarColor(R.color.white)
                    .init();
        } else {
            mImmersionBar
                    //软键盘修改了 adjustResize 属性时必须要设置此属性，
                    .keyboardEnable(false)
                    //默认状态栏字体颜色为黑色  Dark
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    //解决布局与状态栏重叠问题
                    .fitsLayoutOverlapEnable(false)
                    .navigationBarColor(R.color.white)
                    .statusBarColor(R.color.white)
                    .init();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show get no resume callback, so the bar settings are
        // reapplied when the fragment becomes visible again.
        if (!hidden && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getLifecycleActivity();
    }

    @Override
    public void onDetach() {
        FragmentActivity activity = getLifecycleActivity();
        // Clears the shared reference only if it still points at this host and that host is going
        // away. Detaching from a live host, or from a different activity, leaves it unchanged.
        if (activity != null && mActivity == activity
                && (activity.isFinishing() || activity.isChangingConfigurations())) {
            mActivity = null;
        }
        super.onDetach();
    }

    protected void registerOnClickListener(View.OnClickListener listener, View... views) {
        // A null or empty argument list does nothing, but each element passed must be non-null.
        if (views == null || views.length == 0) return;
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(listener);
        }
    }

    /**
     * 加载布局资源
     *
     * @return
     */
    protected abstract int getLayoutResource();

    /**
     * 事件监听
     */
    protected abstract void initListener();

    /**
     * 逻辑运算
     */
    protected abstract void initData();

    /**
     * 初始化 view
     */
    protected abstract void initView(ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();  //解绑黄油刀
        }
        EvenBusUtil.instance().unRegister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity = getLifecycleActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Returns true when at least 1000 ms have passed since the previous call from any
        // fragment. For example, calls at 20000 and 20800 return true then false.
        boolean isClick = (time - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return isClick;
    }

    /**
     * Every host lookup in this class goes through here; it returns null before attach and after
     * detach.
     */
    public FragmentActivity getLifecycleActivity() { return getActivity(); }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
    }

    private boolean isDealVipLogin = false;
    private String scene;
    private boolean isSave = false;

    /**
     * 判断：是否需要拦截（已开启付费但未开通VIP）
     *
     * @return
     */
    public boolean isVipIntercept() {
        // Unlike the activity version, login state is ignored: only payment on plus not VIP
        // blocks.
        if (BaseApplication.isPay) {
            if (!BaseApplication.isVip) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理：是否VIP逻辑
     */
    public void dealVipLogin() {
        // The flag stays set even when payment is off, so a later LOGIN_SUCCESS still runs the VIP
        // end-date check for this fragment.
        isDealVipLogin = true;
        this.scene = scene;
        if (BaseApplication.isLogin) {
            StartActivityUtil.startActivity(getLifecycleActivity(), BaseApplication.vipClass);
        } else {
            FufeiCommonLoginActivity.Companion.launchActivity(getLifecycleActivity());
        }
    }

    /**
     * 处理：是否VIP逻辑
     */
    public void dealVipLogin(boolean isSave) {
        this.isSave = isSave;
        isDealVipLogin = true;
        if (BaseApplication.isLogin) {
            // A logged-in caller with isSave true gets onVip at once, without passing through the
            // VIP page.
            if (isSave) {
                onVip();
            } else {
                StartActivityUtil.startActivity(getLifecycleActivity(), BaseApplication.vipClass);
            }
        } else {
            FufeiCommonLoginActivity.Companion.launchActivity(getLifecycleActivity());
        }
    }

    public void onVip() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<T> message) {
        switch (message.getCode()) {
            case LOGIN_SUCCESS:
                BaseApplication.isLogin = true;
                if (isDealVipLogin) {
                    // The end date is read through the shared static mActivity, while the VIP page
                    // is launched from this fragment's own host.
                    if (DateUtils.dateToStamp(FufeiCommonDataUtil.getUserVipEndDate(mActivity)) > System.currentTimeMillis()) {
                        BaseApplication.isVip = true;
                        onVip();
                    } else {
                        BaseApplication.isVip = false;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_save", isSave);
                        StartActivityUtil.startActivity(getLifecycleActivity(), BaseApplication.vipClass, bundle);
                    }
                    if (!BaseApplication.isPay) {
                        BaseApplication.isVip = true;
                    }
                }
                break;
            case PAY_SUCCESS:
                if (isDealVipLogin) {
                    // Only the fragment that started the flow reacts, then clears its flag.
                    onVip();
                    isDealVipLogin = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * No-op hooks that subclasses override to show loading, stop it, or report errors.
     */
    public void showLoading(String msg) {

    }

    public void stopLoading() {
    }

    public void showErrorTip(String msg) {

    }
}
