package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** MyTravelFlightsActivity's route tab: opens the route map of the chosen year (unverified users are asked to verify first). */
class StatTabClickListener implements View.OnClickListener {
	private final MyTravelFlightsActivity activity;

	StatTabClickListener(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedYear = activity.hasYearFilter ? activity.filterYear : null;
		activity.openRouteMap();
	}
}
