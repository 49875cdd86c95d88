/*
 * Binds ShowHtmlActivity's toolbar and web view fields to views found by id, using the window's
 * decor view as the root when no source view is given. A lookup throws if the view is missing or
 * has the wrong type. unbind nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

public class ShowHtmlActivity_ViewBinding implements Unbinder {
    private ShowHtmlActivity target;

    public ShowHtmlActivity_ViewBinding(ShowHtmlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShowHtmlActivity_ViewBinding(ShowHtmlActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        ShowHtmlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.webView = null;
    }
}
