package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.DateSelectActivity;

/** The flight date row of AddTravelDetailsActivity: the date picker, preset to the date known; its "date" comes back as request 5. */
class DateClickListener implements View.OnClickListener {

	private final AddTravelDetailsActivity activity;

	DateClickListener(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DateSelectActivity.class);
		String preset = activity.flightDate;
		if (preset != null && preset.length() >= 10) {
			intent.putExtra("date", preset.substring(0, 10));
		}
		activity.startActivityForResult(intent, activity.dateRequestCode);
	}
}
