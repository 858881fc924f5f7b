package com.norsabex.android.msky.app.social.flightcomment.model.event;

/**
 * The flight the comment home page shows: flight number and departure/arrival city names.
 */
public class FlightInfoEvent {

	public String flightNo;
	public String deptCityName;
	public String destCityName;

	public FlightInfoEvent(String flightNo, String deptCityName, String destCityName) {
		this.flightNo = flightNo;
		this.deptCityName = deptCityName;
		this.destCityName = destCityName;
	}
}
