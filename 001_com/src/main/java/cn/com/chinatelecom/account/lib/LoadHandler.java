package cn.com.chinatelecom.account.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.crypto.Encoder;

/**
 * Loads WebViewActivity's pages on the main thread: what 100 loads "requestUrl"; any other
 * request posts "postData" to it (loads it when there is nothing to post).
 */
class LoadHandler extends Handler {
	private final WebViewActivity activity;

	LoadHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.webView == null) {
			return;
		}
		Bundle data = msg.getData();
		String url = data.getString("requestUrl");
		String postData = data.getString("postData");
		if (msg.what == 100 || TextUtils.isEmpty(postData)) {
			activity.webView.loadUrl(url);
		} else {
			activity.webView.postUrl(url, Encoder.toBytes(postData));
		}
	}
}
