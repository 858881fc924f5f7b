package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The arrival airport of the trip tapped: opens the airport screens for it. */
class AirportClickListener implements View.OnClickListener {
	private final FlightInfoActivity activity;

	AirportClickListener(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.homeCityCode = activity.travelSub.getPendaddress();
		FlightInfoActivity.goToAirport(activity);
	}
}
