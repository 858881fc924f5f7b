package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Answer to a flight status query sent from the list: the flight's details are opened. */
class PendingResultHandler extends Handler {
	private final MultisegmentFlightListActivity activity;

	PendingResultHandler(MultisegmentFlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dealWithCodeSuccessNew(msg.getData());
	}
}
