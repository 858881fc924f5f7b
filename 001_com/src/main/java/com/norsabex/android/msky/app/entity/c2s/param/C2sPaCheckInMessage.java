/*
 * Describes one passenger entry in a check-in request: ticket number and coupon, frequent-flyer
 * type and number, seat choices, and a verification code with its session id. Several of these are
 * grouped in the array that C2sPaCheckIns holds.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sPaCheckInMessage implements C2sParamInf
{
	private static final long serialVersionUID = 4927850369843306954L;
	private String ffpType;
	private String tktNo;
	private String coupon;
	private String ffpNum;
	private String reservedSeatNum;
	private String authCode;
	private String authCodeSessionId;
	/**
	 * Y代表选座，N代表不选座
	 */
	private String selectedSeatNum;

	/**
	 * Each getter returns the stored String unchanged and reads null until the matching setter has
	 * run.
	 */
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

	public String getFfpType() {
		return ffpType;
	}

	public void setFfpType(String ffpType) {
		this.ffpType = ffpType;
	}

	public String getFfpNum() {
		return ffpNum;
	}

	public void setFfpNum(String ffpNum) {
		this.ffpNum = ffpNum;
	}

	public String getReservedSeatNum() {
		return reservedSeatNum;
	}

	public void setReservedSeatNum(String reservedSeatNum) {
		this.reservedSeatNum = reservedSeatNum;
	}

	/**
	 * selectedSeatNum holds the Y/N flag described on the field, while reservedSeatNum is a
	 * separate, free-form String. Neither setter checks the value it is given.
	 */
	public String getSelectedSeatNum() {
		return selectedSeatNum;
	}

	public void setSelectedSeatNum(String selectedSeatNum) {
		this.selectedSeatNum = selectedSeatNum;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getAuthCodeSessionId() {
		return authCodeSessionId;
	}

	public void setAuthCodeSessionId(String authCodeSessionId) {
		this.authCodeSessionId = authCodeSessionId;
	}

}
