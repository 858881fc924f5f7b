package com.norsabex.android.msky.activity.weatherforecast;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cWeather;
import com.norsabex.android.msky.adapter.CityAdapter;
import com.norsabex.android.msky.locale.AppContextHolder;

/**
 * Answer of CityManagerActivity's weather request (100004) for the picked city: its forecast is
 * kept, the city joins the kept list and the grid shows it.
 */
class CityWeatherHandler extends Handler {
	private final CityManagerActivity activity;

	CityWeatherHandler(CityManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cWeather) || activity.selectedCity == null) {
			return;
		}
		AppContextHolder.addWeather((S2cWeather) data);
		activity.cityCodes.add(activity.selectedCity.getCityCode());
		AppContextHolder.setCityCodes(activity.cityCodes);
		activity.adapter = new CityAdapter(activity, activity.cityCodes);
		activity.gridView.setAdapter(activity.adapter);
	}
}
