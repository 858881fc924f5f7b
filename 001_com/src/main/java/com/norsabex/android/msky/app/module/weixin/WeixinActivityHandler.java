package com.norsabex.android.msky.app.module.weixin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** Outcome of saving the QR picture (1 saved, with its path; 0 failed). */
class WeixinActivityHandler extends Handler {
	private final AttentionWeixinActivity activity;

	WeixinActivityHandler(AttentionWeixinActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.isLoaded = true;
			Toast.makeText(activity, "二维码已保存到" + msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "二维码保存失败", Toast.LENGTH_SHORT).show();
		}
	}
}
