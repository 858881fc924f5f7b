package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The ticket row tapped: asks for the trip's fellow travellers and opens their list. */
class SameTripClickListener implements View.OnClickListener {
	private final FlightInfoActivity activity;

	SameTripClickListener(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FlightInfoActivity.querySameTrip(activity);
	}
}
