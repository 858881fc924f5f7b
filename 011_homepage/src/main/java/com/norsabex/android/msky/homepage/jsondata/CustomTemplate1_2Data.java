/*
 * Holds a service card describing one flight: departure and destination airport names and
 * terminals, ptd and pta strings with separate time zone strings, passOver, status texts, a status
 * icon, a flight image, a list of JsonObject items, and a target page id paired with a JsonObject
 * of parameters. Each getter returns its stored field directly and each setter overwrites it, with
 * no checks and no copying.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * 个性化模块-行程关联
 * 
 */
public class CustomTemplate1_2Data extends ServiceCardData implements
		Serializable {
	/**
	 * Airport, terminal, ptd, pta, passOver, status text, status icon and targetPageId all start
	 * as empty strings, so they read as "" rather than null before being set.
	 */
	private String deptAirportName = "";
	private String deptTerminal = "";
	private String destAirportName = "";
	private String destTerminal = "";
	private String ptd = "";
	private String pta = "";
	/**
	 * The two time zone strings have no initializer and read as null until set. They are stored
	 * apart from ptd and pta, and this class never combines them.
	 */
	private String deptTimeZone;
	private String destTimeZone;
	private String passOver = "";
	private String flightStatusDesc = "";
	private String statusIcon = "";
	private String targetPageId = "";
	/**
	 * airplaneStatusDesc, flightTimeDesc and flightImg have no default and stay null unless set.
	 */
	private String airplaneStatusDesc;
	private String flightTimeDesc;
	private String flightImg;
	
    /**
     * itemList is null until setItemList runs. The getter returns the same list object, so a
     * caller that adds or removes items changes this card's list.
     */
    private List<JsonObject> itemList;

	public String getDeptAirportName() {
		return deptAirportName;
	}

	public void setDeptAirportName(String deptAirportName) {
		this.deptAirportName = deptAirportName;
	}

	public String getDeptTerminal() {
		return deptTerminal;
	}

	public void setDeptTerminal(String deptTerminal) {
		this.deptTerminal = deptTerminal;
	}

	public String getDestAirportName() {
		return destAirportName;
	}

	public void setDestAirportName(String destAirportName) {
		this.destAirportName = destAirportName;
	}

	public String getDestTerminal() {
		return destTerminal;
	}

	public void setDestTerminal(String destTerminal) {
		this.destTerminal = destTerminal;
	}

	public String getPtd() {
		return ptd;
	}

	public void setPtd(String ptd) {
		this.ptd = ptd;
	}

	public String getDeptTimeZone() {
		return deptTimeZone;
	}

	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}

	public String getPta() {
		return pta;
	}

	public void setPta(String pta) {
		this.pta = pta;
	}

	public String getDestTimeZone() {
		return destTimeZone;
	}

	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}

	public String getPassOver() {
		return passOver;
	}

	public void setPassOver(String passOver) {
		this.passOver = passOver;
	}

	public String getFlightStatusDesc() {
		return flightStatusDesc;
	}

	public void setFlightStatusDesc(String flightStatusDesc) {
		this.flightStatusDesc = flightStatusDesc;
	}

	public List<JsonObject> getItemList() {
		return itemList;
	}

	public void setItemList(List<JsonObject> itemList) {
		this.itemList = itemList;
	}

	public String getStatusIcon() {
		return statusIcon;
	}

	public void setStatusIcon(String statusIcon) {
		this.statusIcon = statusIcon;
	}

	public String getAirplaneStatusDesc() {
		return airplaneStatusDesc;
	}

	public void setAirplaneStatusDesc(String airplaneStatusDesc) {
		this.airplaneStatusDesc = airplaneStatusDesc;
	}

	public String getFlightTimeDesc() {
		return flightTimeDesc;
	}

	public void setFlightTimeDesc(String flightTimeDesc) {
		this.flightTimeDesc = flightTimeDesc;
	}

	public String getFlightImg() {
		return flightImg;
	}

	public void setFlightImg(String flightImg) {
		this.flightImg = flightImg;
	}

	/**
	 * parameter is declared after the methods, which Java allows. Like any field without an
	 * initializer, it is null on a new instance.
	 */
	private JsonObject parameter;

	public JsonObject getParameter() {
		return parameter;
	}

	public void setParameter(JsonObject parameter) {
		this.parameter = parameter;
	}

	public String getTargetPageId() {
		return targetPageId;
	}

	public void setTargetPageId(String targetPageId) {
		this.targetPageId = targetPageId;
	}

}
