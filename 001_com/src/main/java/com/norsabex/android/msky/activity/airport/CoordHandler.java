package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBar84To02Byxy;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * The user's position in map coordinates (70): it becomes the route's origin ("x,y"), locating
 * stops and the driving route to the airport is asked for.
 */
class CoordHandler extends Handler {
	private final AirPortBus bus;

	CoordHandler(AirPortBus bus) {
		this.bus = bus;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 70 || !(msg.obj instanceof S2cMapBar84To02Byxy)) {
			return;
		}
		S2cMapBar84To02Byxy point = (S2cMapBar84To02Byxy) msg.obj;
		if (CommonUtil.isEmpty(point.getPx()) || CommonUtil.isEmpty(point.getPy())) {
			return;
		}
		bus.origin = point.getPx() + "," + point.getPy();
		AirPortBus.stopLocating(bus);
		AirPortBus.queryDriveRoute(bus);
	}
}
