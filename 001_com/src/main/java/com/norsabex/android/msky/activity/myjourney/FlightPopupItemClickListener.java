package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/**
 * A segment button of AddTravelSearchFlightnumActivity's popup for a found flight: the segment of
 * the button's tag opens the trip details.
 */
class FlightPopupItemClickListener implements View.OnClickListener {
	private final AddTravelSearchFlightnumActivity activity;

	FlightPopupItemClickListener(AddTravelSearchFlightnumActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.flightPopup != null && activity.flightPopup.isShowing()) {
			activity.flightPopup.dismiss();
		}
		activity.openTravelDetails(activity.matchedFlights[(Integer) v.getTag()]);
	}
}
