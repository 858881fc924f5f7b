package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * AccountAddCertActivity's query answer handler; it handles an answer as {@link AddCertHandler}
 * does (the screen sends its certificate requests to addCertHandler).
 */
class ServiceState extends Handler {
	private final AccountAddCertActivity activity;

	ServiceState(AccountAddCertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AddCertHandler.handle(activity, msg);
	}
}
