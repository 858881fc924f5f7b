package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The flight list's error dialog: its button closes the list. */
class DialogHandler2 extends Handler {
	private final FlightActivity activity;

	DialogHandler2(FlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finish();
	}
}
