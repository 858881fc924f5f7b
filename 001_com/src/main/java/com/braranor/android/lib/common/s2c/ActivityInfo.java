/*
 * Serializable flight and ticket record returned by the server: flight number, route cities and
 * terminals, times and dates, ticket, seat, fare, tax, baggage and meal details, and display
 * flags. It is a plain data holder with no logic beyond its accessors. Most fields are strings, so
 * values such as distance, fare, bag weight and stop count arrive and are stored as text and are
 * never parsed here. Several fields have getters but no setters, so they can only be filled by
 * reflective population such as JSON parsing or Java deserialization.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class ActivityInfo implements S2cParamInf, Serializable{

	/**
	 * Fixed serial id, so instances serialized before a field change can still be read, as long as
	 * the changes stay compatible.
	 */
	private static final long serialVersionUID = 2372279831618902773L;

	private String flightNo;

	/**
	 * Kept as DI exactly; reflective mapping matches this spelling, so renaming the field changes
	 * the key it binds to.
	 */
	private String DI;
	private String flightStatus;//航班状态
	private String coupon;
	private String tktNo;
	private String bdgate;//登机信息
	private String opFlightNo;//承运航班
	private String flyKilo;//飞行公里数
	private String airlineCode;//公司编码
	private String deptCityName;
	private String destCityName;
	private String deptCityCode;
	private String destCityCode;
	private String deptTerminal;
	private String destTerminal;

	private String acfee;

	private String std;
	private String sta;
	private String deptFlightDate;
	private String destFlightDate;
	private String airlineName;             // 航空公司名称

	/**
	 * Primitive long, so a missing value reads as 0 and not as null.
	 */
	private long activityId;		// 拉活ID
	
	private String priceJointWithUnit;
	
	private String seatNo;
	
	private String cabin;
	
	private String tktFare;
	/**
	 * 航班的日期
	 */
	private String deptDate;

	
	private String fuelTax;
	
	/**
	 * Primitive int with no setter; it stays 0 unless filled during parsing.
	 */
	private int showLineNum;
	
	private String bagPiece;//行李件数
	private String bagWeight;//行李动态重量
	private String bagWeightAllow;//行李额动态
	private String tktStatus; // 票状态
	private String tktStatusDesc; // 票状态描述
	private String notValidAfter;
	private String stopCount;
	
	/**
	 * Initialized to empty strings, and their getters also turn null into "", so callers can
	 * concatenate or compare these four without null checks, even after a parser has set them to
	 * null.
	 */
	private String deptDateTz = "";
	private String deptTimeTz = "";
	private String destDateTz = "";
	private String destTimeTz = "";
	
	private String makeupFlag;//E通航 标示
	private String meal; //餐食信息
	
	private boolean showActivityHelperEntry;// 行程小助手标示
	
	private String remainDayDesc;
	
	/**
	 * Primitive int flag, so an absent value reads as 0.
	 */
	private int isVisible; //VIP航班 标识符

	public String getFlyKilo() {
		return flyKilo;
	}

	public void setFlyKilo(String flyKilo) {
		this.flyKilo = flyKilo;
	}

	/**
	 * Read-only: it has no setter, so its value comes only from parsing or deserialization.
	 */
	public String getOpFlightNo() {
		return opFlightNo;
	}

	public String getDI() {
		return DI;
	}

	public String getMakeupFlag() {
		return makeupFlag;
	}

	
	public int getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(int isVisible) {
		this.isVisible = isVisible;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDeptCityCode() {
		return deptCityCode;
	}

	public void setDeptCityCode(String deptCityCode) {
		this.deptCityCode = deptCityCode;
	}

	public String getDestCityCode() {
		return destCityCode;
	}

	public void setDestCityCode(String destCityCode) {
		this.destCityCode = destCityCode;
	}

	public String getDeptTerminal() {
		return deptTerminal;
	}

	public void setDeptTerminal(String deptTerminal) {
		this.deptTerminal = deptTerminal;
	}

	public String getDestTerminal() {
		return destTerminal;
	}

	public void setDestTerminal(String destTerminal) {
		this.destTerminal = destTerminal;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getDeptCityName() {
		return deptCityName;
	}

	public void setDeptCityName(String deptCityName) {
		this.deptCityName = deptCityName;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public void setDestCityName(String destCityName) {
		this.destCityName = destCityName;
	}

	public String getStd() {
		return std;
	}

	public void setStd(String std) {
		this.std = std;
	}

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public String getDeptFlightDate() {
		return deptFlightDate;
	}

	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

	public String getDestFlightDate() {
		return destFlightDate;
	}

	public void setDestFlightDate(String destFlightDate) {
		this.destFlightDate = destFlightDate;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getTktNo() {
		return tktNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getTktStatus() {
		return tktStatus;
	}

	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}

	public String getTktStatusDesc() {
		return tktStatusDesc;
	}

	public void setTktStatusDesc(String tktStatusDesc) {
		this.tktStatusDesc = tktStatusDesc;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public String getBdgate() {
		return bdgate;
	}

	public void setBdgate(String bdgate) {
		this.bdgate = bdgate;
	}

	public String getBagWeightAllow() {
		return bagWeightAllow;
	}

	public void setBagWeightAllow(String bagWeightAllow) {
		this.bagWeightAllow = bagWeightAllow;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getTktFare() {
		return tktFare;
	}

	public void setTktFare(String tktFare) {
		this.tktFare = tktFare;
	}

	public String getFuelTax() {
		return fuelTax;
	}

	public void setFuelTax(String fuelTax) {
		this.fuelTax = fuelTax;
	}
	
	public String getAcfee() {
		return acfee;
	}

	public void setAcfee(String acfee) {
		this.acfee = acfee;
	}

	public String getFlightStatus() {
		return flightStatus;
	}

	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}

	public String getBagPiece() {
		return bagPiece;
	}

	public int getShowLineNum() {
		return showLineNum;
	}

	public String getBagWeight() {
		return bagWeight;
	}

	public String getStopCount() {
		return stopCount;
	}

	/**
	 * Null is returned as an empty string; the other read-only strings can still return null.
	 */
	public String getMeal() {
		return meal != null ? meal : "";
	}

	public String getNotValidAfter() {
		return notValidAfter;
	}

	public void setNotValidAfter(String notValidAfter) {
		this.notValidAfter = notValidAfter;
	}


	public String getDeptDateTz() {
		// Normalizes null to "" on read, so an explicit setDeptDateTz(null) still yields an empty
		// string.
		return deptDateTz == null ? "" : deptDateTz;
	}

	public void setDeptDateTz(String deptDateTz) {
		this.deptDateTz = deptDateTz;
	}

	public String getDeptTimeTz() {
		return deptTimeTz == null ? "" : deptTimeTz;
	}

	public void setDeptTimeTz(String deptTimeTz) {
		this.deptTimeTz = deptTimeTz;
	}

	public String getDestDateTz() {
		return destDateTz == null ? "" : destDateTz;
	}

	public void setDestDateTz(String destDateTz) {
		this.destDateTz = destDateTz;
	}

	public String getDestTimeTz() {
		return destTimeTz == null ? "" : destTimeTz;
	}

	public void setDestTimeTz(String destTimeTz) {
		this.destTimeTz = destTimeTz;
	}

	public String getPriceJointWithUnit() {
		return priceJointWithUnit;
	}

	public void setPriceJointWithUnit(String priceJointWithUnit) {
		this.priceJointWithUnit = priceJointWithUnit;
	}

	/**
	 * Primitive boolean with no setter, so false unless set during parsing.
	 */
	public boolean isShowActivityHelperEntry() {
		return showActivityHelperEntry;
	}

	public String getRemainDayDesc() {
		return remainDayDesc;
	}

	public String getDeptDate() {
		return deptDate;
	}

	public void setDeptDate(String deptDate) {
		this.deptDate = deptDate;
	}
}
