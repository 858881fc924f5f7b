package com.norsabex.android.msky.activity.myjourney;

import android.content.DialogInterface;

import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyCode;

/** A flight number chosen from the server's list is searched again for the chosen date. */
class FlightCodeChoiceListener implements DialogInterface.OnClickListener {
	private final AddTravelByFlightnumActivity activity;
	private final S2cFlyCode[] codes;

	FlightCodeChoiceListener(AddTravelByFlightnumActivity activity, S2cFlyCode[] codes) {
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.searchFlight(codes[which].getFlyCode(), activity.flightDate);
	}
}
