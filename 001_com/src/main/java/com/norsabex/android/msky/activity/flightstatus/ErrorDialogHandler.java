package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The flight list's error dialog: its button closes the list. */
class ErrorDialogHandler extends Handler {
	private final FlightActivity activity;

	ErrorDialogHandler(FlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finish();
	}
}
