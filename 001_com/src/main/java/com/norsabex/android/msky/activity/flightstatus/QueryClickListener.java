package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/**
 * "查询" by city pair: without a departure city prompt A shows, without an arrival city prompt C;
 * otherwise the flights between the two cities on the chosen date are looked up.
 */
class QueryClickListener implements View.OnClickListener {
	private final FlightDynamicActivity activity;

	QueryClickListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.departCityCode == null) {
			activity.showPromptA();
		} else if (activity.arriveCityCode == null) {
			activity.showPromptC();
		} else {
			activity.queryByArea(activity.departCityCode, activity.arriveCityCode, activity.returnDate);
		}
	}
}
