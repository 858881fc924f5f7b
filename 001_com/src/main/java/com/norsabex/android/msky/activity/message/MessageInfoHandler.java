package com.norsabex.android.msky.activity.message;

import android.os.Handler;
import android.os.Message;

/** Told that the stored message changed: the message screen reads and shows it again. */
class MessageInfoHandler extends Handler {
	private final MessageInfoActivity activity;

	MessageInfoHandler(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing() && activity.statusIcon != null) {
			activity.onStart();
		}
	}
}
