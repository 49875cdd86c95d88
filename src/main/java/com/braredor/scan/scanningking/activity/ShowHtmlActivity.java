/*
 * Displays a web page for an article title passed in the launching intent's "bundle" extra.
 * initView reads the title and puts it on the toolbar. initData configures the WebView, then loads
 * a fixed address with the title appended, and skips the load when the title is null or empty. The
 * WebView client keeps every navigation inside the same view. onDestroy stops and destroys the
 * view before the superclass teardown.
 */
package com.braredor.scan.scanningking.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.weight.Constant;

public class ShowHtmlActivity extends BaseCommonActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.mWebView)
    WebView webView;

    String title;

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        // Without the bundle, title stays null, so the toolbar is not set up and initData loads
        // nothing.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        title = bundle.getString(Constant.FILE_PHOTO_ARTICLE_TITLE);
        setToolbarUp(toolbar, title);
    }

    @Override
    public void initData() {
        initWebView();
        // For a title such as "Photosynthesis", the loaded address is the fixed prefix followed by
        // "Photosynthesis".
        if (!TextUtils.isEmpty(title)) {
            webView.loadUrl("https://baike.baidu.com/item/" + title);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html;
    }

    private void initWebView() {
        // The client is attached before any load, so even the first page's redirects go through
        // shouldOverrideUrlLoading.
        webView.setWebViewClient(mWebViewClient);
        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        //支持DOM Storage
        webSettings.setDomStorageEnabled(true);
        //js打开
        webSettings.setJavaScriptEnabled(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);

        //browser跟随UI布局大小缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(true);//双击放大/缩小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //开启缓存机制
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //支持webView打开文件
        webSettings.setAllowFileAccess(true);
        //支持使用JS打开新的父体
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //utf-8编码
        webSettings.setDefaultTextEncodingName("utf-8");

        //Netscape插件需要
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        //去除webView水平和纵向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        // Loads each requested URL in this same WebView and returns true to mark the request as
        // handled, so links never leave the view.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    @Override
    protected void onDestroy() {
        // The field can be null because the view binding's unbind sets it to null.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            // Detaches the anonymous client, which holds a reference to this activity, before the
            // view is destroyed.
            webView.setWebViewClient(null);
            try {
                // CookieSyncManager.getInstance throws if no instance was ever created; catching
                // it lets the teardown still reach destroy().
                CookieSyncManager.getInstance().stopSync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.destroy();
        }
        super.onDestroy();
    }
}
