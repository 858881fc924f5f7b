package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The back button of AddTravelByOrdernumActivity: closes the screen. */
class OrdernumTitleListener implements View.OnClickListener {
	private final AddTravelByOrdernumActivity activity;

	OrdernumTitleListener(AddTravelByOrdernumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
