package com.norsabex.android.msky.app.module.command;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links of the page open in the same web view, so back steps through them. */
class WebViewClientImpl extends WebViewClient {
    private final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
