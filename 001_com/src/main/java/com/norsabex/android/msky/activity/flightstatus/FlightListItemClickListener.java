package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped flight of the page shown asks for its status on the list's day (the answer opens its
 * details). Rows of page p start at p * pageSize of the whole list.
 */
class FlightListItemClickListener implements AdapterView.OnItemClickListener {
	private final FlightActivity activity;
	private final int page;

	FlightListItemClickListener(FlightActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = page * activity.pageSize + position;
		if (index < 0 || index >= activity.flightDataList.size()) {
			return;
		}
		Object flightNo = activity.flightDataList.get(index).get(activity.keyFlightNum);
		if (flightNo == null) {
			return;
		}
		activity.currentFlightNo = flightNo.toString();
		FlightActivity.queryFlightByCode(activity, activity.currentFlightNo, activity.flightDate);
	}
}
