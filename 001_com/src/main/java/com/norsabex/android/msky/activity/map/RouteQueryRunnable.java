package com.norsabex.android.msky.activity.map;

/**
 * The route query started off the main thread: it hands the query for the chosen mode
 * (AirportBusMap.routeMode: 0 driving, else public transport) to the main handler.
 */
class RouteQueryRunnable implements Runnable {
	private final AirportBusMap map;

	RouteQueryRunnable(AirportBusMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		map.mainHandler.sendEmptyMessage(AirportBusMap.routeMode);
	}
}
