/*
 * Serializable holder of five city-related String fields, all null until set and stored exactly as
 * given.
 */
package com.norsabex.android.msky.data;

import java.io.Serializable;

public class CityData implements Serializable {

	/**
	 * The fixed serialVersionUID lets instances serialized earlier still deserialize after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 3696684708251790239L;
	private String cityCode = null;
	private String airport = null;
	private String cityName = null;
	private String summary = null;
	private String iscivil = null;

	public String getAirport() {
		return airport;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getIscivil() {
		return iscivil;
	}

	public String getSummary() {
		return summary;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * iscivil is kept as a String and not parsed, so any value is stored unchanged.
	 */
	public void setIscivil(String iscivil) {
		this.iscivil = iscivil;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
