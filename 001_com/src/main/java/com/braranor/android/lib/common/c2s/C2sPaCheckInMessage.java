/*
 * Describes one check-in message as strings: tktNo, coupon, ffpType and ffpNum, two seat numbers,
 * and authCode with its session id. The sizes in the field comments are not enforced, because each
 * setter stores whatever string it gets. Instances are grouped into an array by C2sPaCheckIns.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sPaCheckInMessage implements C2sParamInf{
	private static final long serialVersionUID = 4927850369843306954L;
	/**
	 * E.g. a 15-character string is stored whole; no trimming or length check happens here.
	 */
	private String tktNo; //char(14)，票号，必选
	/**
	 * The fixed value is not a default: a new instance holds null until setCoupon is called.
	 */
	private String coupon; // char(1)，票联，固定值1，必选
	private String ffpType;//char(4)，常旅客卡类型，可选
	private String ffpNum;//char(14)，常旅客卡号，可选
	private String reservedSeatNum;//	char(4)，预留的座位号，如44F，可选
	private String selectedSeatNum;//char(4)，航空公司需要的选座信息，可选
	/**
	 * Optional fields left unset remain null.
	 */
	private String authCode;//服务端返回的取值规则，char(4)，扩展字段（验证码），可选，
	private String authCodeSessionId;  //char(16)，扩展字段（验证码SessionId），可选，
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
