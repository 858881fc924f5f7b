package com.norsabex.android.msky.activity.map;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCity;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCitySub;

/**
 * The public transport answer (102): kept; its first plan is shown as the map's route.
 */
class BusRouteHandler extends Handler {
	private final AirportBusMap map;

	BusRouteHandler(AirportBusMap map) {
		this.map = map;
	}

	/** Shows plan n of the kept answer, when it has one. */
	static void showPlan(AirportBusMap map, int n) {
		if (map.busRouteResult == null || map.busRouteResult.getParray() == null
				|| map.busRouteResult.getParray().length <= n) {
			return;
		}
		S2cMapBarBusBigCitySub plan = map.busRouteResult.getParray()[n];
		map.busSubRoute = plan;
		map.intentFlag = 1;
		map.updateHandler.sendEmptyMessage(0);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 102 || !(msg.obj instanceof S2cMapBarBusBigCity)) {
			return;
		}
		map.busRouteResult = (S2cMapBarBusBigCity) msg.obj;
		showPlan(map, 0);
	}
}
