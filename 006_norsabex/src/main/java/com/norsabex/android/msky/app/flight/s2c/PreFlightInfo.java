/*
 * Holds a previous-flight description and a status code as two Strings with plain accessors.
 */
package com.norsabex.android.msky.app.flight.s2c;

/**
 *  前序航班信息
 */
public class PreFlightInfo {
	
	private String preFlightDesc;	//前序航班情况描述
	/**
	 * The status is a String despite its numeric range, so comparing it needs text matching or
	 * parsing.
	 */
	private String preFlightStatus; //前序航班状态，数值0-5
	
	public void setPreFlightDesc(String preFlightDesc) {
		this.preFlightDesc = preFlightDesc;
	}
	public String getPreFlightDesc() {
		return preFlightDesc;
	}
	public void setPreFlightStatus(String preFlightStatus) {
		this.preFlightStatus = preFlightStatus;
	}
	public String getPreFlightStatus() {
		return preFlightStatus;
	}
}
