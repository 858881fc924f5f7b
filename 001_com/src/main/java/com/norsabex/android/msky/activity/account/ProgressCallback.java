package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * The waiting dialog shown while a WeChat sign-in is exchanged was backed out of (message 0): the WeChat result that may still come is not bound.
 */
class ProgressCallback extends Handler {

	private final AccountBindActivity activity;

	ProgressCallback(AccountBindActivity activity) {
		this.activity = activity;
	}

	/**
	 * The reset screen's wait for its upload was backed out of: the upload goes on and its answer
	 * still reaches the screen, so there is nothing to undo.
	 */
	ProgressCallback(ResetAccountActivity activity) {
		this.activity = null;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && activity != null) {
			activity.loginEnabled = false;
		}
	}
}
