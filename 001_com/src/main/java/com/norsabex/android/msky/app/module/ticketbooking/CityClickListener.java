package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.dao.data.CityData;
import com.norsabex.android.msky.app.module.util.SelectAllCityActivity;

/**
 * A city row of TicketSearchOneWayActivity opens the city list: the row showing the departure asks with request 1,
 * the one showing the arrival with 2 (after an odd number of exchanges the two rows show the other city).
 */
class CityClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	CityClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean departRow = v == activity.departCityText;
		boolean swapped = activity.editingSide % 2 != 0;
		activity.startActivityForResult(new Intent(activity, SelectAllCityActivity.class), departRow != swapped ? 1 : 2);
	}

	/** The city as this screen keeps it; the city list and CityDao hand over the static data's city. */
	static CityData toCity(Object city) {
		if (city == null || city instanceof CityData) {
			return (CityData) city;
		}
		com.braranor.android.lib.common.storage.bean.CityData data = (com.braranor.android.lib.common.storage.bean.CityData) city;
		CityData result = new CityData();
		result.setCityCode(data.getCityCode());
		result.setCityName(data.getCityName());
		result.setAirport(data.getAirport());
		result.setIscivil(data.getIscivil());
		return result;
	}
}
