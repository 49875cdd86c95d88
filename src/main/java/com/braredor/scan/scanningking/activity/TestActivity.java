/*
 * Shows the activity_test layout and leaves every base-activity hook empty, so the screen has no
 * view setup, data or listeners.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.scan.scanningking.R;

public class TestActivity extends BaseCommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
