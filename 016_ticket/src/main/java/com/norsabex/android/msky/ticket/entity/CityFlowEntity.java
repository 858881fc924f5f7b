/*
 * Copies twelve flight values from a FlightTicketInfoNew into private fields, which are exposed
 * only through getters: route codes, carrier, flight number, on-time rate, plane type, meal, share
 * flag, host number, date, registration and host airline. With no setters, each instance is a
 * snapshot taken at construction, and DeptCityEntity extends it.
 */
package com.norsabex.android.msky.ticket.entity;

public class CityFlowEntity {
	private String deptCode;
	private String destCode;
	private String flightCompany;
	private String flightNo;
	private String ontimeRate;
	private String planeTypeDesc;
	private String mealDesc;
	private String hasShare;
	private String hostNo;

	private String flightDate;
	
	private String regno;
	private String hostAirline;

	/**
	 * Reads every value once, so changes made to ftin afterwards are not seen here; a null ftin
	 * throws a NullPointerException on the first read.
	 */
	public CityFlowEntity(FlightTicketInfoNew ftin) {
		this.deptCode=ftin.getDeptCode();
		this.destCode=ftin.getDestCode();
		this.flightCompany=ftin.getFlightCompany();
		this.flightNo=ftin.getFlightNo();
		this.ontimeRate=ftin.getOntimeRate();
		this.planeTypeDesc=ftin.getPlaneTypeDesc();
		this.mealDesc=ftin.getMealDesc();
		this.hasShare=ftin.getHasShare();
		this.hostNo=ftin.getHostNo();
		this.flightDate=ftin.getFlightDate();
		// The source getter is getRegNo, while this field and its getter use regno.
		this.regno=ftin.getRegNo();
		this.hostAirline=ftin.getHostAirline();
	}

	public String getHostAirline() {
		return hostAirline;
	}

	public String getFlightCompany() {
		return flightCompany;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getOntimeRate() {
		return ontimeRate;
	}

	public String getPlaneTypeDesc() {
		return planeTypeDesc;
	}

	public String getMealDesc() {
		return mealDesc;
	}

	public String getHasShare() {
		return hasShare;
	}

	public String getHostNo() {
		return hostNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public String getRegno() {
		return regno;
	}
}
