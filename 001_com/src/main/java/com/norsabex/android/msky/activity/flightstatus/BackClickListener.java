package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/** The title's back button closes the flight's details. */
class BackClickListener implements View.OnClickListener {
	private final FlightDetailActivityNew activity;

	BackClickListener(FlightDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
