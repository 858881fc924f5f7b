package com.norsabex.android.msky.activity.flightstatus;

import cn.hx.msky.mob.p1.s2c.data.FlightSimpleInfo;

/**
 * A flight of the plane's day as the pre-flight screen matches it: flight number, departure and
 * arrival code. The planned time is kept but not compared (the previous flight is given the
 * current flight's time).
 */
class FlightKey {
	String flightNo;
	String deptCity;
	String destCity;
	String std;

	FlightKey(PreFlightActivity activity) {
	}

	FlightKey(PreFlightActivity activity, FlightSimpleInfo info) {
		flightNo = info.getFlightNo();
		deptCity = info.getDeptAirportCode();
		destCity = info.getDestAirportCode();
		std = info.getStd();
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FlightKey)) {
			return false;
		}
		FlightKey other = (FlightKey) o;
		return same(flightNo, other.flightNo) && same(deptCity, other.deptCity) && same(destCity, other.destCity);
	}

	@Override
	public int hashCode() {
		return (flightNo + "|" + deptCity + "|" + destCity).hashCode();
	}
}
