package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/**
 * The second link of AddTravelByPnrActivity (shown only on this screen): goes on to the trip
 * details without an order number, with the flight of the intent when it came with one.
 */
class PnrLinkClickListener implements View.OnClickListener {
	private final AddTravelByPnrActivity activity;

	PnrLinkClickListener(AddTravelByPnrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.flightStatus != null) {
			AddTravelByPnrActivity.openDetails(activity, activity.flightStatus);
		} else {
			AddTravelByPnrActivity.openDetailsWithoutFlight(activity);
		}
	}
}
