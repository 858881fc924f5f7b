package com.norsabex.android.msky.activity.weatherforecast;

import android.content.Intent;
import android.view.View;

/** The add button of WeatherForecastNewActivity: opens the city manager (the list reloads on return). */
class AddCityClickListener implements View.OnClickListener {
	private final WeatherForecastNewActivity activity;

	AddCityClickListener(WeatherForecastNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CityManagerActivity.class));
	}
}
