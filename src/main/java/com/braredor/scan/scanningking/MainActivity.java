/*
 * Hosts four tab fragments under a radio group; they are created once in initView and reused.
 * Switching hides the current fragment and shows or adds the chosen one. All tab changes pass
 * through the radio group listener into showFragment, so user taps and code that calls setChecked
 * take the same path; that code includes the widget handler and the two event subscribers. Widget
 * extras are read from the launch intent and from later intents that arrive through onNewIntent.
 * They either start CameraActivity or ChooseCertificateTypeActivity, or switch to the file tab and
 * open a document there.
 */
package com.braredor.scan.scanningking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EventMessage;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.databinding.ActivityMainBinding;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.braredor.scan.scanningking.fragment.MainTabHomeFragment;
import com.braredor.scan.scanningking.fragment.MainTabToolsFragment;
import com.braredor.scan.scanningking.fragment.MainTabWordFragmentV1;
import com.braredor.scan.scanningking.weight.Constant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、工具、文档、我的四个标签；处理桌面小部件带来的跳转
 */
public class MainActivity extends BaseCommonActivity {

    /**
     * 文档页多选时底部的删除栏，由 MainTabFileFragment 控制
     */
    public LinearLayout llWordDelete;

    private ActivityMainBinding binding;
    private MainTabHomeFragment homeFragment;
    private MainTabToolsFragment toolFragment;
    private MainTabFileFragment fileFragment;
    private MainTabWordFragmentV1 meFragment;
    /**
     * This is the fragment now shown. It stays null until the first showFragment call, and
     * initListener checks for that null to decide whether to show the home tab.
     */
    private Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The binding takes the first child of the content view, so the layout from getLayoutId
        // must already be inflated into the activity before this runs.
        binding = ActivityMainBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        llWordDelete = binding.llWordDelete;
        homeFragment = new MainTabHomeFragment();
        toolFragment = new MainTabToolsFragment();
        fileFragment = new MainTabFileFragment();
        meFragment = new MainTabWordFragmentV1();
    }

    @Override
    public void initData() {
        // Checking the home tab here shows it only if the radio group listener is already
        // attached; otherwise the null check in initListener shows the home fragment.
        binding.rbTabHome.setChecked(true);
    }

    @Override
    public void initListener() {
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Every tab change hides the multi-select delete bar, so the bar cannot stay visible
            // over another tab.
            llWordDelete.setVisibility(View.GONE);
            if (checkedId == R.id.rb_tab_home) {
                showFragment(homeFragment);
            } else if (checkedId == R.id.rb_tab_tool) {
                showFragment(toolFragment);
            } else if (checkedId == R.id.rb_tab_file) {
                showFragment(fileFragment);
            } else if (checkedId == R.id.rb_tab_me) {
                showFragment(meFragment);
            }
        });
        if (currentFragment == null) {
            showFragment(homeFragment);
        }
        // 标签切换监听设置之后再处理小部件的跳转，切到文档页时文档页才会显示
        onWidgetIntent(getIntent());
    }

    private void showFragment(Fragment fragment) {
        // Re-selecting the fragment already shown returns early, so the same fragment is never
        // hidden and shown in one transaction.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment is added to fl_container only the first time it is shown. After that it is
        // only shown and hidden, so the same instance and its views persist across tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        // A synchronous commit makes isAdded and currentFragment correct before the next call.
        // Allowing state loss lets the switch go through even after the activity state has been
        // saved.
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return these widget extras
        // instead of the launch ones.
        setIntent(intent);
        onWidgetIntent(intent);
    }

    /**
     * 桌面小部件：widgetType 1 扫描，2 按 file_Type 打开对应功能，3 打开 widgetItemFile 文档
     */
    private void onWidgetIntent(Intent intent) {
        // Missing extras default to 0, which matches no branch, so an intent without widget extras
        // does nothing here.
        int widgetType = intent.getIntExtra("widgetType", 0);
        if (widgetType == 1) {
            openCamera(1);
        } else if (widgetType == 2) {
            int fileType = intent.getIntExtra("file_Type", 0);
            // A fileType of 10101 only switches to the file tab, 3 opens certificate type
            // selection, any other nonzero value goes to openCamera, and 0 is ignored.
            if (fileType == 10101) {
                binding.rbTabFile.setChecked(true);
            } else if (fileType == 3) {
                StartActivityUtil.startActivity(this, ChooseCertificateTypeActivity.class, "widget");
            } else if (fileType != 0) {
                openCamera(fileType);
            }
        } else if (widgetType == 3) {
            GeneralTableModel model = (GeneralTableModel) intent.getSerializableExtra("widgetItemFile");
            // Checking the file tab runs the radio listener and showFragment, and its synchronous
            // commit adds the file fragment before itemClickListener is called on it.
            binding.rbTabFile.setChecked(true);
            // Without a document extra, the file tab is still shown but nothing is opened.
            if (model != null) {
                fileFragment.itemClickListener(model);
            }
        }
    }

    private void openCamera(int fileType) {
        Bundle bundle = new Bundle();
        bundle.putInt("file_Type", fileType);
        // The picture limit depends on the type: 1 allows 40 pictures, 2 allows 10, and anything
        // else allows 1. For example, a widget fileType of 5 opens the camera with a limit of 1.
        bundle.putInt("maxSelectPictureNum", fileType == 1 ? 40 : fileType == 2 ? 10 : 1);
        StartActivityUtil.startActivity(this, CameraActivity.class, bundle, "widget");
    }

    /**
     * 保存文档后回到主页：显示文档页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        // Either of two action strings leads to the file tab here. The subscriber below takes the
        // other EventMessage class and reacts only to back_word_page.
        if ("back_word_page".equals(message.getAction()) || Constant.EVENT_GO_BACK_MAIN.equals(message.getAction())) {
            binding.rbTabFile.setChecked(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOldEventMessage(com.braredor.common.utils.event.EventMessage message) {
        if ("back_word_page".equals(message.getAction())) {
            binding.rbTabFile.setChecked(true);
        }
    }
}
