package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The "no flights found" dialog's button ("重新选择") closes the list, back to the search. */
class DialogResultHandler extends Handler {
	private final MultisegmentFlightListActivity activity;

	DialogResultHandler(MultisegmentFlightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finish();
	}
}
