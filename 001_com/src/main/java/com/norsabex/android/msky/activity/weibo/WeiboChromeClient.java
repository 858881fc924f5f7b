package com.norsabex.android.msky.activity.weibo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** The waiting indicator goes as soon as the page reports it is fully loaded. */
class WeiboChromeClient extends WebChromeClient {
	private final WebViewActivity activity;

	WeiboChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress >= 100 && !activity.isFinishing()) {
			ProgressUtil.dismissProgress();
		}
	}
}
