package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

/** Button of BoardingCardActivityNew's error dialog (the server sent no card): the screen closes. */
class UiMessageHandler extends Handler {
	private final BoardingCardActivityNew activity;

	UiMessageHandler(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finish();
	}
}
