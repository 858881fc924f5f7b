package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cAirPortTrafficDetail;

/** Answer to AirportTraficDetailActivity's request (51): the route line's detail is shown. */
class TrafficDetailHandler extends Handler {
	private final AirportTraficDetailActivity activity;

	TrafficDetailHandler(AirportTraficDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 51 && msg.obj instanceof S2cAirPortTrafficDetail) {
			AirportTraficDetailActivity.showDetail(activity, (S2cAirPortTrafficDetail) msg.obj);
		}
	}
}
