package com.norsabex.android.msky.activity.feedback;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFAQ;

/** Answer to FAQActivity's request (143): the questions page is shown in the screen's web view. */
class FaqDataHandler extends Handler {
	private final FAQActivity activity;

	FaqDataHandler(FAQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 143 || !(msg.obj instanceof S2cGetFAQ) || activity.webView == null) {
			return;
		}
		String content = ((S2cGetFAQ) msg.obj).getPcontent();
		activity.webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
	}
}
