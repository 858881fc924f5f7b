package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.DateSelectActivity;

/**
 * The date field of AddTravelSearchFlightnumActivity: opens the date picker for request 1, preset
 * to the date chosen before (its first ten characters) once one was chosen.
 */
class FlightnumDateClickListener implements View.OnClickListener {
	private final AddTravelSearchFlightnumActivity activity;

	FlightnumDateClickListener(AddTravelSearchFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.lastDate = activity.flightDateText.getText().toString();
		Intent intent = new Intent(activity, DateSelectActivity.class);
		if (activity.dateChosen && activity.flightDate != null && activity.flightDate.length() >= 10) {
			intent.putExtra("date", activity.flightDate.substring(0, 10));
		}
		activity.startActivityForResult(intent, 1);
	}
}
