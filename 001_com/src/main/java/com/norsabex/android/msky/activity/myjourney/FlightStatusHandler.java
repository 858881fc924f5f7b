package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** Answer of AddTravelByFlightnumActivity's flight search (27): handleFlightStatus. */
class FlightStatusHandler extends Handler {
	private final AddTravelByFlightnumActivity activity;

	FlightStatusHandler(AddTravelByFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 27) {
			ProgressUtil.dismissProgress();
			AddTravelByFlightnumActivity.handleFlightStatus(activity, msg.getData());
		}
	}
}
