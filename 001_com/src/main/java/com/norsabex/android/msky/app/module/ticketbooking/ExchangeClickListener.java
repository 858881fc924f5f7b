package com.norsabex.android.msky.app.module.ticketbooking;

import android.view.View;

import com.norsabex.android.msky.app.dao.data.CityData;

/** The exchange button of TicketSearchOneWayActivity: departure and arrival change places, the rows' texts with them. */
class ExchangeClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	ExchangeClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CityData city = activity.departCity;
		activity.departCity = activity.arriveCity;
		activity.arriveCity = city;
		CharSequence text = activity.departCityText.getText();
		activity.departCityText.setText(activity.arriveCityText.getText());
		activity.arriveCityText.setText(text);
		activity.editingSide++;
	}
}
