package com.norsabex.android.msky.app.module.util;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.business.s2c.S2cGetAirportsUpdated;

/**
 * Answer of the airport update (200157) started by SelectAllCityActivity: the changed airports and
 * their timestamp are stored, and the time of this update is kept so the next one waits a day.
 * A failed request stores nothing and is tried again on the next visit.
 */
class AirportUpdateCallback implements OkRequestCallBack {
	private final SelectAllCityActivity activity;

	AirportUpdateCallback(SelectAllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (!(data instanceof S2cGetAirportsUpdated)) {
			return;
		}
		S2cGetAirportsUpdated update = (S2cGetAirportsUpdated) data;
		Airport.saveAirport(activity.context, update.getPairportarray());
		Airport.saveAirporttimestamp(activity.context, update.getPatimestamp());
		PreferenceUtils.putLong("LAST_UPDATE_CITY_TIMESTAMP", System.currentTimeMillis());
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}
