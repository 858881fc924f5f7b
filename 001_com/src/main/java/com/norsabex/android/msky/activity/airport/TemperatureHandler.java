package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cAirportlivetemp;

/** Answer to TemperatureActivity's request (355): the temperature chart, current weather and the coming days are shown. */
class TemperatureHandler extends Handler {
	private final TemperatureActivity activity;

	TemperatureHandler(TemperatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 355 && msg.obj instanceof S2cAirportlivetemp) {
			TemperatureActivity.showTemperature(activity, (S2cAirportlivetemp) msg.obj);
		}
	}
}
