package com.norsabex.android.msky.activity.flightstatus;

import com.braranor.android.lib.common.session.UserSession;

/** On leaving the search, its mode (city pair or flight number) is kept for the next visit. */
class BackKeyRunnable implements Runnable {
	private final FlightDynamicActivity activity;

	BackKeyRunnable(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserSession.searchMode = activity.searchMode;
	}
}
