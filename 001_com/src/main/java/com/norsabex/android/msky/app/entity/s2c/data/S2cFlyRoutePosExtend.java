package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;

/**
 * A point of S2cFlightRoute's next-position and stop lists; the fields of S2cFlyRoutePos, and for a
 * stop the airport's name (the route map labels the stops with it).
 */
public class S2cFlyRoutePosExtend extends S2cFlyRoutePos {
	private static final long serialVersionUID = 1L;

	private String airportName;

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}
}
