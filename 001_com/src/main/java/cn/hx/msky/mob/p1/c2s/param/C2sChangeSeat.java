/*
 * Parameter object for a seat change request. It names the flight by flightNo, flightDate,
 * deptCode and destCode, and the passenger by name, tktNum with its coupon, and ffp number and
 * type. It also holds the chosen seat and a dataFromH5 string. Every value is a String with a
 * plain getter and setter and no validation, so unset values are null.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sChangeSeat implements C2sParamInf {
	private static final long serialVersionUID = 1L;
	private String coupon;
	/**
	 * dataFromH5 is an opaque string; this class neither parses nor checks it.
	 */
	private String dataFromH5;
	
	private String deptCode;
	private String destCode;
	private String ffpNum;
	private String ffpType;
	private String flightDate;
	private String flightNo;
	private String passengerName;
	/**
	 * selectedSeatNum is a String, so a seat label such as "12A" is carried exactly as given, with
	 * no format check.
	 */
	private String selectedSeatNum;
	private String tktNum;
	
	
	
	
	public String getCoupon() {
		return coupon;
	}
	public String getDataFromH5() {
		return dataFromH5;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public String getDestCode() {
		return destCode;
	}
	public String getFfpNum() {
		return ffpNum;
	}
	public String getFfpType() {
		return ffpType;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public String getPassengerName() {
		return passengerName;
	}
	public String getSelectedSeatNum() {
		return selectedSeatNum;
	}
	public String getTktNum() {
		return tktNum;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setDataFromH5(String dataFromH5) {
		this.dataFromH5 = dataFromH5;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	public void setFfpNum(String ffpNum) {
		this.ffpNum = ffpNum;
	}
	public void setFfpType(String ffpType) {
		this.ffpType = ffpType;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	public void setSelectedSeatNum(String selectedSeatNum) {
		this.selectedSeatNum = selectedSeatNum;
	}
	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}
	

}
