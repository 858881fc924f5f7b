package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * The waiting dialog shown while a WeChat sign-in is exchanged was backed out of (message 0): the WeChat result that may still come is not bound.
 */
class UserInfoCallback extends Handler {

	private final AccountInfoActivity activity;

	UserInfoCallback(AccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			AccountInfoActivity.cancelLogin(activity);
		}
	}
}
