package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

/** A refused bet: the dialog closes and the amount can be changed; the input gets the focus again. */
class ErrorHandler extends Handler {
	private final SkypeasPredictBetActivity activity;

	ErrorHandler(SkypeasPredictBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.peasInput.requestFocus();
	}
}
