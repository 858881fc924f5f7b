/*
 * Holds one passenger's check-in trip data as flat fields: ticket, flight, airline, airports,
 * cities, times, gate, a link and several flags. Most fields have a plain getter and setter. A few
 * have only one of the two, so those fields are filled or read in other ways. Nothing converts or
 * validates a value: times and codes stay strings exactly as supplied, and unset numbers and
 * booleans read 0 and false.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCheckInTravelInfo implements S2cParamInf{

	/**
	 * Java serialization compares this fixed id when reading an object back. Adding or removing
	 * fields alone therefore does not make older serialized forms unreadable, but changing the
	 * number does.
	 */
	private static final long serialVersionUID = 7992300286851646965L;

	private String tkStatus;
	
	private String hostFltNum;
	
	private String passengerName;
	
	private String tktNo;

	private String ffpNum;
	
	private String airline;
	
	private String airlineName;
	
	/**
	 * fltno and flightNo, declared further down, are separate fields with separate accessors.
	 * Setting one never updates the other, so code must read the one its data source fills.
	 */
	private String fltno;
	
	private String coupon;
	
	private String deptCode;
	
	private String deptCityName;
	
	private String destCode;
	
	private String destCityName;
	
	private String brdTime;
	
	/**
	 * Public, with a setter but no getter, so reading it goes through the field itself.
	 */
	public String std;
	
	private String ptdTime;
	
	private String ptaTime;
	
	private String flightDate;
	
	private String brdGate;
	
	private String h5Url;
	
	/**
	 * Like std, public with only a setter, so reads go through the field directly.
	 */
	public String resource;

	private String jumpFlag;
	
	private String hostAirline;
	
	/**
	 * A String, not a boolean, so checks on it must compare text; this class defines no allowed
	 * values.
	 */
	private String isSupportBoardingPass;
	
	private String accountSelect;
	
	private String canDealWith;
	
	/**
	 * Reads 0 when unset, the same as an explicit zero count.
	 */
	private int chargeNum;
	
	private String chargeDesc;

	private String flightNo;

	/**
	 * isShowAuthCode, isNeedSMSCode and isForeign have getters but no setters. Within this class
	 * only reflection or deserialization can make them true; otherwise they stay false.
	 */
	private boolean isShowAuthCode;//是否需要显示验证码

	private boolean isNeedSMSCode;
	private boolean isForeign;

	/**
	 * Getter-only as well, so both stay null unless filled by reflection or deserialization.
	 */
	private String firstName;
	private String lastName;
	
	public boolean isShowAuthCode() {
		return isShowAuthCode;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getIsSupportBoardingPass() {
		return isSupportBoardingPass;
	}

	public void setIsSupportBoardingPass(String isSupportBoardingPass) {
		this.isSupportBoardingPass = isSupportBoardingPass;
	}

	/**
	 * 航司名称
	 * 
	 */
	public String getAirlineName() {
		return airlineName;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	/**
	 * 航司编码
	 * 
	 */
	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	/**
	 * 航班编号
	 * 
	 */
	public String getFltno() {
		return fltno;
	}

	public void setFltno(String fltno) {
		this.fltno = fltno;
	}

	/**
	 * 航班日期
	 * 
	 */
	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	/**
	 * 登机时间
	 * 
	 */
	public String getBrdTime() {
		return brdTime;
	}

	public void setBrdTime(String brdTime) {
		this.brdTime = brdTime;
	}

	/**
	 * 起飞时间
	 * 
	 */
	public String getPtdTime() {
		return ptdTime;
	}

	public void setPtdTime(String ptdTime) {
		this.ptdTime = ptdTime;
	}

	/**
	 * 到达时间
	 * 
	 */
	public String getPtaTime() {
		return ptaTime;
	}

	public void setPtaTime(String ptaTime) {
		this.ptaTime = ptaTime;
	}

	/**
	 * 起飞机场三字码
	 * 
	 */
	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	/**
	 * 起飞城市名称
	 * 
	 */
	public String getDeptCityName() {
		return deptCityName;
	}

	public void setDeptCityName(String deptCityName) {
		this.deptCityName = deptCityName;
	}

	/**
	 * 降落机场三字码
	 * 
	 */
	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	/**
	 * 降落城市名
	 * 
	 */
	public String getDestCityName() {
		return destCityName;
	}

	public void setDestCityName(String destCityName) {
		this.destCityName = destCityName;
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
	 * 机票状态
	 * 
	 */
	public String getTkStatus() {
		return tkStatus;
	}

	public void setTkStatus(String tkStatus) {
		this.tkStatus = tkStatus;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getHostFltNum() {
		return hostFltNum;
	}

	public void setHostFltNum(String hostFltNum) {
		this.hostFltNum = hostFltNum;
	}

	public String getJumpFlag() {
		return jumpFlag;
	}

	public void setJumpFlag(String jumpFlag) {
		this.jumpFlag = jumpFlag;
	}

	public String getAccountSelect() {
		return accountSelect;
	}

	public void setAccountSelect(String accountSelect) {
		this.accountSelect = accountSelect;
	}

	public String getCanDealWith() {
		return canDealWith;
	}

	public void setCanDealWith(String canDealWith) {
		this.canDealWith = canDealWith;
	}

	public String getBrdGate() {
		return brdGate;
	}

	public void setBrdGate(String brdGate) {
		this.brdGate = brdGate;
	}

	public String getHostAirline() {
		return hostAirline;
	}

	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}

	/**
	 * @return the chargeNum
	 */
	public int getChargeNum() {
		return chargeNum;
	}

	/**
	 * @param chargeNum
	 *            the chargeNum to set
	 */
	public void setChargeNum(int chargeNum) {
		this.chargeNum = chargeNum;
	}

	/**
	 * @return the chargeDesc
	 */
	public String getChargeDesc() {
		return chargeDesc;
	}

	/**
	 * @param chargeDesc
	 *            the chargeDesc to set
	 */
	public void setChargeDesc(String chargeDesc) {
		this.chargeDesc = chargeDesc;
	}

	public String getFfpNum() {
		return ffpNum;
	}

	public void setFfpNum(String ffpNum) {
		this.ffpNum = ffpNum;
	}

	public boolean isForeign() {
		return isForeign;
	}

	public boolean isNeedSMSCode() {
		return isNeedSMSCode;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}
	/**
	 * The link is stored and returned as given; nothing here checks or builds it.
	 */
	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}
	public void setStd(String std) {
		this.std = std;
	}
}
