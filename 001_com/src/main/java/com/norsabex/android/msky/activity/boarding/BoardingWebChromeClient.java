package com.norsabex.android.msky.activity.boarding;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** BoardingActivity's web view: the progress closes once a page is fully loaded. */
class BoardingWebChromeClient extends WebChromeClient {
	private final BoardingActivity activity;

	BoardingWebChromeClient(BoardingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			ProgressUtil.dismissProgress();
		}
	}
}
