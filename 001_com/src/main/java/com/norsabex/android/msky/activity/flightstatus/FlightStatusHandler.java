package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Answer to a followed flight's status request (id 27): its details open. */
class FlightStatusHandler extends Handler {
	private final FlightAttentionListActivity activity;

	FlightStatusHandler(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		activity.dealWithCodeSuccessNew(msg.getData());
	}
}
