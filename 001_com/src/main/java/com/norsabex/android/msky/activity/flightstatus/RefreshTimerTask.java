package com.norsabex.android.msky.activity.flightstatus;

import java.util.TimerTask;

/** Every few seconds the shown flight's newer messages are asked for (on the screen's thread). */
class RefreshTimerTask extends TimerTask {
	private final FlightDetailActivity activity;

	RefreshTimerTask(FlightDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.loadFlightMsgs();
				}
			}
		});
	}
}
