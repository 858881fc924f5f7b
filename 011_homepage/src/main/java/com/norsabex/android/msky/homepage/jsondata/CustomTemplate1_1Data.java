/*
 * Holds a service card built around one flight and a hotel: departure and destination city names,
 * a stop city, airline logo and name, flight number, date and week day, and a hotel icon and name.
 * It also carries two separate navigation pairs, each a target page id with its own JsonObject.
 * Getters and setters only read and write the matching field.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 个性化模块-行程关联
 * 
 */
public class CustomTemplate1_1Data extends ServiceCardData implements
		Serializable {
	/**
	 * These seven flight strings start as empty strings, so their getters return "" rather than
	 * null when nothing was set. The hotel, stop city and navigation fields below have no
	 * initializer and read as null.
	 */
	private String deptCityName = "";
	private String destCityName = "";
	private String airlineLogo = "";
	private String airlineName = "";
	private String flightNo = "";
	private String flightDate = "";
	private String weekDay = "";
	private String hotelIcon;
	/**
	 * stopCity has no default, unlike the city names around it, so getStopCity returns null when
	 * no value was set.
	 */
	private String stopCity;
	private String hotelName;
	/**
	 * Two independent targets: activityTargetPageId goes with activityParameter, and
	 * hotelTargetPageId goes with hotelParameter. Setting one pair leaves the other unchanged.
	 */
	private String activityTargetPageId;
	private String hotelTargetPageId;
	private JsonObject activityParameter;
	private JsonObject hotelParameter;

	public String getDeptCityName() {
		return deptCityName;
	}

	public void setDeptCityName(String deptCityName) {
		this.deptCityName = deptCityName;
	}

	public String getStopCity() {
		return stopCity;
	}

	public void setStopCity(String stopCity) {
		this.stopCity = stopCity;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public void setDestCityName(String destCityName) {
		this.destCityName = destCityName;
	}

	public String getAirlineLogo() {
		return airlineLogo;
	}

	public void setAirlineLogo(String airlineLogo) {
		this.airlineLogo = airlineLogo;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public JsonObject getActivityParameter() {
		return activityParameter;
	}

	public void setActivityParameter(JsonObject activityParameter) {
		this.activityParameter = activityParameter;
	}

	public String getHotelIcon() {
		return hotelIcon;
	}

	public void setHotelIcon(String hotelIcon) {
		this.hotelIcon = hotelIcon;
	}

	public String getActivityTargetPageId() {
		return activityTargetPageId;
	}

	public void setActivityTargetPageId(String activityTargetPageId) {
		this.activityTargetPageId = activityTargetPageId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public JsonObject getHotelParameter() {
		return hotelParameter;
	}

	public void setHotelParameter(JsonObject hotelParameter) {
		this.hotelParameter = hotelParameter;
	}

	public String getHotelTargetPageId() {
		return hotelTargetPageId;
	}

	public void setHotelTargetPageId(String hotelTargetPageId) {
		this.hotelTargetPageId = hotelTargetPageId;
	}
}
