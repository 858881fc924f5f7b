package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/**
 * A segment button of AddTravelSearchFlightnumActivity's popup when the ticket still needs its
 * order number (status 1): the segment of the button's tag goes on to the order-number page.
 */
class FlightItemClickListener implements View.OnClickListener {
	private final AddTravelSearchFlightnumActivity activity;

	FlightItemClickListener(AddTravelSearchFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.flightPopup != null && activity.flightPopup.isShowing()) {
			activity.flightPopup.dismiss();
		}
		activity.openPnrPage(activity.matchedFlights[(Integer) v.getTag()]);
	}
}
