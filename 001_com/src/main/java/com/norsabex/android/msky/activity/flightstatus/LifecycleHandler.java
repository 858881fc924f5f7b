package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Backing out of the list's waiting indicator (message 0) closes the list. */
class LifecycleHandler extends Handler {
	private final FlightActivity activity;

	LifecycleHandler(FlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.finish();
		}
	}
}
