package com.norsabex.android.msky.app.module.command;

import android.webkit.WebChromeClient;

/** The page's browser side (JavaScript dialogs, progress) as the web view gives it by default. */
class WebViewChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }
}
