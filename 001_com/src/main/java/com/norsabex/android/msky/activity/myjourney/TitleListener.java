package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The back button of AddTravelSearchFlightnumActivity: closes the screen. */
class TitleListener implements View.OnClickListener {
	private final AddTravelSearchFlightnumActivity activity;

	TitleListener(AddTravelSearchFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
