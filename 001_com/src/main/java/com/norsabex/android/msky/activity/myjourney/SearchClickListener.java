package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** "Search" of AddTravelSearchFlightnumActivity: checks the flight number and queries it. */
class SearchClickListener implements View.OnClickListener {
	private final AddTravelSearchFlightnumActivity activity;

	SearchClickListener(AddTravelSearchFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddTravelSearchFlightnumActivity.searchFlightNum(activity);
	}
}
