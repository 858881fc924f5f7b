package com.norsabex.android.msky.activity.flightstatus;

import android.content.DialogInterface;

/** A flight number chosen from the answer's list is looked up for the chosen date. */
class FlightNoChoiceListener implements DialogInterface.OnClickListener {
	private final FlightDynamicActivity activity;

	FlightNoChoiceListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.flightNoList == null || which < 0 || which >= activity.flightNoList.size()) {
			return;
		}
		String flightNo = activity.flightNoList.get(which);
		activity.flightNoInput.setText(flightNo);
		activity.queryByFlightNo(flightNo, activity.departDate);
	}
}
