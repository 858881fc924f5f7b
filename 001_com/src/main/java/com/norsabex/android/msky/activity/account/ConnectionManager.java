package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * AccountAddCertActivity's dialogs: "确定" (the second button) of the question before sending a
 * passport or other certificate (dialog 1) sends it, as a new certificate or, with an "id" extra,
 * as the change of that one; the passport number warning (dialog 10) only closes.
 */
class ConnectionManager extends Handler {
	private final AccountAddCertActivity activity;

	ConnectionManager(AccountAddCertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.getData().getInt("button") == 2) {
			long id = activity.getIntent().getLongExtra("id", -1);
			if (id == -1) {
				activity.submitCert();
			} else {
				activity.queryCert(id);
			}
		}
	}
}
