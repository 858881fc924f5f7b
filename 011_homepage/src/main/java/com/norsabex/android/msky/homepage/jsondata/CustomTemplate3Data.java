/*
 * Holds a service card about one airport: its name, weather icon, weather text and temperature
 * strings, a background image, a map icon, a list of JsonObject items, and a single key and value
 * string pair. It carries two navigation pairs, a flight status target page id with
 * flightStatusParameter and a general targetPageId with parameter. Accessors read and write fields
 * directly and do nothing else.
 */
package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * 个性化模块
 * 
 */
public class CustomTemplate3Data extends ServiceCardData implements
		Serializable {
	/**
	 * Every String field in this class starts as "", so string getters return "" rather than null
	 * until a setter stores something else, null included.
	 */
	private String airportName = "";
	private String weatherIcon = "";
	private String weather = "";
	private String temperature = "";
	private String arrivalServiceBackgroundImg = "";
	private String flightStatusTargetPageId = "";
	/**
	 * flightStatusParameter has no initializer and is null until set. It goes only with
	 * flightStatusTargetPageId.
	 */
	private JsonObject flightStatusParameter;
	
    /**
     * itemList starts as null and is handed out as the same instance, so changes made by a caller
     * show up in this card.
     */
    private List<JsonObject> itemList;
	/**
	 * key and value are a single pair held apart from itemList. Setting one does not change the
	 * other or the list.
	 */
	private String key = "";
	private String value = "";
	
	// 图标
	private String mapIcon = "";
	private String targetPageId = "";

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public String getWeatherIcon() {
		return weatherIcon;
	}

	public void setWeatherIcon(String weatherIcon) {
		this.weatherIcon = weatherIcon;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getArrivalServiceBackgroundImg() {
		return arrivalServiceBackgroundImg;
	}

	public void setArrivalServiceBackgroundImg(
			String arrivalServiceBackgroundImg) {
		this.arrivalServiceBackgroundImg = arrivalServiceBackgroundImg;
	}

	public String getFlightStatusTargetPageId() {
		return flightStatusTargetPageId;
	}

	public void setFlightStatusTargetPageId(String flightStatusTargetPageId) {
		this.flightStatusTargetPageId = flightStatusTargetPageId;
	}

	public JsonObject getFlightStatusParameter() {
		return flightStatusParameter;
	}

	public void setFlightStatusParameter(JsonObject flightStatusParameter) {
		this.flightStatusParameter = flightStatusParameter;
	}

	public List<JsonObject> getItemList() {
		return itemList;
	}

	public void setItemList(List<JsonObject> itemList) {
		this.itemList = itemList;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMapIcon() {
		return mapIcon;
	}

	public void setMapIcon(String mapIcon) {
		this.mapIcon = mapIcon;
	}

	public String getTargetPageId() {
		return targetPageId;
	}

	public void setTargetPageId(String targetPageId) {
		this.targetPageId = targetPageId;
	}

	/**
	 * parameter is declared at the end of the class and starts as null. It goes with targetPageId,
	 * not with flightStatusTargetPageId.
	 */
	private JsonObject parameter;

	public JsonObject getParameter() {
		return parameter;
	}

	public void setParameter(JsonObject parameter) {
		this.parameter = parameter;
	}
}
