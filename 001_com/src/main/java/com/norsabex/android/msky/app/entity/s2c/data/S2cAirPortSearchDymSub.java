/*
 * One flight-status entry in an airport search: flight number and date, scheduled departure and
 * arrival times, origin and destination airport names with their three-letter codes, and a status
 * name with its code. Every field is a String defaulting to "", so times and dates are kept as
 * text with no parsing. An unset field reads as "" rather than null. It is the element type of
 * S2cAirPortSearch's flight array.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cAirPortSearchDymSub implements  Serializable{


	private static final long serialVersionUID = -605525014700623391L;
	
	private String pflynum = "";//航班号
	private String pflydate = "";//航班日期
	private String pbegtime = "";//预计起飞时间
	private String pendtime = "";//预计达到时间
	private String pbegairport = "";//出发机场中文名
	private String pbegaircode = "";//出发机场三字码
	private String pendairport = "";//降落机场中文名
	private String pendaircode = "";//降落机场的三字码
	/**
	 * Holds display text while pstatuscode holds the code. The two are set independently, so
	 * nothing here keeps them consistent.
	 */
	private String pstatus = "";//航班状态中文名
	private String pstatuscode = "";//航班状态码
	
	public String getPflynum() {
		return pflynum;
	}
	public void setPflynum(String pflynum) {
		this.pflynum = pflynum;
	}
	public String getPflydate() {
		return pflydate;
	}
	public void setPflydate(String pflydate) {
		this.pflydate = pflydate;
	}
	public String getPbegtime() {
		return pbegtime;
	}
	public void setPbegtime(String pbegtime) {
		this.pbegtime = pbegtime;
	}
	public String getPendtime() {
		return pendtime;
	}
	public void setPendtime(String pendtime) {
		this.pendtime = pendtime;
	}
	public String getPbegairport() {
		return pbegairport;
	}
	public void setPbegairport(String pbegairport) {
		this.pbegairport = pbegairport;
	}
	public String getPbegaircode() {
		return pbegaircode;
	}
	public void setPbegaircode(String pbegaircode) {
		this.pbegaircode = pbegaircode;
	}
	public String getPendairport() {
		return pendairport;
	}
	public void setPendairport(String pendairport) {
		this.pendairport = pendairport;
	}
	public String getPendaircode() {
		return pendaircode;
	}
	public void setPendaircode(String pendaircode) {
		this.pendaircode = pendaircode;
	}
	public String getPstatus() {
		return pstatus;
	}
	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}
	public String getPstatuscode() {
		return pstatuscode;
	}
	public void setPstatuscode(String pstatuscode) {
		this.pstatuscode = pstatuscode;
	}
	
}
