package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The check-in button of the trip screen. */
class CheckInClickListener implements View.OnClickListener {
	private final FlightInfoActivity activity;

	CheckInClickListener(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onCheckInRequested();
	}
}
