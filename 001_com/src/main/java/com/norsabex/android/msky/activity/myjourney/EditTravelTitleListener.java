package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** The title's back button closes the trip-details editor unchanged. */
class EditTravelTitleListener implements View.OnClickListener {
	private final EditTravelDetailsActivity activity;

	EditTravelTitleListener(EditTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
