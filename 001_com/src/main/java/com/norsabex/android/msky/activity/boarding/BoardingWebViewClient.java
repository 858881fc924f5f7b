package com.norsabex.android.msky.activity.boarding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.helper.ProgressHelper;

/**
 * Links followed in BoardingActivity's web view are loaded by the activity itself (UrlLoadTask,
 * same cookies and referer); the progress shows while a page loads.
 */
class BoardingWebViewClient extends WebViewClient {
	private final BoardingActivity activity;

	BoardingWebViewClient(BoardingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		ProgressHelper.show(activity, new Handler());
		new Thread(new UrlLoadTask(activity, url)).start();
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		ProgressHelper.show(activity, new Handler());
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		ProgressUtil.dismissProgress();
	}
}
