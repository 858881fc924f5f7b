package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Answers of the flight status search: by flight number (id 27) or by city pair (id 28). */
class AreaResultHandler extends Handler {
	private final FlightDynamicActivity activity;

	AreaResultHandler(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 27) {
			activity.dealWithCodeSuccessNew(msg.getData());
		} else if (msg.what == 28) {
			activity.dealWithAreaSuccess(msg.getData());
		}
	}
}
