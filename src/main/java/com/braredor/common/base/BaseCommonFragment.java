/*
 * Base fragment that inflates the subclass layout, binds ButterKnife and registers with EventBus
 * in onCreateView. It then calls initView, initStatusBar, initListener and initData in that order,
 * so listeners are set before data here, unlike the activity base. onDestroyView unbinds and
 * unregisters.
 */
package com.braredor.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braredor.common.R;
import com.braredor.common.event.EventMessage;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版Fragment基类：布局、黄油刀、EventBus、沉浸式状态栏、统计节点
 */
public abstract class BaseCommonFragment extends Fragment {
    protected View rootView;
    public FragmentActivity mActivity;
    /**
     * 统计用的上级节点
     */
    public String fatherNode;
    public boolean isImmersionBarEnabled = false;
    public ImmersionBar mImmersionBar;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mActivity = getActivity();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(container, savedInstanceState);
        initStatusBar();
        initListener();
        initData();
        return rootView;
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        // Off by default, so fragments leave the status bar to their activity unless a subclass
        // enables it, for example in initView.
        if (!isImmersionBarEnabled) {
            return;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .fitsLayoutOverlapEnable(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView(ViewGroup view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(EventMessage message) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregistering together with the view lets the next onCreateView register again when the
        // fragment's view is recreated.
        EventBus.getDefault().unregister(this);
    }
}
