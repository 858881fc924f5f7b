/*
 * Request parameters for companion messages, identifying one passenger's trip by user id, cabin,
 * surname, ticket and coupon numbers, flight date, flight number and two airport codes. Every
 * field has a plain getter and setter with no checks.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @ClassName: C2sGetSameTripMsg
 * @Description: 同行人
 */
public class C2sGetSameTripMsg implements C2sParamInf{
	private static final long serialVersionUID = -3894301715602937803L;
	/**
	 * 用户id
	 */
	private long tid;
	/**
	 * 舱位
	 */
	private String cabin;
	/**
	 * 名字
	 */
	private String surName;
	/**
	 * 票号
	 */
	private String ticketId;
	/**
	 * 乘机人编号
	 */
	private String coupon;
	/**
	 * 航班日期
	 */
	private String flightDate;
	/**
	 * 航班号
	 */
	private String flightNo;
	/**
	 * 目的地
	 */
	private String destCode;
	/**
	 * 出发地
	 */
	private String arrCode;
	/**
	 * tid is a primitive long, so it reads 0 when unset, while the eight String fields read null.
	 */
	public long getTid() {
		return tid;
	}
	public void setTid(long tid) {
		this.tid = tid;
	}
	public String getCabin() {
		return cabin;
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	public String getSurName() {
		return surName;
	}
	public void setSurName(String surName) {
		this.surName = surName;
	}
	public String getTicketId() {
		return ticketId;
	}
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	/**
	 * flightDate is plain text; no format is enforced here.
	 */
	public String getFlightDate() {
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	/**
	 * destCode and arrCode have independent setters; nothing here stops them from holding the same
	 * code.
	 */
	public String getDestCode() {
		return destCode;
	}
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	public String getArrCode() {
		return arrCode;
	}
	public void setArrCode(String arrCode) {
		this.arrCode = arrCode;
	}
	
	
}
