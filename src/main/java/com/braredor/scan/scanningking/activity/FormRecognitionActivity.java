package com.braredor.scan.scanningking.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.R;

public class FormRecognitionActivity extends BaseActivity {

    private static String TAG = "FormRecognitionActivity";

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.btn_retry_with_tbs)
    TextView btnRetryWithTbs;
    @BindView(R.id.tv_share_file)
    CustomTextView tvShareFile;
    @BindView(R.id.switchLayout)
    SwitchContentLayout switchLayout;
    @BindView(R.id.webView)
    WebView webView;

    private String identifyPath;
    @Override
    public void initView(Bundle savedInstanceState) {
        StatisticsUtils.getInstance(this).onPageStatistics("10058", "0");
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_form_recognition), R.mipmap.ic_edit_black_back);
        // The arguments sit in a nested bundle under "bundle_key". If it is absent, identifyPath
        // stays null, and the load, retry and share actions all skip their work.
        Bundle data = getIntent().getBundleExtra("bundle_key");
        if (data == null) return;
        identifyPath = data.getString("identify_path_key");
    }

    @Override
    public void initData() {
        initWebView();
        // The load runs only if the path is non-empty and the file check passes. Otherwise the
        // WebView stays blank until retry is used.
        if(!TextUtils.isEmpty(identifyPath)&& FileUtilJk.getFilePahtExists(identifyPath)) {
            webView.loadUrl("file://" + identifyPath);
        }
    }

    private void initWebView() {
        webView.setWebViewClient(mWebViewClient);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        //允许定位
        settings.setGeolocationEnabled(true);
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(false);
        //设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //设置是否使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        //默认编码
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //允许加载http和https混合的页面
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Returning true after loading the URL in the same view keeps every link inside this WebView
     * instead of handing it to another app.
     */
    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state that the retry button shows.
            switchLayout.showContent();
        }
    };

    @Override
    public void initListener() {
        tvShareFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not blocked returns to MainActivity. A blocked user gets a
                // statistics event and the login flow instead.
                if(!isVipIntercept()){
                    if(!TextUtils.isEmpty(identifyPath)) {
                        EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
                        StartActivityUtil.startActivity(mContext, MainActivity.class);
                        // Calling the superclass finish skips this class's finish override. The
                        // event and the MainActivity start have just happened here, so going
                        // through the override would do both twice.
                        FormRecognitionActivity.super.finish();
                    }
                }else {
                    StatisticsUtils.getInstance(FormRecognitionActivity.this).onClickStatistics("20008", "0");
                    dealVipLogin(true);
                }
            }
        });

        btnRetryWithTbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(identifyPath)) {
                    // Showing the loading state first lets onPageFinished switch back to the
                    // content once the reload completes.
                    switchLayout.showLoading();
                    webView.loadUrl("file://" + identifyPath);
                }
            }
        });
    }

    /**
     * This runs the same return to MainActivity as the share button, but only when a path is
     * present.
     */
    @Override
    public void onVip() {
        super.onVip();
        if(!TextUtils.isEmpty(identifyPath)){
            EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
            StartActivityUtil.startActivity(mContext, MainActivity.class);
            FormRecognitionActivity.super.finish();
        }
    }

    /**
     * Returns the text after the last dot, for example "a/b.html" gives "html". With no dot,
     * lastIndexOf returns -1 and the whole string comes back.
     */
    private String parseFormat(String urlStr) {
        return urlStr.substring(urlStr.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy() {
        // The WebView stops loading and loses its client before it is destroyed, so no page
        // callback can reach switchLayout while the activity is being torn down.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            // Any exception from the cookie sync manager is only printed, so webView.destroy and
            // super.onDestroy still run.
            try{
                CookieSyncManager.getInstance().stopSync();
            }catch (Exception e) {
                e.printStackTrace();
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every path that calls finish on this activity posts the event and opens MainActivity
        // before closing.
        EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
        StartActivityUtil.startActivity(mContext, MainActivity.class);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_form_recognition;
    }

}
