/*
 * Lets the user type feedback and an optional phone number, then sends them to the server through
 * Cb_NetApi.feedback. The request also carries app metadata and a device identifier. The base
 * activity drives the lifecycle: getLayoutId supplies the layout and initView sets up the toolbar.
 * Clicking the submit view calls loadFeedBack, which shows a loading dialog, checks the input,
 * builds the request map and closes the dialog in each network callback.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.utils.NetWorkListener;
import com.braredor.common.utils.AppKit;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.Utils;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.feedback_tv)
    EditText feedback_tv;
    @BindView(R.id.phone_tv)
    EditText phone_tv;
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.feek_check)
    CustomTextView feekCheck;

    /**
     * All setup happens here, because the views are bound and initData and initListener are left
     * empty.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_feedback), R.mipmap.ic_edit_black_back);
    }


    @OnClick({R.id.back, R.id.feek_check})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feek_check:
                loadFeedBack();
                break;
        }
    }

    private void loadFeedBack() {
        // The dialog opens before the input check, so the empty-content branch below must close it
        // itself before returning.
        LoadingDialogUtil.showLoadingDialog(this, "提交反馈中......");
        // Trimming means whitespace-only input counts as empty, for example "   " becomes "" and
        // is rejected with a toast.
        if (TextUtils.isEmpty(feedback_tv.getText().toString().trim())) {
            ToastUtil.toast("反馈内容不能为空！");
            LoadingDialogUtil.closeLoadingDialog();
            return;
        }
        final Map<String, Object> map = new HashMap<>();
        map.put("soft", AppKit.getAppMetaData(this, "SOFT"));
        map.put("content", feedback_tv.getText().toString().trim());
        // The phone number is not checked, so a blank field is sent as an empty string.
        map.put("phoneNo", phone_tv.getText().toString().trim());
        map.put("mn", Utils.getUniquePsuedoID());
        map.put("channel", Utils.getAppMetaData(MyApplication.getInstance()));
        // okHttpApi comes from the base activity, and exactly one of the three callbacks below
        // ends each request.
        Cb_NetApi.feedback(okHttpApi, map, new NetWorkListener<BaseBean<Object>>() {
            @Override
            public void onSucc(BaseBean<Object> o) {
                ToastUtil.toast("提交完成.");
                // The activity finishes on success only. Both failure callbacks keep it open so
                // the typed text can be sent again.
                finish();
                LoadingDialogUtil.closeLoadingDialog();
            }

            @Override
            public void onNetError(Throwable t) {
                ToastUtil.toast("连接服务器失败，请检查网络连接状态.");
                LoadingDialogUtil.closeLoadingDialog();
            }

            @Override
            public void onFail(BaseBean<Object> o) {
                // A server-side failure shows the same connection message as a network error, so
                // the user cannot tell the two apart.
                ToastUtil.toast("连接服务器失败，请检查网络连接状态.");
                LoadingDialogUtil.closeLoadingDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
