/*
 * Copies the departure and arrival times, airport names, terminals and day-span count from a
 * FlightTicketInfoNew at construction. It exposes them through getters only, so each instance is a
 * fixed snapshot of one flight's timing.
 */
package com.norsabex.android.msky.ticket.entity;

public class CityTimeEntity {
	private String deptTime;
	private String deptAirportName;
	private String deptTerminal;
	private String destTime;
	private String destAirportName;
	private String destTerminal;
	private String spanDayNum;

	/**
	 * The fields are filled in a different order than they are declared, which has no effect
	 * because each is a separate read; a null ftin throws on the first call.
	 */
	public CityTimeEntity(FlightTicketInfoNew ftin){
		this.deptAirportName=ftin.getDeptAirportName();
		this.deptTerminal=ftin.getDeptTerminal();
		this.destAirportName=ftin.getDestAirportName();
		this.destTime=ftin.getDestTime();
		this.deptTime=ftin.getDeptTime();
		this.destTerminal=ftin.getDestTerminal();
		this.spanDayNum=ftin.getSpanDayNum();
	}

	/**
	 * The count stays a String as received, so callers must parse it before doing arithmetic with
	 * it.
	 */
	public String getSpanDayNum() {
		return spanDayNum;
	}

	public String getDeptTime() {
		return deptTime;
	}

	public String getDeptAirportName() {
		return deptAirportName;
	}

	public String getDeptTerminal() {
		return deptTerminal;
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
