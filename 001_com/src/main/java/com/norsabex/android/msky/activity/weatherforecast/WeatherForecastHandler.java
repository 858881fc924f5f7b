package com.norsabex.android.msky.activity.weatherforecast;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cWeather;
import com.norsabex.android.msky.locale.AppContextHolder;

/**
 * Answers of WeatherForecastNewActivity. 4 is the weather (100004) of the cities not yet known:
 * kept with the city list, then the pages are rebuilt. 115 is the visibility (200118) of the
 * current page's airport: its city is not asked again (the screen shows nothing of the answer).
 */
class WeatherForecastHandler extends Handler {
	private final WeatherForecastNewActivity activity;

	WeatherForecastHandler(WeatherForecastNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 4 && data instanceof S2cWeather) {
			AppContextHolder.addWeather((S2cWeather) data);
			AppContextHolder.setCityCodes(activity.cityCodes);
			activity.loadWeather();
		} else if (msg.what == 115) {
			int page = activity.currentPage;
			if (page < activity.cityCodes.size()) {
				activity.loadedCityCodes.add(activity.cityCodes.get(page));
			}
		}
	}
}
