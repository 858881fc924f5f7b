package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

/**
 * Button of CheckSelectSeatInfoActivity's error alert (seat change or cancel refused): the alert
 * has only its OK button, which closes it; the screen stays as it is.
 */
class DialogHandler extends Handler {
	private final CheckSelectSeatInfoActivity activity;

	DialogHandler(CheckSelectSeatInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
