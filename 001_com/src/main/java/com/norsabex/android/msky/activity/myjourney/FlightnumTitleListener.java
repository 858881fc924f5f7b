package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The back button of AddTravelByFlightnumActivity: closes the screen. */
class FlightnumTitleListener implements View.OnClickListener {
	private final AddTravelByFlightnumActivity activity;

	FlightnumTitleListener(AddTravelByFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
