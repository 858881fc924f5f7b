package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/**
 * Answers of the flight list: a flight's status (id 27) opens its details, a route's flights
 * (id 28) refill the list.
 */
class BusinessHandler extends Handler {
	private final FlightActivity activity;

	BusinessHandler(FlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 27) {
			FlightActivity.dealWithCodeSuccess(activity, msg.getData());
		} else if (msg.what == 28) {
			FlightActivity.dealWithAreaSuccess(activity, msg.getData());
		}
	}
}
