package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.R;

/**
 * The city rows: the city picker (activity.util.SelectCityActivity) for the departure (request
 * requestCity1) or arrival city (requestCity2); its "city" comes back to onActivityResult.
 */
class CityClickListener implements View.OnClickListener {
	private final FlightDynamicActivity activity;

	CityClickListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.util.SelectCityActivity");
		activity.startActivityForResult(intent, v.getId() == R.id.arrivePanel ? activity.requestCity2 : activity.requestCity1);
	}
}
