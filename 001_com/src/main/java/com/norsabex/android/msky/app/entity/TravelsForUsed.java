/*
 * Carries one trip's start and end points: for each, a city name, an address and X/Y coordinates
 * held as strings, plus the c_iscityL string. Everything is set and read through plain accessors,
 * with no parsing or checks.
 */
package com.norsabex.android.msky.app.entity;

/**
 * 
 * 行程信息
 * 
 *
 */
public class TravelsForUsed {
	
	private String beginCityName;
	private String endCityName;
	private String beginCityAddress;
	private String endCityAddress;
	/**
	 * Coordinates are strings, so callers must parse them before doing any arithmetic; each is
	 * null until set.
	 */
	private String beginC_X;
	private String beginC_Y;
	private String endC_X;
	private String endC_Y;
	/**
	 * Held as a String; no values for it are interpreted in this class.
	 */
	private String c_iscityL;
	
	public String getBeginCityName() {
		return beginCityName;
	}
	public void setBeginCityName(String beginCityName) {
		this.beginCityName = beginCityName;
	}
	public String getEndCityName() {
		return endCityName;
	}
	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}
	public String getBeginCityAddress() {
		return beginCityAddress;
	}
	public void setBeginCityAddress(String beginCityAddress) {
		this.beginCityAddress = beginCityAddress;
	}
	public String getEndCityAddress() {
		return endCityAddress;
	}
	public void setEndCityAddress(String endCityAddress) {
		this.endCityAddress = endCityAddress;
	}
	public String getBeginC_X() {
		return beginC_X;
	}
	public void setBeginC_X(String beginC_X) {
		this.beginC_X = beginC_X;
	}
	public String getBeginC_Y() {
		return beginC_Y;
	}
	public void setBeginC_Y(String beginC_Y) {
		this.beginC_Y = beginC_Y;
	}
	public String getEndC_X() {
		return endC_X;
	}
	public void setEndC_X(String endC_X) {
		this.endC_X = endC_X;
	}
	public String getEndC_Y() {
		return endC_Y;
	}
	public void setEndC_Y(String endC_Y) {
		this.endC_Y = endC_Y;
	}
	public String getC_iscityL() {
		return c_iscityL;
	}
	public void setC_iscityL(String c_iscityL) {
		this.c_iscityL = c_iscityL;
	}
	
	
	
	

}
