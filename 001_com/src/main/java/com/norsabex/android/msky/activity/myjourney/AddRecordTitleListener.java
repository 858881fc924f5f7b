package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The back button of AddTravelRecordListActivity: closes the screen. */
class AddRecordTitleListener implements View.OnClickListener {
	private final AddTravelRecordListActivity activity;

	AddRecordTitleListener(AddTravelRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
