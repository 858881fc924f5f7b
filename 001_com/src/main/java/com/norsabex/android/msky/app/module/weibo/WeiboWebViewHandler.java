package com.norsabex.android.msky.app.module.weibo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.log.LogUtils;

/** Told when the loading view is cancelled; it only logs. */
class WeiboWebViewHandler extends Handler {
	private final WebViewActivity activity;

	WeiboWebViewHandler(WebViewActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtils.log("WebViewActivity.handler", "progress cancel");
	}
}
