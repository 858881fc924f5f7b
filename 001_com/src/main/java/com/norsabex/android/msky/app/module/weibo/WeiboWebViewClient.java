package com.norsabex.android.msky.app.module.weibo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.Whitelist;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.umeutils.ActivityUtils;

/**
 * The sign-in page's links: one the white list refuses is not followed (a toast says so); the
 * loading view shows from a page's start to its end.
 */
class WeiboWebViewClient extends WebViewClient {
	private final WebViewActivity activity;

	WeiboWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!Whitelist.isValid(url)) {
			ToastUtil.showToast(activity, Whitelist.TOAST_STR);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		ActivityUtils.showProgress(activity, activity.handler);
		LogUtils.log("onPageStarted", url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		SysProgress.closeProgress();
		LogUtils.log("onPageFinished", url);
	}
}
