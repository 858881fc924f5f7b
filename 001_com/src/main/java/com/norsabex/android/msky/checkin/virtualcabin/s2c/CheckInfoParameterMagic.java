/*
 * Mutable holder for one passenger's check-in and seat-booking details: flight identity, airports,
 * ticket and certificate data, contact numbers, seat choices and a main passenger record. It
 * implements no interface and has no logic; every getter returns exactly what its setter last
 * stored, so all String and object fields start as null, bookSeat as false and resource as 0.
 * Fields are independent of each other, and nothing keeps related values such as the seat fields
 * in step.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

/**
 * ClassName: CheckInfoParameterMagic
 * 
 */
public class CheckInfoParameterMagic {
	private String airline;// 营销承运航司代码
	private String flightNo;// 航班号
	/**
	 * Kept as a plain String; nothing here parses it or checks it against the noted yyyy-MM-dd
	 * pattern, so any text set is returned unchanged.
	 */
	private String flightDate;// 航班日期(yyyy-MM-dd)
	/**
	 * Stored apart from tktNo; setting one never fills or changes the other.
	 */
	private String coupon;// 乘机人票号
	private String deptCode;// 起飞机场
	private String destCode;// 到达机场
	private String hostAirline;// 出票航司
	private String tktNo;// 票号
	private String certType;// 证件
	private String certNo;
	private String planeType;// 机型
	private String cabin;// 舱位
	/**
	 * Separate from the mobile field further down; a value set on either is not copied to the
	 * other.
	 */
	private String userMobile;// 用户填写手机号码
	private boolean bookSeat;// 是否选座
	private String bookId;
	/**
	 * bookedSeatNo, reservedSeatNum and seatNum are three unrelated strings; none is derived from
	 * another or from bookSeat.
	 */
	private String bookedSeatNo;
	private String reservedSeatNum;// 预定的座位号
	private String seatNum;// 座位号
	/**
	 * setMainPassengerInfo keeps the passed reference itself, so later changes to that record are
	 * seen through getMainPassengerInfo.
	 */
	private S2cPassengerRecord mainPassengerInfo;
	private String mobile;

	public String getBookedSeatNo() {
		return bookedSeatNo;
	}

	public void setBookedSeatNo(String bookedSeatNo) {
		this.bookedSeatNo = bookedSeatNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Declared between accessors; a field's position inside the class has no effect on behavior.
	 */
	private String std;
	/**
	 * An unset value reads as 0, so 0 cannot be told apart from a value that was never assigned.
	 */
	private int resource;// 虚拟登机牌和乘机人信息的获取方式
	private String passengerName;
	private String hostFlightNo;

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public boolean isBookSeat() {
		return bookSeat;
	}

	public void setBookSeat(boolean bookSeat) {
		this.bookSeat = bookSeat;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getReservedSeatNum() {
		return reservedSeatNum;
	}

	public void setReservedSeatNum(String reservedSeatNum) {
		this.reservedSeatNum = reservedSeatNum;
	}

	public S2cPassengerRecord getMainPassengerInfo() {
		return mainPassengerInfo;
	}

	public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
		this.mainPassengerInfo = mainPassengerInfo;
	}

	public String getPlaneType() {
		return planeType;
	}

	public void setPlaneType(String planeType) {
		this.planeType = planeType;
	}

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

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

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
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

	public String getHostAirline() {
		return hostAirline;
	}

	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}

	public String getTktNo() {
		return tktNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getStd() {
		return std;
	}

	public void setStd(String std) {
		this.std = std;
	}

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public String getHostFlightNo() {
		return hostFlightNo;
	}

	public void setHostFlightNo(String hostFlightNo) {
		this.hostFlightNo = hostFlightNo;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

}
