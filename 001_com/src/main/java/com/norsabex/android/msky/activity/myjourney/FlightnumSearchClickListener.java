package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The search button of AddTravelByFlightnumActivity: searchFromInput. */
class FlightnumSearchClickListener implements View.OnClickListener {
	private final AddTravelByFlightnumActivity activity;

	FlightnumSearchClickListener(AddTravelByFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddTravelByFlightnumActivity.searchFromInput(activity);
	}
}
