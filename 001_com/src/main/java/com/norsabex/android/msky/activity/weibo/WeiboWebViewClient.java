package com.norsabex.android.msky.activity.weibo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** Links open inside the page's own view; the waiting indicator goes once a page has loaded. */
class WeiboWebViewClient extends WebViewClient {
	private final WebViewActivity activity;

	WeiboWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.url = url;
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ProgressUtil.dismissProgress();
	}
}
