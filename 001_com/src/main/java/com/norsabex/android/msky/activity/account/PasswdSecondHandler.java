package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/** The "password changed" dialog (12) answered: the screen closes. */
class PasswdSecondHandler extends Handler {
	private final ModifyPasswdActivity activity;

	PasswdSecondHandler(ModifyPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 12) {
			activity.finish();
		}
	}
}
