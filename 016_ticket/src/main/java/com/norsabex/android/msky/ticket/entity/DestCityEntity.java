/*
 * Copies the arrival airport name, terminal and time from a FlightTicketInfoNew at construction
 * and returns them through getters. It does not extend CityFlowEntity and has no setters.
 */
package com.norsabex.android.msky.ticket.entity;

public class DestCityEntity {
	private String destAirportName;
	private String destTerminal;
	private String destTime;

	public DestCityEntity(FlightTicketInfoNew ftin) {
		this.destTerminal = ftin.getDestTerminal();
		this.destAirportName = ftin.getDestAirportName();
		this.destTime = ftin.getDestTime();
	}

	public String getDestTime() {
		return destTime;
	}

	public String getDestAirportName() {
		return destAirportName;
	}

	public String getDestTerminal() {
		return destTerminal;
	}
}
