package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The "data error" dialog's button closes the flight's details. */
class DialogCallbackHandler extends Handler {
	private final FlightDetailActivityNew activity;

	DialogCallbackHandler(FlightDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finish();
	}
}
