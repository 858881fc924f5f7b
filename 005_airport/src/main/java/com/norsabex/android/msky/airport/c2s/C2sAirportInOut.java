/*
 * Mutable parameter set for the flight dynamics request: page, type, airport, terminal, time
 * window and filter, flight status, and the international, tomorrow and host flags. No setter
 * checks its value or how the fields relate, so the caller must keep them consistent.
 */
package com.norsabex.android.msky.airport.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 航班动态接口参数
 */
public class C2sAirportInOut implements C2sParamInf {
	/**
	 * No bound is applied, so zero or negative pages pass straight through.
	 */
	private int page;
	private int type;
	private String airPort;
	private String terminal;
	private String timeFilter;
	/**
	 * Start and end times are free strings; nothing checks their format or that the start comes
	 * before the end.
	 */
	private String endTime;
	private String startTime;
	private String flightStatus;
	/**
	 * Starts at 2, while the other int fields start at 0, so a request built without
	 * setIsInternational carries 2.
	 */
	private int isInternational=2;
	private int isTomorrow;
	private boolean isHost;
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getAirPort() {
		return airPort;
	}
	public void setAirPort(String airPort) {
		this.airPort = airPort;
	}
	public String getTimeFilter() {
		return timeFilter;
	}
	public void setTimeFilter(String timeFilter) {
		this.timeFilter = timeFilter;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getFlightStatus() {
		return flightStatus;
	}
	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}
	public int getIsInternational() {
		return isInternational;
	}
	public void setIsInternational(int isInternational) {
		this.isInternational = isInternational;
	}
	public int getIsTomorrow() {
		return isTomorrow;
	}
	public void setIsTomorrow(int isTomorrow) {
		this.isTomorrow = isTomorrow;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	public boolean isHost() {
		return isHost;
	}
	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}
	
	
}
