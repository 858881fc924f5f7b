package com.norsabex.android.msky.activity.indoor;

import com.norsabex.android.msky.bean.PoiInfo;

import java.util.List;

/**
 * Reads the stored points of IndoorActivity's floor off the main thread and hands them to its
 * handler (IndoorHandler.SCANNED).
 */
class ScanRunnable implements Runnable {
	private final IndoorActivity activity;
	private final String airportCode;
	private final String terminal;
	private final String floor;

	ScanRunnable(IndoorActivity activity) {
		this.activity = activity;
		this.airportCode = activity.airportCode;
		this.terminal = activity.terminal;
		this.floor = activity.floor;
	}

	@Override
	public void run() {
		List<PoiInfo> pois = activity.mapDataManager.getFloorPois(airportCode, terminal, floor);
		activity.handler.obtainMessage(IndoorHandler.SCANNED, pois).sendToTarget();
	}
}
