package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/** Swaps the departure and arrival cities. */
class SwapClickListener implements View.OnClickListener {
	private final FlightDynamicActivity activity;

	SwapClickListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.departCityCode;
		activity.departCityCode = activity.arriveCityCode;
		activity.arriveCityCode = code;
		CharSequence name = activity.departCityView.getText();
		activity.departCityView.setText(activity.arriveCityView.getText());
		activity.arriveCityView.setText(name);
	}
}
