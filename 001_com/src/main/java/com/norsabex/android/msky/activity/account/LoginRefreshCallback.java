package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * The waiting dialog shown while a WeChat sign-in is exchanged was backed out of (message 0): the log-in details are not filled in when the result comes.
 */
class LoginRefreshCallback extends Handler {

	private final LoginActivity activity;

	LoginRefreshCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.disableAutoFill();
		}
	}
}
