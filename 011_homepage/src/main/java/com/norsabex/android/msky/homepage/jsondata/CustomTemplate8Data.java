package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * Airport card data with an optional news part. Only the fields declared here enter Java
 * serialization, and the inherited ServiceCardData fields come back as false or 0.
 */
public class CustomTemplate8Data extends ServiceCardData implements Serializable{
	private String airportName = "";
	private String airportCode = "";
	private String status = "";
	/**
	 * statusColor and every news and background field below have no initializer and read null
	 * until set, unlike the airport Strings, which start as "".
	 */
	private String statusColor;
	private String distance = "";
	private String weatherIcon = "";
	private String weather = "";
	private String temperature = "";
	/**
	 * This is null until set. The setter stores the caller's list itself, so later changes to that
	 * list show through the getter.
	 */
	private List<JsonObject> itemList;
	/**
	 * This is null until set, and the getter returns the stored object, not a copy.
	 */
	private JsonObject airportParameter;
	private String airportTargetPageId = "";
	private String newsIcon;
	private String newsValue;
	private JsonObject newsParameter;
	private String newsTargetPageId;
	private String backgroundImg;
	/**
	 * The accessors are isNews() and setNews(), so bean-style tools see a property named news
	 * while the field is named isNews. Renaming either side changes which name each tool uses.
	 */
	private boolean isNews;
	/**
	 * @return the statusColor
	 */
	public String getStatusColor() {
		return statusColor;
	}
	/**
	 * @param statusColor the statusColor to set
	 */
	public void setStatusColor(String statusColor) {
		this.statusColor = statusColor;
	}
	/**
	 * @return the isNews
	 */
	public boolean isNews() {
		return isNews;
	}
	/**
	 * @param isNews the isNews to set
	 */
	public void setNews(boolean isNews) {
		this.isNews = isNews;
	}
	/**
	 * @return the airportName
	 */
	public String getAirportName() {
		return airportName;
	}
	/**
	 * @param airportName the airportName to set
	 */
	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}
	/**
	 * @return the airportCode
	 */
	public String getAirportCode() {
		return airportCode;
	}
	/**
	 * @param airportCode the airportCode to set
	 */
	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}
	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the distance
	 */
	public String getDistance() {
		return distance;
	}
	/**
	 * @param distance the distance to set
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}
	/**
	 * @return the weatherIcon
	 */
	public String getWeatherIcon() {
		return weatherIcon;
	}
	/**
	 * @param weatherIcon the weatherIcon to set
	 */
	public void setWeatherIcon(String weatherIcon) {
		this.weatherIcon = weatherIcon;
	}
	/**
	 * @return the weather
	 */
	public String getWeather() {
		return weather;
	}
	/**
	 * @param weather the weather to set
	 */
	public void setWeather(String weather) {
		this.weather = weather;
	}
	/**
	 * @return the temperature
	 */
	public String getTemperature() {
		return temperature;
	}
	/**
	 * @param temperature the temperature to set
	 */
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	/**
	 * @return the itemList
	 */
	public List<JsonObject> getItemList() {
		return itemList;
	}
	/**
	 * @param itemList the itemList to set
	 */
	public void setItemList(List<JsonObject> itemList) {
		this.itemList = itemList;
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
	 * @return the airportParameter
	 */
	public JsonObject getAirportParameter() {
		return airportParameter;
	}
	/**
	 * @param airportParameter the airportParameter to set
	 */
	public void setAirportParameter(JsonObject airportParameter) {
		this.airportParameter = airportParameter;
	}
	/**
	 * @return the airportTargetPageId
	 */
	public String getAirportTargetPageId() {
		return airportTargetPageId;
	}
	/**
	 * @param airportTargetPageId the airportTargetPageId to set
	 */
	public void setAirportTargetPageId(String airportTargetPageId) {
		this.airportTargetPageId = airportTargetPageId;
	}
	/**
	 * @return the newsIcon
	 */
	public String getNewsIcon() {
		return newsIcon;
	}
	/**
	 * @param newsIcon the newsIcon to set
	 */
	public void setNewsIcon(String newsIcon) {
		this.newsIcon = newsIcon;
	}
	/**
	 * @return the newsValue
	 */
	public String getNewsValue() {
		return newsValue;
	}
	/**
	 * @param newsValue the newsValue to set
	 */
	public void setNewsValue(String newsValue) {
		this.newsValue = newsValue;
	}
	/**
	 * @return the newsParameter
	 */
	public JsonObject getNewsParameter() {
		return newsParameter;
	}
	/**
	 * @param newsParameter the newsParameter to set
	 */
	public void setNewsParameter(JsonObject newsParameter) {
		this.newsParameter = newsParameter;
	}
	/**
	 * @return the newsTargetPageId
	 */
	public String getNewsTargetPageId() {
		return newsTargetPageId;
	}
	/**
	 * @param newsTargetPageId the newsTargetPageId to set
	 */
	public void setNewsTargetPageId(String newsTargetPageId) {
		this.newsTargetPageId = newsTargetPageId;
	}
	
	
}
