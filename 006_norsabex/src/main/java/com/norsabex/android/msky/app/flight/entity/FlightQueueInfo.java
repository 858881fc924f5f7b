/*
 * Carries preformatted queue text for a flight: its current place in the queue, the queue
 * duration, and the flight number, airports and time of the last departure. Each is a String set
 * and read through plain accessors with no parsing or checks.
 */
package com.norsabex.android.msky.app.flight.entity;

/**
 *  航班排队信息
 */
public class FlightQueueInfo {
	
	/**
	 * Unlike the s2c classes, this holder implements no S2cParamInf. Every field stays null until
	 * its setter runs.
	 */
	private String curIndexDesc;	    //当前位置描述
	private String lastOffDelayDesc;   //排队时长描述
	private String lastOffDeptName;   //上一次起飞信息-起飞机场
	private String lastOffDestName;   //上一次起飞信息-目的机场
	private String lastOffFlightNo;   //上一次起飞信息-航班号
	private String lastOffTimeDesc;   //上一次起飞信息-时间
	
	public void setCurIndexDesc(String curIndexDesc) {
		this.curIndexDesc = curIndexDesc;
	}
	public String getCurIndexDesc() {
		return curIndexDesc;
	}
	public void setLastOffDelayDesc(String lastOffDelayDesc) {
		this.lastOffDelayDesc = lastOffDelayDesc;
	}
	public String getLastOffDelayDesc() {
		return lastOffDelayDesc;
	}
	public void setLastOffDeptName(String lastOffDeptName) {
		this.lastOffDeptName = lastOffDeptName;
	}
	public String getLastOffDeptName() {
		return lastOffDeptName;
	}
	public void setLastOffDestName(String lastOffDestName) {
		this.lastOffDestName = lastOffDestName;
	}
	public String getLastOffDestName() {
		return lastOffDestName;
	}
	public void setLastOffFlightNo(String lastOffFlightNo) {
		this.lastOffFlightNo = lastOffFlightNo;
	}
	public String getLastOffFlightNo() {
		return lastOffFlightNo;
	}
	public void setLastOffTimeDesc(String lastOffTimeDesc) {
		this.lastOffTimeDesc = lastOffTimeDesc;
	}
	public String getLastOffTimeDesc() {
		return lastOffTimeDesc;
	}
}
