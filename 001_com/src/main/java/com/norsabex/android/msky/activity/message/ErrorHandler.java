package com.norsabex.android.msky.activity.message;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** The waiting indicator backed out of, or the error dialog's button: the indicator goes. */
class ErrorHandler extends Handler {
	private final MessageListActivity activity;

	ErrorHandler(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressUtil.dismissProgress();
	}
}
