package com.norsabex.android.msky.activity.ticketvalidate;

import android.content.DialogInterface;

/**
 * The flight-number choice of TravelValidateSearchActivity: the chosen number is queried for the
 * same date.
 */
class FlightNoChoiceListener implements DialogInterface.OnClickListener {
	private final TravelValidateSearchActivity activity;

	FlightNoChoiceListener(TravelValidateSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.queryFlightStatus(activity.flightNoList.get(which).toUpperCase(), activity.date);
		dialog.dismiss();
	}
}
