/*
 * Holds the values for the car service home page as plain fields with getters and setters,
 * including a list of styled hint lines in the nested HintList type; nothing here validates or
 * converts them.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cCarServiceHomepage implements S2cParamInf {
	/**
	 * Shares its name with the intent extra that SelectDateActivity parses by fixed character
	 * offsets.
	 */
	private String defaultDepartureTime;
	private String destAirportCode;
	private String destAirportName;
	private String destTerminal;
	private String cityCode;
	private String cityName;
	/**
	 * The getter and setter keep this same spelling.
	 */
	private String deptAirporCode;
	private String deptAirportName;
	private String deptTerminal;
	private String eta;
	/**
	 * An int here, while SelectMinActivity reads an extra of the same name with getStringExtra, so
	 * a caller forwarding it must turn it into a String first.
	 */
	private int flightDelayTime;
	private String flightNo;
	private String hintContent;
	private String hintTitle;
	/**
	 * Stays null until setHintList is called, and getHintList returns it as is, so callers
	 * iterating it must handle null.
	 */
	private List<HintList> hintList;
	private String mobile;
	private String name;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDefaultDepartureTime() {
		return defaultDepartureTime;
	}

	public void setDefaultDepartureTime(String defaultDepartureTime) {
		this.defaultDepartureTime = defaultDepartureTime;
	}

	public String getDeptAirporCode() {
		return deptAirporCode;
	}

	public void setDeptAirporCode(String deptAirporCode) {
		this.deptAirporCode = deptAirporCode;
	}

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

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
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

	public int getFlightDelayTime() {
		return flightDelayTime;
	}

	public void setFlightDelayTime(int flightDelayTime) {
		this.flightDelayTime = flightDelayTime;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getHintContent() {
		return hintContent;
	}

	public void setHintContent(String hintContent) {
		this.hintContent = hintContent;
	}

	public List<HintList> getHintList() {
		return hintList;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show here.
	 */
	public void setHintList(List<HintList> hintList) {
		this.hintList = hintList;
	}

	public String getHintTitle() {
		return hintTitle;
	}

	public void setHintTitle(String hintTitle) {
		this.hintTitle = hintTitle;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEta() {
		return eta;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	/**
	 * A non-static inner class: each instance keeps a reference to an enclosing
	 * S2cCarServiceHomepage and can only be created through one, as outer.new HintList().
	 */
	public class HintList {
		private String hintText;
		/**
		 * The color is kept as text; this class does not parse or check its format.
		 */
		private String fontColor;

		public String getFontColor() {
			return fontColor;
		}

		public void setFontColor(String fontColor) {
			this.fontColor = fontColor;
		}

		public String getHintText() {
			return hintText;
		}

		public void setHintText(String hintText) {
			this.hintText = hintText;
		}
	}

}
