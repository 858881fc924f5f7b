package com.norsabex.android.msky.activity.ticketbooking;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.airport.AirPortHomeActivityNew;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * An airport of the ticket (its tag "code|name"): the airport becomes the one the airport screens
 * show ("AirPortHomeCityCode") and the airport home opens.
 */
class AirportClickListener implements View.OnClickListener {
	private final TicketInfoAcitivyCivil activity;

	AirportClickListener(TicketInfoAcitivyCivil activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof String)) {
			return;
		}
		String code = ((String) v.getTag()).split("\\|")[0];
		PreferenceData.putMQCString("AirPortHomeCityCode", code);
		activity.startActivity(new Intent(activity, AirPortHomeActivityNew.class));
	}
}
