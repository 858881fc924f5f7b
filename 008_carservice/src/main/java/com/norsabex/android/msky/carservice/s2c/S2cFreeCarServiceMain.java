/*
 * Holds the values of a free car service record around a flight: the available service, car type,
 * flight number, departure date and airports, distance and time limits, and rule text and URL.
 * Drop-off and pick-up each get a button string, an order id and an integer status. The two sides
 * are kept in parallel field groups with no shared structure, so a change to one side must be
 * copied by hand to the other.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cFreeCarServiceMain implements S2cParamInf {

	/**
	 * The available service is a single string, and nothing here splits it into separate options.
	 */
	private String availableService;
	private String carType;
	private String deptAirportCode;
	private String deptFlightDate;
	private String destAirportCode;
	/**
	 * Both this limit and timeLimit are strings, so no numeric range or unit is enforced; callers
	 * must parse them before comparing.
	 */
	private String distanceLimit;
	/**
	 * dropBt goes with dropoffOrderId and dropoffOrderStatus, and pickBt goes with the pickoff
	 * fields; each value in these groups is set on its own.
	 */
	private String dropBt;
	private String dropoffOrderId;
	/**
	 * The status ints default to 0, so a record that never received a status reads as 0;
	 * pickoffOrderStatus behaves the same way.
	 */
	private int dropoffOrderStatus;
	private String flightNo;
	private String freeRule;
	/**
	 * freeRule holds text and freeRuleUrl holds a link string, and either one may be null without
	 * the other.
	 */
	private String freeRuleUrl;
	private String pickBt;
	private String pickoffOrderId;
	private int pickoffOrderStatus;
	private String timeLimit;
	public String getAvailableService() {
		return availableService;
	}
	public void setAvailableService(String availableService) {
		this.availableService = availableService;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getDeptAirportCode() {
		return deptAirportCode;
	}
	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}
	public String getDeptFlightDate() {
		return deptFlightDate;
	}
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}
	public String getDestAirportCode() {
		return destAirportCode;
	}
	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}
	public String getDistanceLimit() {
		return distanceLimit;
	}
	public void setDistanceLimit(String distanceLimit) {
		this.distanceLimit = distanceLimit;
	}
	public String getDropBt() {
		return dropBt;
	}
	public void setDropBt(String dropBt) {
		this.dropBt = dropBt;
	}
	public String getDropoffOrderId() {
		return dropoffOrderId;
	}
	public void setDropoffOrderId(String dropoffOrderId) {
		this.dropoffOrderId = dropoffOrderId;
	}
	public int getDropoffOrderStatus() {
		return dropoffOrderStatus;
	}
	public void setDropoffOrderStatus(int dropoffOrderStatus) {
		this.dropoffOrderStatus = dropoffOrderStatus;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getFreeRule() {
		return freeRule;
	}
	public void setFreeRule(String freeRule) {
		this.freeRule = freeRule;
	}
	public String getFreeRuleUrl() {
		return freeRuleUrl;
	}
	public void setFreeRuleUrl(String freeRuleUrl) {
		this.freeRuleUrl = freeRuleUrl;
	}
	public String getPickBt() {
		return pickBt;
	}
	public void setPickBt(String pickBt) {
		this.pickBt = pickBt;
	}
	public String getPickoffOrderId() {
		return pickoffOrderId;
	}
	public void setPickoffOrderId(String pickoffOrderId) {
		this.pickoffOrderId = pickoffOrderId;
	}
	public int getPickoffOrderStatus() {
		return pickoffOrderStatus;
	}
	public void setPickoffOrderStatus(int pickoffOrderStatus) {
		this.pickoffOrderStatus = pickoffOrderStatus;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	
	
}
