package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * "不验证手机号" confirm dialog: the first button leaves the screen without a mobile; the second stays.
 */
class BackConfirmHandler extends Handler {

	private final ThirdPartyAuthActivity activity;

	BackConfirmHandler(ThirdPartyAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getInt("button") == 1) {
			activity.finish();
		}
	}
}
