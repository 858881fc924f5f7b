package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** A page loaded by UrlLoadTask: shown in BoardingActivity's web view (base: its address); a failed load says so. */
class BoardingActivityHandler extends Handler {
	private final BoardingActivity activity;

	BoardingActivityHandler(BoardingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressUtil.dismissProgress();
		if (msg.what == 1 && msg.obj instanceof String) {
			activity.webView.loadDataWithBaseURL(activity.lastUrl, (String) msg.obj, "text/html", "utf-8", null);
		} else {
			Toast.makeText(activity, "页面加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
