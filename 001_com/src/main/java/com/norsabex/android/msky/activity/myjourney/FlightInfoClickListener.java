package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The departure airport of the trip (its row or the "to the airport" icon) tapped: opens the airport screens for it. */
class FlightInfoClickListener implements View.OnClickListener {
	private final FlightInfoActivity activity;

	FlightInfoClickListener(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.homeCityCode = activity.travelSub.getPbegaddress();
		FlightInfoActivity.goToAirport(activity);
	}
}
