package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Trip detail card data with departure, destination and stopover parts. Defaults are uneven: some
 * Strings start as "" and others read null until set, so check each before use. Inherited
 * ServiceCardData fields are not part of its Java serialized form.
 */
public class TravelDetailData extends ServiceCardData implements Serializable{
	
	private String deptTimeType =  "";
	private String deptTime =  "";
	private String deptAirportName =  "";
	private String deptTerminal =  "";
	/**
	 * This is null until set, while the other departure Strings above start as "".
	 */
	private String deptTimeZone;
	private String plannedDeptDesc =  "";
	private String plannedDeptDate =  "";
	/**
	 * This is null until set, whereas plannedDestTime starts as "".
	 */
	private String plannedDeptTime;
	/**
	 * The check-in, boarding and stopover fields from here on all read null until set.
	 */
	private String checkInEndDesc;
	private String checkInEndTime;
	private String boardEndDesc;
	private String boardEndTime;
	private String stopoverSign;
	private String stopoverCityDesc;
	private String destTimeType =  "";
	private String destTime =  "";
	private String destAirportName =  "";
	private String destTerminal =  "";
	private String destTimeZone;
	private String plannedDestDesc =  "";
	private String plannedDestDate =  "";
	/**
	 * This starts as "", unlike plannedDeptTime, which is null until set.
	 */
	private String plannedDestTime =  "";
	/**
	 * The three cross-day counts are Strings, so any numeric use needs parsing, and all three read
	 * null until set.
	 */
	private String deptCrossDays;
	private String destCrossDays;
	private String plannedDestCrossDays;
	/**
	 * This is null until set, unlike the flightStatusColor in CustomTemplate7Data, which starts as
	 * "".
	 */
	private String flightStatusColor;
	/**
	 * This is null until set. The getter returns the stored object itself, so edits made through
	 * it change this card.
	 */
	private JsonObject parameter;
	private String targetPageId = "";
	
	/**
	 * @return the flightStatusColor
	 */
	public String getFlightStatusColor() {
		return flightStatusColor;
	}
	/**
	 * @param flightStatusColor the flightStatusColor to set
	 */
	public void setFlightStatusColor(String flightStatusColor) {
		this.flightStatusColor = flightStatusColor;
	}
	
