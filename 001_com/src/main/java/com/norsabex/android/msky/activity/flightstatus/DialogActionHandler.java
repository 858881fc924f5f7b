package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** The "no flights" dialog's button ("航班查询"): opens the flight status search. */
class DialogActionHandler extends Handler {
	private final FlightAttentionListActivity activity;

	DialogActionHandler(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		activity.startActivity(new Intent(activity, FlightDynamicActivity.class));
	}
}
