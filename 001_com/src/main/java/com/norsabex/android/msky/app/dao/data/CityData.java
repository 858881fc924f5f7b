/*
 * Serializable airport record holding the code, airport name, city name, summary and the iscivil
 * string. Each is null until its setter runs, and the plain accessors do no checks on values.
 */
package com.norsabex.android.msky.app.dao.data;

import java.io.Serializable;

/**
 * 机场结构体
 */
public class CityData implements Serializable {
	/**
	 * Fixed stream version; changing it breaks deserializing instances saved earlier.
	 */
	private static final long serialVersionUID = 3696684708251790239L;

	// 机场三字码
	private String cityCode = null;
	// 机场名称
	private String airport = null;
	// 城市名称
	private String cityName = null;
	private String summary = null;
	
	/**
	 * A String, not a boolean; its values are whatever callers store.
	 */
	private String iscivil = null;
	

	public String getIscivil() {
		return iscivil;
	}

	public void setIscivil(String iscivil) {
		this.iscivil = iscivil;
	}

	

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAirport() {
		return airport;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}