	/**
	 * @return the deptCrossDays
	 */
	public String getDeptCrossDays() {
		return deptCrossDays;
	}
	/**
	 * @param deptCrossDays the deptCrossDays to set
	 */
	public void setDeptCrossDays(String deptCrossDays) {
		this.deptCrossDays = deptCrossDays;
	}
	/**
	 * @return the destCrossDays
	 */
	public String getDestCrossDays() {
		return destCrossDays;
	}
	/**
	 * @param destCrossDays the destCrossDays to set
	 */
	public void setDestCrossDays(String destCrossDays) {
		this.destCrossDays = destCrossDays;
	}
	/**
	 * @return the plannedDestCrossDays
	 */
	public String getPlannedDestCrossDays() {
		return plannedDestCrossDays;
	}
	/**
	 * @param plannedDestCrossDays the plannedDestCrossDays to set
	 */
	public void setPlannedDestCrossDays(String plannedDestCrossDays) {
		this.plannedDestCrossDays = plannedDestCrossDays;
	}
	/**
	 * @return the deptTimeType
	 */
	public String getDeptTimeType() {
		return deptTimeType;
	}
	/**
	 * @param deptTimeType the deptTimeType to set
	 */
	public void setDeptTimeType(String deptTimeType) {
		this.deptTimeType = deptTimeType;
	}
	/**
	 * @return the deptTime
	 */
	public String getDeptTime() {
		return deptTime;
	}
	/**
	 * @param deptTime the deptTime to set
	 */
	public void setDeptTime(String deptTime) {
		this.deptTime = deptTime;
	}
	/**
	 * @return the deptAirportName
	 */
	public String getDeptAirportName() {
		return deptAirportName;
	}
	/**
	 * @param deptAirportName the deptAirportName to set
	 */
	public void setDeptAirportName(String deptAirportName) {
		this.deptAirportName = deptAirportName;
	}
	/**
	 * @return the deptTerminal
	 */
	public String getDeptTerminal() {
		return deptTerminal;
	}
	/**
	 * @param deptTerminal the deptTerminal to set
	 */
	public void setDeptTerminal(String deptTerminal) {
		this.deptTerminal = deptTerminal;
	}
	/**
	 * @return the deptTimeZone
	 */
	public String getDeptTimeZone() {
		return deptTimeZone;
	}
	/**
	 * @param deptTimeZone the deptTimeZone to set
	 */
	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}
	/**
	 * @return the plannedDeptDesc
	 */
	public String getPlannedDeptDesc() {
		return plannedDeptDesc;
	}
	/**
	 * @param plannedDeptDesc the plannedDeptDesc to set
	 */
	public void setPlannedDeptDesc(String plannedDeptDesc) {
		this.plannedDeptDesc = plannedDeptDesc;
	}
	/**
	 * @return the plannedDeptDate
	 */
	public String getPlannedDeptDate() {
		return plannedDeptDate;
	}
	/**
	 * @param plannedDeptDate the plannedDeptDate to set
	 */
	public void setPlannedDeptDate(String plannedDeptDate) {
		this.plannedDeptDate = plannedDeptDate;
	}
	/**
	 * @return the plannedDeptTime
	 */
	public String getPlannedDeptTime() {
		return plannedDeptTime;
	}
	/**
	 * @param plannedDeptTime the plannedDeptTime to set
	 */
	public void setPlannedDeptTime(String plannedDeptTime) {
		this.plannedDeptTime = plannedDeptTime;
	}
	/**
	 * @return the checkInEndDesc
	 */
	public String getCheckInEndDesc() {
		return checkInEndDesc;
	}
	/**
	 * @param checkInEndDesc the checkInEndDesc to set
	 */
	public void setCheckInEndDesc(String checkInEndDesc) {
		this.checkInEndDesc = checkInEndDesc;
	}
	/**
	 * @return the checkInEndTime
	 */
	public String getCheckInEndTime() {
		return checkInEndTime;
	}
	/**
	 * @param checkInEndTime the checkInEndTime to set
	 */
	public void setCheckInEndTime(String checkInEndTime) {
		this.checkInEndTime = checkInEndTime;
	}
	/**
	 * @return the boardEndDesc
	 */
	public String getBoardEndDesc() {
		return boardEndDesc;
	}
	/**
	 * @param boardEndDesc the boardEndDesc to set
	 */
	public void setBoardEndDesc(String boardEndDesc) {
		this.boardEndDesc = boardEndDesc;
	}
	/**
	 * @return the boardEndTime
	 */
	public String getBoardEndTime() {
		return boardEndTime;
	}
	/**
	 * @param boardEndTime the boardEndTime to set
	 */
	public void setBoardEndTime(String boardEndTime) {
		this.boardEndTime = boardEndTime;
	}
	/**
	 * @return the stopoverSign
	 */
	public String getStopoverSign() {
		return stopoverSign;
	}
	/**
	 * @param stopoverSign the stopoverSign to set
	 */
	public void setStopoverSign(String stopoverSign) {
		this.stopoverSign = stopoverSign;
	}
	/**
	 * @return the stopoverCityDesc
	 */
	public String getStopoverCityDesc() {
		return stopoverCityDesc;
	}
	/**
	 * @param stopoverCityDesc the stopoverCityDesc to set
	 */
	public void setStopoverCityDesc(String stopoverCityDesc) {
		this.stopoverCityDesc = stopoverCityDesc;
	}
	/**
	 * @return the destTimeType
	 */
	public String getDestTimeType() {
		return destTimeType;
	}
	/**
	 * @param destTimeType the destTimeType to set
	 */
	public void setDestTimeType(String destTimeType) {
		this.destTimeType = destTimeType;
	}
	/**
	 * @return the destTime
	 */
	public String getDestTime() {
		return destTime;
	}
	/**
	 * @param destTime the destTime to set
	 */
	public void setDestTime(String destTime) {
		this.destTime = destTime;
	}
	/**
	 * @return the destAirportName
	 */
	public String getDestAirportName() {
		return destAirportName;
	}
	/**
	 * @param destAirportName the destAirportName to set
	 */
	public void setDestAirportName(String destAirportName) {
		this.destAirportName = destAirportName;
	}
	/**
	 * @return the destTerminal
	 */
	public String getDestTerminal() {
		return destTerminal;
	}
	/**
	 * @param destTerminal the destTerminal to set
	 */
	public void setDestTerminal(String destTerminal) {
		this.destTerminal = destTerminal;
	}
	/**
	 * @return the destTimeZone
	 */
	public String getDestTimeZone() {
		return destTimeZone;
	}
	/**
	 * @param destTimeZone the destTimeZone to set
	 */
	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}
	/**
	 * @return the plannedDestDesc
	 */
	public String getPlannedDestDesc() {
		return plannedDestDesc;
	}
	/**
	 * @param plannedDestDesc the plannedDestDesc to set
	 */
	public void setPlannedDestDesc(String plannedDestDesc) {
		this.plannedDestDesc = plannedDestDesc;
	}
	/**
	 * @return the plannedDestDate
	 */
	public String getPlannedDestDate() {
		return plannedDestDate;
	}
	/**
	 * @param plannedDestDate the plannedDestDate to set
	 */
	public void setPlannedDestDate(String plannedDestDate) {
		this.plannedDestDate = plannedDestDate;
	}
	/**
	 * @return the plannedDestTime
	 */
	public String getPlannedDestTime() {
		return plannedDestTime;
	}
	/**
	 * @param plannedDestTime the plannedDestTime to set
	 */
	public void setPlannedDestTime(String plannedDestTime) {
		this.plannedDestTime = plannedDestTime;
	}
	/**
	 * @return the parameter
	 */
	public JsonObject getParameter() {
		return parameter;
	}
	/**
	 * @param parameter the parameter to set
	 */
	public void setParameter(JsonObject parameter) {
		this.parameter = parameter;
	}
	/**
	 * @return the targetPageId
	 */
	public String getTargetPageId() {
		return targetPageId;
	}
	/**
	 * @param targetPageId the targetPageId to set
	 */
	public void setTargetPageId(String targetPageId) {
		this.targetPageId = targetPageId;
	}
	
	
}
