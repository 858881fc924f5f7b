package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The back button of AddTravelByTktnumActivity: closes the screen. */
class TktnumTitleListener implements View.OnClickListener {
	private final AddTravelByTktnumActivity activity;

	TktnumTitleListener(AddTravelByTktnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
