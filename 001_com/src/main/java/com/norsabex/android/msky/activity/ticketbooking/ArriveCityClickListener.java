package com.norsabex.android.msky.activity.ticketbooking;

import android.view.View;

import com.norsabex.android.msky.data.CityData;

/** The swap icon of TicketSearchOneWayActivity: departure and arrival change places (cities and their texts). */
class ArriveCityClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	ArriveCityClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CityData depart = activity.departCity;
		activity.departCity = activity.arriveCity;
		activity.arriveCity = depart;
		CharSequence departText = activity.departCityText.getText();
		activity.departCityText.setText(activity.arriveCityText.getText());
		activity.arriveCityText.setText(departText);
	}
}
