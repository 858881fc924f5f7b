package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/** Back to the flight search. */
class CloseFlightsBackListener implements View.OnClickListener {
	private final SearchCloseFlightsResultActivity activity;

	CloseFlightsBackListener(SearchCloseFlightsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back(v);
	}
}
