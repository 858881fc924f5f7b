package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.DateSelectActivity;

/** The end date row of AddTravelDetailsActivity: the date picker, preset to the date known; its "date" comes back as request 5. */
class DateRangeClickListener implements View.OnClickListener {

	private final AddTravelDetailsActivity activity;

	DateRangeClickListener(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DateSelectActivity.class);
		String preset = activity.dateText.getText().toString();
		if (preset != null && preset.length() >= 10) {
			intent.putExtra("date", preset.substring(0, 10));
		}
		activity.startActivityForResult(intent, activity.dateRequestCode);
	}
}
