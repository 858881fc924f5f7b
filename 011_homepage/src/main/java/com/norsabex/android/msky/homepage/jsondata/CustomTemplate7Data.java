package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Flight card data. Most String fields start as "", but deptTimeType, deptTimeZone and
 * destTimeZone have no initializer and read null until set, so check those for null before use.
 * Inherited ServiceCardData fields are left out of Java serialization because that class is not
 * Serializable.
 */
public class CustomTemplate7Data extends ServiceCardData implements Serializable{
	private String airlineLogo = "";
	private String airlineName = "";
	private String flightNo = "";
	private String flightDate = "";
	private String weekDay = "";
	private String deptAirportName = "";
	private String deptTerminal = "";
	private String destAirportName = "";
	private String destTerminal = "";
	/**
	 * This is null by default, while destTimeType starts as "", so code comparing the two types
	 * must allow for the difference.
	 */
	private String deptTimeType;
	private String deptTime = "";
	/**
	 * deptTimeZone and destTimeZone are both null until set.
	 */
	private String deptTimeZone;
	private String destTimeType = "";
	private String destTime = "";
	private String destTimeZone;
	private String passOver = "";
	private String flightStatus = "";
	/**
	 * This starts as "", unlike backgroundImg in CustomTemplate8Data, which is null until set.
	 */
	private String backgroundImg = "";
	/**
	 * This is null until set. The getter returns the stored object itself, so edits made through
	 * it change this card.
	 */
	private JsonObject parameter;
	private String targetPageId = "";
	private String flightStatusColor = "";
	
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
	 * @return the airlineLogo
	 */
	public String getAirlineLogo() {
		return airlineLogo;
	}
	/**
	 * @param airlineLogo the airlineLogo to set
	 */
	public void setAirlineLogo(String airlineLogo) {
		this.airlineLogo = airlineLogo;
	}
	/**
	 * @return the airlineName
	 */
	public String getAirlineName() {
		return airlineName;
	}
	/**
	 * @param airlineName the airlineName to set
	 */
	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}
	/**
	 * @return the flightNo
	 */
	public String getFlightNo() {
		return flightNo;
	}
	/**
	 * @param flightNo the flightNo to set
	 */
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	/**
	 * @return the flightDate
	 */
	public String getFlightDate() {
		return flightDate;
	}
	/**
	 * @param flightDate the flightDate to set
	 */
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	/**
	 * @return the weekDay
	 */
	public String getWeekDay() {
		return weekDay;
	}
	/**
	 * @param weekDay the weekDay to set
	 */
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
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
	 * @return the passOver
	 */
	public String getPassOver() {
		return passOver;
	}
	/**
	 * @param passOver the passOver to set
	 */
	public void setPassOver(String passOver) {
		this.passOver = passOver;
	}
	/**
	 * @return the flightStatus
	 */
	public String getFlightStatus() {
		return flightStatus;
	}
	/**
	 * @param flightStatus the flightStatus to set
	 */
	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}
	/**
	 * @return the backgroundImg
	 */
	public String getBackgroundImg() {
		return backgroundImg;
	}
	/**
	 * @param backgroundImg the backgroundImg to set
	 */
	public void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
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
