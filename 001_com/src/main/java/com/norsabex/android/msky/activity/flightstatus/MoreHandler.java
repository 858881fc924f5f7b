package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Answer to the similar flights search (200362, id 362): the results screen is opened. */
class MoreHandler extends Handler {
	private final FlightStatusMoreActivity activity;

	MoreHandler(FlightStatusMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 362) {
			activity.showCloseFlightsResult(msg.getData());
		}
	}
}
