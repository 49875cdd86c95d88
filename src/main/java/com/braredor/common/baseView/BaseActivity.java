/*
 * Base for app screens that runs a fixed setup in onCreate. It records the activity in the app
 * stack, drops the title bar, inflates the subclass layout, binds views, registers on the event
 * bus and hides the action bar. It then calls the subclass hooks initView, initStatusBar,
 * initListener and initData in that order. Every launch passes through startActivityForResult,
 * which drops a repeat launch of the same target within 500 ms. onDestroy undoes the binding,
 * stack entry, shared dialog and bus registration. A VIP/login flow shares isDealVipLogin and
 * isSave between dealVipLogin and the login and pay events that arrive on the bus.
 */
package com.braredor.common.baseView;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.DateUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.MyToolbar;

import org.apache.poi.ss.formula.functions.T;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    private String TAG = "BaseActivity";
    public Context mContext;
    public OkHttpApi okHttpApi;
    private Unbinder unbinder;  //初始化黄油刀
    /**
     * Static, so one dialog slot is shared by every instance of every subclass; the first of them
     * to be destroyed dismisses and clears it.
     */
    private static ProgressDialog dlg;
    /**
     * Reset to false in onCreate and set true by onConfigurationChanged; onDestroy reads it to
     * decide whether to drop this instance from the AppManager stack.
     */
    private boolean isConfigChange = false;  //是否配置改变:屏幕旋转，键盘打开关闭等
    /**
     * Starts true and is then kept in step by onResume (true) and onPause (false).
     */
    public boolean isResume = true;  //是否处于前台
    public ImmersionBar mImmersionBar;
    /**
     * Checked only at the end of onCreate, after initData, so a subclass can turn it off in a
     * field initializer or in any of the init hooks.
     */
    protected boolean isCanScreenRecording = true;  //是否允许录屏
    public final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Read by initStatusBar, which onCreate calls after initView, so a subclass must change it no
     * later than initView for the change to apply.
     */
    public boolean isImmersionBarEnabled = true;
    //防快速点击逻辑
    private static final int MIN_CLICK_DELAY_TIME = 500;  //相隔500ms才能响应点击
    /**
     * Static, so the 500 ms window in isFastClick is shared across all activities, not kept per
     * screen.
     */
    private static long lastClickTime;
    /**
     * Per-instance memory used by startActivitySelfCheck: the tag and uptime of the most recent
     * launch attempt, including rejected ones.
     */
    private String mActivityJumpTag;  //上次跳转的目标标签
    private long mActivityJumpTime;  //跳转时间
    /**
     * Only picks the navigation bar color (black instead of white) in the immersion branch of
     * initStatusBar.
     */
    public boolean isCameraActivity = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any subclass hook runs, so initView and initData can already issue
        // requests.
        okHttpApi = OkHttpService.getInstance().apiService(this);
        isConfigChange = false;
        // requestWindowFeature only works before content is added, so this must precede
        // setContentView or Android throws.
        doBeforeSetcontentView();  //加载布局前的一些操作
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it must follow setContentView; it is undone in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        // Paired with the unRegister call at the end of onDestroy.
        EvenBusUtil.instance().register(this);
        mContext = this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // initView runs before initStatusBar, so flags such as isImmersionBarEnabled or
        // isCameraActivity set here are honored.
        initView(savedInstanceState);
        setAndroidNativeLightStatusBar(this, true);

        initStatusBar();
        initListener();
        initData();

        // FLAG_SECURE marks the window content as secure, which blocks screenshots and screen
        // recording of this window.
        if (!isCanScreenRecording) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

    /**
     * <pre>
     *     1、设置StatusBar字体颜色
     *     2、布局延伸到StatusBar下方
     * </pre>
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // Only called with dark = true from onCreate: layout extends under the status bar and the
        // status bar uses dark icons on a light background.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            //设置状态栏：1、白底黑字，2、沉浸式（全面屏手机为黑底白字的状态栏，挡住内容区域）
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // With dark = false the light-status-bar flag is left out, so icons return to the
            // default light color and only the stable, fullscreen layout flags remain.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        // Not called from onCreate; a subclass that calls it replaces the mImmersionBar set up by
        // initStatusBar with a transparent-bar setup whose dark font has 0.2 alpha.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                //默认状态栏字体颜色为黑色  Dark
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .keyboardEnable(true);
        mImmersionBar.init();
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        // A fresh ImmersionBar is built each call; the two branches differ in overlap fitting and
        // in whether the status bar gets an explicit white color.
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
                    //用于全面屏，刘海屏等可能显示不全，出现黑边
                    .fitsSystemWindows(true)
                    .navigationBarColor(isCameraActivity ? R.color.black : R.color.white)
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

    /**
     * 加载布局前的一些操作
     */
    private void doBeforeSetcontentView() {
        //将当前activity添加到堆栈
        AppManager.getAppManager().addActivity(this);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void registerOnClickListener(View.OnClickListener listener, View... views) {
        // A null or empty argument list does nothing, but every element passed must be non-null or
        // setOnClickListener throws.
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
    public abstract int getLayoutId();

    /**
     * 事件监听
     */
    public abstract void initListener();

    /**
     * 逻辑运算
     */
    public abstract void initData();

    /**
     * 初始化 view
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 显示键盘
     */
    public static void ShowKeyboard(View v) {
        // SHOW_FORCED asks the input method to open even if the user did not explicitly request
        // it; v must be attached to a window for the call to take effect.
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //此方法为调用输入法，类似软键盘被点击之后弹出输入法界面
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // When the system font scale is not 1.0, the overridden getResources is called first, so
        // the scale is pinned back before the framework handles the change.
        if (newConfig.fontScale != 1.0f) {
            //getResources() 会将字体缩放重置为默认
            getResources();
        }
        super.onConfigurationChanged(newConfig);
        // Set after the super call; onDestroy then skips the stack removal for this instance
        // unless it is finishing.
        isConfigChange = true;
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through here, so sp-based text always renders at scale 1.0.
        // For example, a system font scale of 1.3 is replaced by a default Configuration whose
        // fontScale is 1.0.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 是否允许跳转
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // 检查是否在短时间内重复跳转到同一目标
        if (startActivitySelfCheck(intent)) {
            // Activity routes its startActivity calls here, so plain launches are throttled too; a
            // dropped launch is silent and produces no result.
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 是否不能重复跳转
     */
    protected boolean startActivitySelfCheck(Intent intent) {
        // A tag names the target: class name for explicit intents, otherwise the action. Intents
        // with neither are always allowed.
        String tag;
        // 以目标类名或 Action 作为标签，同一标签在间隔时间内再次跳转判定为重复启动
        // 解决 Activity 从多个页面跳转启动时，点击太快导致启动多个 Activity 问题
        if (intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            return true;
        }
        boolean check = true;
        // Example with a 500 ms window: launch at uptime 1000, repeat at 1300. Because 1000 >=
        // 800, the repeat is blocked. A repeat at 1600 passes, since 1000 < 1100.
        if (tag.equals(mActivityJumpTag) && mActivityJumpTime >= (SystemClock.uptimeMillis() - MIN_CLICK_DELAY_TIME)) {
            check = false;
        }
        // Tag and time are recorded even when the launch is blocked, so taps every 400 ms stay
        // blocked: 1000, 1400 (blocked), 1800 (blocked, as 1400 >= 1300).
        mActivityJumpTag = tag;
        mActivityJumpTime = SystemClock.uptimeMillis();
        return check;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();  //解绑黄油刀
        }
        // Skipped after a handled configuration change while this instance is not finishing; a
        // finished one always leaves the stack.
        if (!isConfigChange || isFinishing()) {
            //从堆栈里移除当前activity
            AppManager.getAppManager().finishActivity(this);
        }
        if (dlg != null) {
            dlg.dismiss();
            dlg = null;
        }

        // Unregistered last, so bus events can still reach this instance while the cleanup above
        // runs.
        EvenBusUtil.instance().unRegister(this);
    }

    public void setToolBar(Toolbar toolbar) {
        // The title is set to empty before the toolbar becomes the support action bar.
        setToolBarTitle(toolbar, "");
        this.setSupportActionBar(toolbar);
    }

    public void setToolBar(Toolbar toolbar, String title) {
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        setToolBarTitle(toolbar, title);
        this.setSupportActionBar(toolbar);
    }

    public void setToolBarTitle(Toolbar toolbar, String title) {
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        toolbar.setTitle(title);
    }

    /**
     * 导航内容设置
     */
    public void setToolbarUp(Toolbar toolbar, String title) {
        // All three overloads make the toolbar the action bar and turn a null title into "". Back
        // icon, title size and click routing are applied only when it is a MyToolbar; a plain
        // Toolbar gets just the title and its color.
        setSupportActionBar(toolbar);
        if (title == null) {
            title = "";
        }
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_333333));
        if (toolbar instanceof MyToolbar) {
            ((MyToolbar) toolbar).setBackVisible(true);
            ((MyToolbar) toolbar).setBackTextDrawable(getResources().getDrawable(R.mipmap.ic_black_back));
            ((MyToolbar) toolbar).setTitleTextSize(19);
            ((MyToolbar) toolbar).setOnOptionItemClickListener(new MyToolbar.OnOptionItemClickListener() {
                @Override
                public void onOptionItemClick(View v) {
                    // The view id decides the route: the back view goes to onBackPressed, any
                    // other option view goes to menuItemClick.
                    if (v.getId() == R.id.back) {
                        onBackPressed();
                    } else {
                        menuItemClick(v);
                    }

                }
            });
        }
    }

    /**
     * 导航内容设置
     */
    public void setToolbarUp(Toolbar toolbar, String title, int backIcon) {
        setSupportActionBar(toolbar);
        if (title == null) {
            title = "";
        }
        toolbar.setTitle(title);
        // This overload differs from the first only in title color, title size 16 and the
        // caller-supplied back drawable resource.
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_26272C));
        if (toolbar instanceof MyToolbar) {
            ((MyToolbar) toolbar).setBackVisible(true);
            ((MyToolbar) toolbar).setBackTextDrawable(getResources().getDrawable(backIcon));
            ((MyToolbar) toolbar).setTitleTextSize(16);
            ((MyToolbar) toolbar).setOnOptionItemClickListener(new MyToolbar.OnOptionItemClickListener() {
                @Override
                public void onOptionItemClick(View v) {
                    if (v.getId() == R.id.back) {
                        onBackPressed();
                    } else {
                        menuItemClick(v);
                    }

                }
            });
        }
    }

    /**
     * 导航内容设置
     */
    public void setToolbarUp(Toolbar toolbar, String title, boolean back) {
        setSupportActionBar(toolbar);
        if (title == null) {
            title = "";
        }
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_333333));
        if (toolbar instanceof MyToolbar) {
            ((MyToolbar) toolbar).setBackVisible(back);
            ((MyToolbar) toolbar).setBackTextDrawable(getResources().getDrawable(R.mipmap.ic_black_back));
            ((MyToolbar) toolbar).setTitleTextSize(19);
            ((MyToolbar) toolbar).setOnOptionItemClickListener(new MyToolbar.OnOptionItemClickListener() {
                @Override
                public void onOptionItemClick(View v) {
                    if (v.getId() == R.id.back) {
                        onBackPressed();
                    } else {
                        menuItemClick(v);
                    }

                }
            });
        }
    }

    public void setToolbarHome(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        // No null check here, unlike setToolbarUp; the navigation icon's click is sent to
        // onBackPressed.
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Default no-op hook that receives non-back option clicks from the MyToolbar listeners
     * installed above.
     */
    public void menuItemClick(View v) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * Returns true when at least 500 ms have passed since the previous call, and records the time
     * on every call. For example, calls at 10000 and 10300 return true then false. The first call
     * returns true because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isClick = (time - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return isClick;
    }

    /**
     * Default no-op subscriber on the main thread; subclasses override it to react to app
     * EventMessage posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {

    }

    /**
     * Set when this instance starts the VIP/login flow. Every registered activity receives the
     * login and pay events, and this flag makes only the initiating one act on them.
     */
    private boolean isDealVipLogin = false;
    private boolean isSave = false;

    /**
     * 判断：是否需要拦截（未开通VIP或未登录）
     *
     * @return
     */
    public boolean isVipIntercept() {
        // With payment off, only a logged-out user is blocked; with payment on, any non-VIP user
        // is blocked, whether logged in or not.
        if (!BaseApplication.isPay) {
            return !BaseApplication.isLogin;
        } else {
            return !BaseApplication.isVip;
        }
    }

    /**
     * 处理：是否VIP逻辑
     */
    public void dealVipLogin() {
        // If payment is off and the user is not logged in, the flag is cleared. LOGIN_SUCCESS then
        // takes the else branch and calls onVip directly, without checking the VIP end date.
        isDealVipLogin = true;
        if (BaseApplication.isLogin) {
            StartActivityUtil.startActivity(this, BaseApplication.vipClass);
        } else {
            if (!BaseApplication.isPay) {
                isDealVipLogin = false;
            }
            FufeiCommonLoginActivity.Companion.launchActivity(this);
        }
    }

    /**
     * 处理：是否VIP逻辑
     */
    public void dealVipLogin(boolean isSave) {
        // Remembered so that LOGIN_SUCCESS can forward the same is_save value if it must open the
        // VIP page after login.
        this.isSave = isSave;
        isDealVipLogin = true;
        if (BaseApplication.isLogin) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_save", isSave);
            StartActivityUtil.startActivity(mContext, BaseApplication.vipClass, bundle);
        } else {
            if (!BaseApplication.isPay) {
                isDealVipLogin = false;
            }
            FufeiCommonLoginActivity.Companion.launchActivity(this);
        }
    }

    public void onVip() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<T> message) {
        // The switch works from the static BaseApplication flags. LOGIN_SUCCESS in a flagged
        // instance compares the stored VIP end date with now: a future date marks the user VIP and
        // calls onVip, otherwise it opens the VIP page. Unflagged instances just call onVip.
        switch (message.getCode()) {
            case LOGIN_SUCCESS:
                BaseApplication.isLogin = true;
                if (isDealVipLogin) {
                    if (DateUtils.dateToStamp(FufeiCommonDataUtil.getUserVipEndDate(this)) > System.currentTimeMillis()) {
                        BaseApplication.isVip = true;
                        onVip();
                    } else {
                        BaseApplication.isVip = false;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_save", isSave);
                        StartActivityUtil.startActivity(this, BaseApplication.vipClass, bundle);
                    }
                    // Runs after either branch above, so with payment off, isVip ends up true even
                    // when the end date has passed.
                    if (!BaseApplication.isPay) {
                        BaseApplication.isVip = true;
                    }
                } else {
                    onVip();
                }
                break;
            case PAY_SUCCESS:
                // Only the initiating instance reacts to a payment, and its flag is cleared so a
                // later payment does not call onVip again.
                if (isDealVipLogin) {
                    onVip();
                    isDealVipLogin = false;
                }
                break;
            default:
                break;
        }
    }
}
