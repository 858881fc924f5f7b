package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivetraffic;

/**
 * Answer to AirportlivetrafficActivity's request (356): the four traffic curves are built and the
 * selected side (arrivals or departures) is shown.
 */
class LiveTrafficHandler extends Handler {
	private final AirportlivetrafficActivity activity;

	LiveTrafficHandler(AirportlivetrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 356 && msg.obj instanceof S2cAirportlivetraffic) {
			S2cAirportlivetraffic traffic = (S2cAirportlivetraffic) msg.obj;
			AirportlivetrafficActivity.buildSeries(activity, traffic);
			activity.data = traffic;
			activity.refreshView();
		}
	}
}
