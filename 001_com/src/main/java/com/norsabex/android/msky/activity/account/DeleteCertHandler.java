package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * A certificate answer handler of AccountAddCertListActivity; it handles an answer as
 * {@link AddCertHandler} does (the screen sends its certificate requests to addCertHandler).
 */
class DeleteCertHandler extends Handler {
	private final AccountAddCertListActivity activity;

	DeleteCertHandler(AccountAddCertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AddCertHandler.handle(activity, msg);
	}
}
