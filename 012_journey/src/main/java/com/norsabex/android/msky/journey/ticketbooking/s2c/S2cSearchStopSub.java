/*
 * Describes one intermediate stop of a flight: the arrival time, airport and terminal, then the
 * departure time, airport and terminal, all as strings. The constructor takes the six values in
 * that order and overwrites the empty-string defaults, so passing null leaves that field null.
 */
package com.norsabex.android.msky.journey.ticketbooking.s2c;

import java.io.Serializable;

/**
 * Description: 经停子类
 * 
 */
public class S2cSearchStopSub implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances loadable while the fields stay
	 * compatible. Changing the value makes instances serialized earlier fail to load.
	 */
	private static final long serialVersionUID = -6018935995492917785L;

	/** 到达时间 */
	private String stoparvtime = "";
	/** 到达机场 */
	private String stoparvport = "";
	/** 到达航站楼 */
	private String stoparvterm = "";
	/** 起飞时间 */
	private String stopdeptime = "";
	/** 起飞机场 */
	private String stopdepport = "";
	/** 起飞航站楼 */
	private String stopdepterm = "";

	/**
	 * All six parameters are strings, so swapping two of them still compiles but silently mixes up
	 * arrival and departure data.
	 */
	public S2cSearchStopSub(String stoparvtime, String stoparvport,
			String stoparvterm, String stopdeptime, String stopdepport,
			String stopdepterm) {
		super();
		this.stoparvtime = stoparvtime;
		this.stoparvport = stoparvport;
		this.stoparvterm = stoparvterm;
		this.stopdeptime = stopdeptime;
		this.stopdepport = stopdepport;
		this.stopdepterm = stopdepterm;
	}

	public String getStoparvtime() {
		return stoparvtime;
	}

	public void setStoparvtime(String stoparvtime) {
		this.stoparvtime = stoparvtime;
	}

	public String getStoparvport() {
		return stoparvport;
	}

	public void setStoparvport(String stoparvport) {
		this.stoparvport = stoparvport;
	}

	public String getStoparvterm() {
		return stoparvterm;
	}

	/**
	 * This writes stoparvterm, the arrival terminal that getStoparvterm returns, even though its
	 * name is shorter than the getter's.
	 */
	public void setStopterm(String stoparvterm) {
		this.stoparvterm = stoparvterm;
	}

	public String getStopdeptime() {
		return stopdeptime;
	}

	public void setStopdeptime(String stopdeptime) {
		this.stopdeptime = stopdeptime;
	}

	public String getStopdepport() {
		return stopdepport;
	}

	public void setStopdepport(String stopdepport) {
		this.stopdepport = stopdepport;
	}

	public String getStopdepterm() {
		return stopdepterm;
	}

	public void setStopdepterm(String stopdepterm) {
		this.stopdepterm = stopdepterm;
	}
}
