package com.norsabex.android.msky.activity.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.dialog.ProgressUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cTwitterAppkey;

/**
 * Messages of the "more functions" screen: the Weibo app key (answer 37) starts the Weibo sign-in;
 * a text posted by postMessage (data "msg") is shown.
 */
class ShowMessageHandler extends Handler {
	private final MoreFunctionActivity activity;

	ShowMessageHandler(MoreFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 37) {
			ProgressUtil.dismissProgress();
			if (msg.obj instanceof S2cTwitterAppkey) {
				activity.authorizeSina();
			}
			return;
		}
		String text = msg.getData().getString("msg");
		if (text != null) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}
}
