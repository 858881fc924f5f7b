package com.norsabex.android.msky.activity.map;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDrive;

/**
 * The driving route's answer (101): shown as the map's route.
 */
class DriveRouteHandler extends Handler {
	private final AirportBusMap map;

	DriveRouteHandler(AirportBusMap map) {
		this.map = map;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 101 || !(msg.obj instanceof S2cMapBarDrive)) {
			return;
		}
		map.driveRoute = (S2cMapBarDrive) msg.obj;
		map.intentFlag = 0;
		map.updateHandler.sendEmptyMessage(0);
	}
}
