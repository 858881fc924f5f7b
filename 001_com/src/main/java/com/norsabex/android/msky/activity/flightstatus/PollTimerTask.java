package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

import java.util.TimerTask;

/** Every few seconds the first-visit tip blinks (shown, hidden) until it is closed. */
class PollTimerTask extends TimerTask {
	private final FlightAttentionListActivity activity;

	PollTimerTask(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.tipImage != null && activity.pollTimer != null) {
					activity.tipImage.setVisibility(activity.tipImage.getVisibility() == View.VISIBLE ? View.INVISIBLE
							: View.VISIBLE);
				}
			}
		});
	}
}
