/*
 * Holds a service card for a trip with a destination city, airline logo and name, flight number,
 * date and week day, a hotel icon and name, and a next activity text and icon. It carries three
 * navigation pairs, activity, hotel and next activity, each a target page id with its own
 * JsonObject. Getters return stored references as they are, and setters overwrite them without
 * checks.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * 个性化模块-行程关联
 * 
 */
public class CustomTemplate2Data extends ServiceCardData implements
		Serializable {
	/**
	 * These six flight strings start as "" and read as empty rather than null until set.
	 */
	private String destCityName = "";
	private String airlineLogo = "";
	private String airlineName = "";
	private String flightNo = "";
	private String flightDate = "";
	private String weekDay = "";
	private String hotelIcon;
	private String hotelName;
	/**
	 * activityTargetPageId starts as "", but hotelTargetPageId and nextActivityTargetPageId have
	 * no initializer, so those two read as null until set.
	 */
	private String activityTargetPageId = "";
	private String hotelTargetPageId;
	/**
	 * nextActivity and nextActivityIcon are plain strings. They go with nextActivityTargetPageId
	 * and nextActivityParameter, and this class does not link them in any other way.
	 */
	private String nextActivity;
	private String nextActivityIcon;
	private String nextActivityTargetPageId;
	private JsonObject activityParameter;
	private JsonObject hotelParameter;
	private JsonObject nextActivityParameter;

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

	public String getActivityTargetPageId() {
		return activityTargetPageId;
	}

	public void setActivityTargetPageId(String activityTargetPageId) {
		this.activityTargetPageId = activityTargetPageId;
	}

	public String getHotelIcon() {
		return hotelIcon;
	}

	public void setHotelIcon(String hotelIcon) {
		this.hotelIcon = hotelIcon;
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

	/**
	 * The nextActivity getter and setter sit apart from each other among the icon accessors. Their
	 * order has no effect, because each touches only its own field.
	 */
	public String getNextActivity() {
		return nextActivity;
	}

	public String getNextActivityIcon() {
		return nextActivityIcon;
	}

	public void setNextActivityIcon(String nextActivityIcon) {
		this.nextActivityIcon = nextActivityIcon;
	}

	public void setNextActivity(String nextActivity) {
		this.nextActivity = nextActivity;
	}

	public JsonObject getNextActivityParameter() {
		return nextActivityParameter;
	}

	public void setNextActivityParameter(JsonObject nextActivityParameter) {
		this.nextActivityParameter = nextActivityParameter;
	}

	public String getNextActivityTargetPageId() {
		return nextActivityTargetPageId;
	}

	public void setNextActivityTargetPageId(String nextActivityTargetPageId) {
		this.nextActivityTargetPageId = nextActivityTargetPageId;
	}
}
