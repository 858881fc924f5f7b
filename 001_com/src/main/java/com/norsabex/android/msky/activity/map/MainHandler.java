package com.norsabex.android.msky.activity.map;

import android.os.Handler;
import android.os.Message;

/**
 * Sends the route query of the mode in the message (0 driving, else public transport) on the main
 * thread.
 */
class MainHandler extends Handler {
	private final AirportBusMap map;

	MainHandler(AirportBusMap map) {
		this.map = map;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			map.requestDriveRoute();
		} else {
			map.requestBusRoute();
		}
	}
}
