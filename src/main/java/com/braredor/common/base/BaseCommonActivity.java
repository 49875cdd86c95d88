/*
 * Base activity that wires each screen into shared services in onCreate: an HTTP API, the activity
 * stack in AppManager, ButterKnife bindings and the default EventBus. Subclasses supply the layout
 * and then initView, initData and initListener, which run in that order, with the status bar set
 * up after initView. onDestroy undoes the binding, the EventBus registration and the AppManager
 * entry made in onCreate.
 */
package com.braredor.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braredor.common.R;
import com.braredor.common.event.EventMessage;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.http.OkHttpService;
import com.braredor.common.utils.AppManager;
import com.braredor.common.view.MyToolbar;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版Activity基类：布局、黄油刀、EventBus、沉浸式状态栏、统计节点
 */
public abstract class BaseCommonActivity extends AppCompatActivity {
    public Context mContext;
    /**
     * Built for each activity from OkHttpService, with this activity passed in.
     */
    public OkHttpApi okHttpApi;
    /**
     * 统计用的上级节点，由启动方通过 StartActivityUtil 传入
     */
    public String fatherNode;
    public boolean isImmersionBarEnabled = true;
    public ImmersionBar mImmersionBar;
    protected boolean isCanScreenRecording = true;  //是否允许录屏
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        okHttpApi = OkHttpService.getInstance().apiService(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A "statistics" value inside the "bundle" extra wins. Otherwise the top-level
        // "statistics" extra is used, and fatherNode is null if neither exists.
        fatherNode = bundle != null && bundle.containsKey("statistics")
                ? bundle.getString("statistics") : getIntent().getStringExtra("statistics");
        AppManager.getAppManager().addActivity(this);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Binding needs the content view, so it has to follow setContentView.
        unbinder = ButterKnife.bind(this);
        // The onBaseEvent subscriber below gives every subclass at least one @Subscribe method,
        // which EventBus requires before it will register an object.
        EventBus.getDefault().register(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // 新版页面在 initData 里准备数据和动画，监听随后设置
        initView(savedInstanceState);
        // Runs after initView, so a subclass can set isImmersionBarEnabled there.
        initStatusBar();
        initData();
        initListener();
        // isCanScreenRecording is read only here, so subclasses must change it before this point,
        // for example in initView or a field initializer.
        if (!isCanScreenRecording) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        // When enabled, the layout fits around the status bar overlap and no status bar color is
        // set. When disabled, overlap fitting is off and the status bar is painted white.
        if (isImmersionBarEnabled) {
            mImmersionBar.statusBarDarkFont(true)
                    .keyboardEnable(false)
                    .fitsLayoutOverlapEnable(true)
                    .fitsSystemWindows(true)
                    .navigationBarColor(R.color.white)
                    .init();
        } else {
            mImmersionBar.statusBarDarkFont(true)
                    .keyboardEnable(false)
                    .fitsSystemWindows(true)
                    .fitsLayoutOverlapEnable(false)
                    .navigationBarColor(R.color.white)
                    .statusBarColor(R.color.white)
                    .init();
        }
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener();

    /**
     * 导航内容设置
     */
    public void setToolbarUp(Toolbar toolbar, String title) {
        setToolbarUp(toolbar, title, R.mipmap.ic_black_back);
    }

    /**
     * 导航内容设置
     */
    public void setToolbarUp(Toolbar toolbar, String title, int backIcon) {
        setSupportActionBar(toolbar);
        // A null title is shown as empty text.
        if (title == null) {
            title = "";
        }
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_333333));
        // The back button and menu handling apply only to MyToolbar; a plain Toolbar just gets the
        // title and its color.
        if (toolbar instanceof MyToolbar) {
            ((MyToolbar) toolbar).setBackVisible(true);
            ((MyToolbar) toolbar).setBackTextDrawable(getResources().getDrawable(backIcon));
            ((MyToolbar) toolbar).setTitleTextSize(17);
            ((MyToolbar) toolbar).setOnOptionItemClickListener(v -> {
                // The back view goes through onBackPressed; every other option view is passed to
                // menuItemClick.
                if (v.getId() == R.id.back) {
                    onBackPressed();
                } else {
                    menuItemClick(v);
                }
            });
        }
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void menuItemClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(EventMessage message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null if onCreate stopped before the binding step.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }
}
