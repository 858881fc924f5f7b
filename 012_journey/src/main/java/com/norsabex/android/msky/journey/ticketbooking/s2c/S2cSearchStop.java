/*
 * Holds the stop data returned for a flight: a title line, the flight number and date, and an
 * array of stop entries. The strings start empty and the array starts with no elements, so a reply
 * that sets nothing reads as having no stops rather than null.
 */
package com.norsabex.android.msky.journey.ticketbooking.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Description: 经停站信息
 * 
 */
public class S2cSearchStop implements S2cParamInf ,Serializable{	
	private static final long serialVersionUID = -6697903536244467764L;
	
	/** 标题信息 */
	private String stopInfo = "";
	/** 航班号 */
	private String flyno = "";
	/** 飞行日期 */
	private String flydate = "";

	/** 经停站信息 */
	private S2cSearchStopSub[] stops = new S2cSearchStopSub[] {};
	

	/**
	 * Only the title is set here. Every other field keeps its empty default until its setter is
	 * called.
	 */
	public S2cSearchStop(String info){
		this.stopInfo = info;
	}
	
	public String getFlyno() {
		return flyno;
	}

	public void setFlyno(String flyno) {
		this.flyno = flyno;
	}

	public String getFlydate() {
		return flydate;
	}

	public void setFlydate(String flydate) {
		this.flydate = flydate;
	}

	public String getStopInfo() {
		return stopInfo;
	}

	public void setStopInfo(String stopInfo) {
		this.stopInfo = stopInfo;
	}

	public S2cSearchStopSub[] getStops() {
		return stops;
	}

	public void setStops(S2cSearchStopSub[] stops) {
		this.stops = stops;
	}
}
