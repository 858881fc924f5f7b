package com.norsabex.android.msky.activity.weibo;

import android.os.Handler;
import android.os.Message;

/** The waiting indicator was backed out of (0) while the page loaded: the screen closes. */
class WeiboHandler extends Handler {
	private final WebViewActivity activity;

	WeiboHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.finish();
		}
	}
}
