package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.DateSelectActivity;

/**
 * The date field of AddTravelByFlightnumActivity: opens the date picker for request 1 (its "date"
 * comes back to onActivityResult), preset to the date shown once one was chosen.
 */
class FlightDateClickListener implements View.OnClickListener {
	private final AddTravelByFlightnumActivity activity;

	FlightDateClickListener(AddTravelByFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.savedDate = activity.flightDateView.getText().toString();
		Intent intent = new Intent(activity, DateSelectActivity.class);
		if (activity.canSearch && activity.savedDate.length() >= 10) {
			intent.putExtra("date", activity.savedDate.substring(0, 10));
		}
		activity.startActivityForResult(intent, 1);
	}
}
