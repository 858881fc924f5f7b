package com.norsabex.android.msky.activity.util;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A grid cell tapped: the "+" cell picks another city (SelectCityActivity, answer 1 in
 * onActivityResult); a city cell takes that city off the list.
 */
class OfenFlyCityItemClickListener implements AdapterView.OnItemClickListener {
	private final OfenFlyCityActivity activity;

	OfenFlyCityItemClickListener(OfenFlyCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.cityAdapter.isAddCell(position)) {
			activity.startActivityForResult(new Intent(activity, SelectCityActivity.class), 1);
		} else {
			activity.selectedCities.remove(position);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}
}
