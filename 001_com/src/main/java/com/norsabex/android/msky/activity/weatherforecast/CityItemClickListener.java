package com.norsabex.android.msky.activity.weatherforecast;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.activity.util.SelectCityActivity;
import com.norsabex.android.msky.adapter.CityAdapter;
import com.norsabex.android.msky.locale.AppContextHolder;

/**
 * Cells of CityManagerActivity: the "+" cell opens the city picker (request 1, its "city" comes
 * back to onActivityResult); a city's cell takes that city off the kept list.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final CityManagerActivity activity;

	CityItemClickListener(CityManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.adapter.isAddCell(position)) {
			activity.startActivityForResult(new Intent(activity, SelectCityActivity.class), 1);
			return;
		}
		activity.cityCodes.remove(position);
		AppContextHolder.setCityCodes(activity.cityCodes);
		activity.adapter = new CityAdapter(activity, activity.cityCodes);
		activity.gridView.setAdapter(activity.adapter);
	}
}
