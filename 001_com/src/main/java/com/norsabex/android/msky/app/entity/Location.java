/*
 * Holds a saved address: its id, detail text and user label, plus the code and name of its city,
 * each with a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity;

public class Location {
	/**
	 * 地址ID
	 */
	private String addrId;
	/**
	 * 地址的详细信息
	 */
	private String addrDetail;
	/**
	 * 地址标签，比如用户定义的别名等
	 */
	private String addrLabel;

	/**
	 * 地址所在的城市代码
	 */
	private String cityCode;
	/**
	 * 城市名称，比如：北京
	 */
	private String cityName;

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getAddrLabel() {
		return addrLabel;
	}

	public void setAddrLabel(String addrLabel) {
		this.addrLabel = addrLabel;
	}

	public String getCityCode() {
		return cityCode;
	}

	/**
	 * cityCode and cityName are set separately, and nothing here keeps them matching.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	

}
