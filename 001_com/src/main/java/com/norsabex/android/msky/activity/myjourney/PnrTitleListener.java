package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The back button of AddTravelByPnrActivity: closes the screen. */
class PnrTitleListener implements View.OnClickListener {
	private final AddTravelByPnrActivity activity;

	PnrTitleListener(AddTravelByPnrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
