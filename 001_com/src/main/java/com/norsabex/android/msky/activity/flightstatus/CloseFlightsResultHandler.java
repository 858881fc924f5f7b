package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Refreshes the shown result list (sorted by the chosen order). */
class CloseFlightsResultHandler extends Handler {
	private final SearchCloseFlightsResultActivity activity;

	CloseFlightsResultHandler(SearchCloseFlightsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SearchCloseFlightsResultActivity.displayResults(activity, true);
	}
}
