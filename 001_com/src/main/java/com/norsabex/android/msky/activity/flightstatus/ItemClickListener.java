package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/**
 * The flight detail's "data update failed" reminder (dialog 2) was answered: with nothing to show,
 * the screen closes.
 */
class ItemClickListener extends Handler {
	private final FlightDetailActivity activity;

	ItemClickListener(FlightDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2 && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
