package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/** The title's refresh button asks for the route's flights of the day again. */
class RetryClickListener implements View.OnClickListener {
	private final FlightActivity activity;

	RetryClickListener(FlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasQueryArgs) {
			FlightActivity.queryFlightByArea(activity, activity.deptCityCode, activity.destCityCode, activity.flightDate);
		}
	}
}
