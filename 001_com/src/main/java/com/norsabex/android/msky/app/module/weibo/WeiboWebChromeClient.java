package com.norsabex.android.msky.app.module.weibo;

import android.webkit.WebChromeClient;

/** The sign-in page's chrome client: the page's own progress is not shown (the loading view covers it). */
class WeiboWebChromeClient extends WebChromeClient {
	private final WebViewActivity activity;

	WeiboWebChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}
}
