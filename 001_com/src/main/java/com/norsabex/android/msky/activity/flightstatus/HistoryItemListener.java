package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.data.PreferenceData;

/**
 * A search from the history (the list's header takes position 0): in flight number mode the
 * number is searched again; in city mode the saved pair ("PEK-北京-SHA-上海") is filled in and
 * searched.
 */
class HistoryItemListener implements AdapterView.OnItemClickListener {
	private final FlightDynamicActivity activity;

	HistoryItemListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		String cache = PreferenceData.getMQCString(activity.searchMode == 1 ? "flight_city" : "flight_number", null);
		if (cache == null || index < 0) {
			return;
		}
		String[] items = cache.split(",");
		if (index >= items.length) {
			return;
		}
		if (activity.searchMode == 1) {
			String[] pair = items[index].split("-");
			if (pair.length < 4) {
				return;
			}
			activity.departCityCode = pair[0];
			activity.departCityView.setText(pair[1]);
			activity.arriveCityCode = pair[2];
			activity.arriveCityView.setText(pair[3]);
			activity.queryByArea(activity.departCityCode, activity.arriveCityCode, activity.returnDate);
		} else {
			activity.flightNoInput.setText(items[index]);
			activity.queryByFlightNo(items[index], activity.departDate);
		}
	}
}
