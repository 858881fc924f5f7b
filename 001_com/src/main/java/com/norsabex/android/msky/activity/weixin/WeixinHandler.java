package com.norsabex.android.msky.activity.weixin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Outcome of saving the QR picture (1 saved, with its path; 0 failed); a new save may start. */
class WeixinHandler extends Handler {
	private final AttentionWeixinActivity activity;

	WeixinHandler(AttentionWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.running = false;
		if (msg.what == 1) {
			Toast.makeText(activity, "二维码已保存到" + msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "二维码保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
