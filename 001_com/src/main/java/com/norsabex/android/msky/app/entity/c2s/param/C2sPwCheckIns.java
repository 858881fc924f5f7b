/*
 * Carries one check-in request as Strings: flight number, flight date, departure and destination
 * codes, e-ticket number, coupon and verification code. The bean only stores and returns these
 * values and does no formatting, trimming or validation. Each value is sent exactly as set, and
 * any field left unset stays null.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 功能：登机
 *
 *  
 */
public class C2sPwCheckIns implements C2sParamInf
{
	private static final long serialVersionUID = 7588866468635404021L;
	private String fltno; //航班号
	private String flightDate; //航班日期
	private String deptCode;    //出发地三字码
	private String destCode;   //目的地三字码
	private String tktNo; //电子票号
	private String coupon; //优惠券号
	private String randCode; //验证码
	public String getFltno() {
		return fltno;
	}

	public void setFltno(String fltno) {
		this.fltno = fltno;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public String getTktNo() {
		return tktNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	/**
	 * randCode passes through as typed, with no check on its length or content.
	 */
	public String getRandCode() {
		return randCode;
	}

	public void setRandCode(String randCode) {
		this.randCode = randCode;
	}
}
