package com.norsabex.android.msky.homepage.jsondata;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Card data whose flight and hotel parts each carry their own parameter object and target page id.
 * Only the fields declared in this class go into its Java serialized form. The inherited
 * ServiceCardData fields are left out because that class is not Serializable.
 */
public class CustomTemplate4Data extends ServiceCardData implements Serializable{

	/**
	 * This field has no initializer, so it reads false until set.
	 */
	private boolean showFlightData;
	/**
	 * The flight Strings start as "", so an unset value reads as empty rather than null. A setter
	 * given null still stores null.
	 */
	private String welcomeWord = "";
	private String userTag =  "";
	private String flightDataPre =  "";
	private String flightData =  "";
	/**
	 * This is null until set. The getter returns the stored object itself, so changes made through
	 * it change this card.
	 */
	private JsonObject flightDataParameter;
	private String flightDataTargetPageId = "";
	
	/**
	 * Unlike the flight Strings, hotelIcon and hotelName have no initializer and read null until
	 * set.
	 */
	private String hotelIcon;
	private String hotelName;
	private JsonObject hotelParameter;
	private String hotelTargetPageId = "";
	/**
	 * @return the showFlightData
	 */
	public boolean isShowFlightData() {
		return showFlightData;
	}
	/**
	 * @param showFlightData the showFlightData to set
	 */
	public void setShowFlightData(boolean showFlightData) {
		this.showFlightData = showFlightData;
	}
	/**
	 * @return the welcomeWord
	 */
	public String getWelcomeWord() {
		return welcomeWord;
	}
	/**
	 * @param welcomeWord the welcomeWord to set
	 */
	public void setWelcomeWord(String welcomeWord) {
		this.welcomeWord = welcomeWord;
	}
	/**
	 * @return the userTag
	 */
	public String getUserTag() {
		return userTag;
	}
	/**
	 * @param userTag the userTag to set
	 */
	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}
	/**
	 * @return the flightDataPre
	 */
	public String getFlightDataPre() {
		return flightDataPre;
	}
	/**
	 * @param flightDataPre the flightDataPre to set
	 */
	public void setFlightDataPre(String flightDataPre) {
		this.flightDataPre = flightDataPre;
	}
	/**
	 * @return the flightData
	 */
	public String getFlightData() {
		return flightData;
	}
	/**
	 * @param flightData the flightData to set
	 */
	public void setFlightData(String flightData) {
		this.flightData = flightData;
	}
	/**
	 * @return the flightDataParameter
	 */
	public JsonObject getFlightDataParameter() {
		return flightDataParameter;
	}
	/**
	 * @param flightDataParameter the flightDataParameter to set
	 */
	public void setFlightDataParameter(JsonObject flightDataParameter) {
		this.flightDataParameter = flightDataParameter;
	}
	/**
	 * @return the flightDataTargetPageId
	 */
	public String getFlightDataTargetPageId() {
		return flightDataTargetPageId;
	}
	/**
	 * @param flightDataTargetPageId the flightDataTargetPageId to set
	 */
	public void setFlightDataTargetPageId(String flightDataTargetPageId) {
		this.flightDataTargetPageId = flightDataTargetPageId;
	}
	/**
	 * @return the hotelIcon
	 */
	public String getHotelIcon() {
		return hotelIcon;
	}
	/**
	 * @param hotelIcon the hotelIcon to set
	 */
	public void setHotelIcon(String hotelIcon) {
		this.hotelIcon = hotelIcon;
	}
	/**
	 * @return the hotelName
	 */
	public String getHotelName() {
		return hotelName;
	}
	/**
	 * @param hotelName the hotelName to set
	 */
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	/**
	 * @return the hotelParameter
	 */
	public JsonObject getHotelParameter() {
		return hotelParameter;
	}
	/**
	 * @param hotelParameter the hotelParameter to set
	 */
	public void setHotelParameter(JsonObject hotelParameter) {
		this.hotelParameter = hotelParameter;
	}
	/**
	 * @return the hotelTargetPageId
	 */
	public String getHotelTargetPageId() {
		return hotelTargetPageId;
	}
	/**
	 * @param hotelTargetPageId the hotelTargetPageId to set
	 */
	public void setHotelTargetPageId(String hotelTargetPageId) {
		this.hotelTargetPageId = hotelTargetPageId;
	}

	
}
