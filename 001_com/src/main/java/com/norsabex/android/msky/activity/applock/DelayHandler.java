package com.norsabex.android.msky.activity.applock;

import android.os.Handler;
import android.os.Message;

/**
 * A moment after a wrong pattern the lock view and the error text are cleared for the next try.
 */
class DelayHandler extends Handler {

	private final ApplockActivity activity;

	DelayHandler(ApplockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.lockView.reset();
		activity.errorText.setText("");
	}
}
