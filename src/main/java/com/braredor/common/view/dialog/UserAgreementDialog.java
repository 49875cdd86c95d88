/*
 * Shows a privacy and user-agreement dialog that can't be cancelled, whose text has two tappable
 * ranges that open agreement web pages. Once the activity is created, views are found, then
 * listeners are attached, then the styled text is built. Pressing back or disagreeing ends the
 * process. Agreeing initializes the application, saves consent in shared preferences, starts a
 * phone-state permission request, dismisses the dialog and then calls the listener given to
 * setOnAgreeClickListener.
 */
package com.braredor.common.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jk.fufeicommon.activity.FufeiCommonXYWebViewActivity;
import com.braredor.common.BaseApplication;
import com.braredor.common.R;
import com.braredor.common.http.utils.WordUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.view.MyClickSpan;
import com.braredor.common.weight.Constant;

import java.util.List;

/**
 * 隐私政策弹框
 */
public class UserAgreementDialog extends BaseDialogFragment {
    /**
     * These view fields are null until initView runs in onActivityCreated.
     */
    private AppCompatTextView tvDisagree;
    private AppCompatTextView tvAgree;
    private AppCompatTextView mTvContent;
    /**
     * Optional callback run after the user agrees; it may stay null and is checked before use.
     */
    private View.OnClickListener onClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.base_dialog_style;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initListener and initData both use the view fields that initView fills.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvDisagree = (AppCompatTextView) findViewById(R.id.tv_cancel);
        tvAgree = (AppCompatTextView) findViewById(R.id.tv_agree);
        mTvContent = (AppCompatTextView) findViewById(R.id.tv_permission_content);
    }

    private void initData() {
        String content = WordUtil.getString(R.string.str_user_agreement_content);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(content);
        // The span covers characters 101 up to but not including 107 of the resource string. These
        // offsets are fixed, so they only line up with the intended words if the string's wording
        // matches in every locale, and setSpan throws if the string is shorter than the span end.
        stringBuilder.setSpan(new MyClickSpan(mContext, mContext.getResources().getColor(R.color.main_color), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                // Argument 1 here and 2 in the second span select which page the web activity
                // opens.
                FufeiCommonXYWebViewActivity.Companion.launchActivity(getLifecycleActivity(),1);
            }
        }, 101, 107, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second span covers characters 108 to 114, leaving character 107 between the two
        // links untappable.
        stringBuilder.setSpan(new MyClickSpan(mContext, mContext.getResources().getColor(R.color.main_color), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                FufeiCommonXYWebViewActivity.Companion.launchActivity(getLifecycleActivity(),2);
            }
        }, 108, 115, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap flash on the links. LinkMovementMethod is what
        // delivers taps to the clickable spans; without it they would not respond.
        mTvContent.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setHintTextColor(mContext.getResources().getColor(R.color.transparent));
        mTvContent.setText(stringBuilder);
    }

    private void initListener() {
        // Back ends the whole process instead of closing the dialog, so the user must pick agree
        // or disagree. Returning true consumes the key, and the exit happens on the first back
        // event received.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    System.exit(0);
                    return true;
                }
                return false;
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                System.exit(0);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Application initialization runs before consent is saved under
                // SP_IS_AGREE_USERAGREEMENT.
                BaseApplication.getInstance().initialize();
                SpUtil.saveBoolean(mContext, Constant.SP_IS_AGREE_USERAGREEMENT, true);
                // The permission request is asynchronous. Dismissal and the listener below run at
                // once, without waiting for the user's answer.
                XXPermissions.with(mContext).permission(new String[]{
                        Permission.READ_PHONE_STATE}).request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Whether the denial is permanent or not, the same toast is shown.
                        if (never) {
                            ToastUtil.toast("权限获取失败，请手动设置授权");
                        } else {
                            ToastUtil.toast("权限获取失败，请手动设置授权");
                        }
                    }
                });
                dismiss();
                if (onClickListener != null) {
                    // The listener receives the agree button as its view.
                    onClickListener.onClick(v);
                }
            }

        });
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // The width is the screen width minus a margin of 80 dp. For example, if dp2px returns 240
        // on a screen 1080 px wide, the dialog is 840 px wide and centred.
        params.width = UIUtils.getScreenWidth(mContext) - UIUtils.dp2px(mContext, 80);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setOnAgreeClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
