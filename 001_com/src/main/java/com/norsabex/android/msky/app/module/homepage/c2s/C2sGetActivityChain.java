/*
 * Request parameters for fetching activities by ticket and check-in city, exposed both as public
 * fields and through setters, with no getters. Location goes in as latitude and longitude next to
 * the flight and ticket fields.
 */
package com.norsabex.android.msky.app.module.homepage.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 根据机票号和值机城市请求该城市的活动信息
 */
public class C2sGetActivityChain implements C2sParamInf{

	public String coupon; //联程证件号
	public String deptAirportCode; //出发机场三字码
	public String deptDate; //出发日期
	public String destAirportCode; //目的机场三字码
	public String flightNo; //航班号
	public String tktNo; //客票号
	/**
	 * Primitive doubles, so an unset position is sent as 0.0, 0.0 rather than as absent.
	 */
	public double latitude;
	public double longitude;
	
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}
	public void setDeptDate(String deptDate) {
		this.deptDate = deptDate;
	}
	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	@Override
	public String toString() {
		// Every field is printed in quotes, numbers included, and null strings print as null;
		// latitude 31.2 appears as latitude='31.2'.
		return "C2sGetActivityChain{" +
				"coupon='" + coupon + '\'' +
				", deptAirportCode='" + deptAirportCode + '\'' +
				", deptDate='" + deptDate + '\'' +
				", destAirportCode='" + destAirportCode + '\'' +
				", flightNo='" + flightNo + '\'' +
				", tktNo='" + tktNo + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				'}';
	}
}
