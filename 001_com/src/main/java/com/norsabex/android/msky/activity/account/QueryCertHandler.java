package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * A certificate answer handler of AccountAddCertListActivity; it handles an answer as
 * {@link AddCertHandler} does (the screen sends its certificate requests to addCertHandler).
 */
class QueryCertHandler extends Handler {
	private final AccountAddCertListActivity activity;

	QueryCertHandler(AccountAddCertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AddCertHandler.handle(activity, msg);
	}
}
