/*
 * Holds one check-in itinerary returned by the server: flight date, route airports and city names,
 * planned times, ticket and passenger, charge and coupon text, boarding gate and time, and several
 * text flags. State lives in private fields that each getter and setter pair reads or writes
 * directly. There is no validation, conversion or required order of calls. A new instance reports
 * null for every string and 0 for chargeNum until a setter runs, so readers must allow for missing
 * values.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 值机行程信息返回包
 * 
 */
public class S2cCheckinTravelInfo implements S2cParamInf{
	
	
	/**
	 * Keeps the class version fixed if instances are serialized; changing it makes previously
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 7992300286851646965L;
	/**
	 * 航班日期
	 */
	private String flightDate;
	/**
	 * 起飞机场三字码
	 */
	private String deptCode;
	/**
	 * 降落机场三字码
	 */
	private String destCode;
	/**
	 * 起飞机场城市名称
	 */
	private String deptCityName;
	/**
	 * 降落机场城市名称
	 */
	private String destCityName;
	/**
	 * 计划起飞时间
	 */
	private String ptdTime;
	/**
	 * 计划到达时间
	 */
	private String ptaTime;

	/**
	 * 票号 (13位)
	 */
	private String tktNo;

	/**
	 * 是否支持电子登机牌下载 T|F 大写
	 */
	private String isSupportBoardingPass;

	/**
	 * 乘机人姓名
	 */
	private String passengerName;

	/**
	 * 优惠信息
	 */
	private String coupon;

	/**
	 * 费用描述
	 */
	private String chargeDesc;

	/**
	 * 能否补值机标识或能否补值机提示指令  ( NO_CHECKIN | T | F )
	 */
	private String canDealWith;

	/**
	 *  客票状态，值机是否截止了（null|T|F） 					
	 */
	private String tkStatus;

	/**
	 *	 宿主航班号 
	 */
	private String hostFltNum;
	
	/**
	 * Carries no note of its own and sits beside hostAirline and airlineName; nothing here links
	 * the three, so each is set on its own.
	 */
	private String airline;
	/**
	 *航班号
	 */
	private String fltno;
	
	/**
	 *航空公司
	 */
	private String airlineName;
	/**
	 *登机口
	 */
	private String brdGate;
	
	/**
	 *登机时间
	 */
	private String brdTime;
	
	/**
	 *是否支持专有值机（常旅客列表）(Y|N)
	 */
	private String accountSelect;
	
	/**
	 *宿主航空公司
	 */
	private String hostAirline;
	
	/**
	 *是否计费
	 */
	private int chargeNum;


	/**
	 * 是否跳转到一卡通 T(跳转),F(不跳转)
	 */
	private String jumpFlag;

	public String getAccountSelect() {
		return accountSelect;
	}

	public String getAirline() {
		return airline;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public String getBrdGate() {
		return brdGate;
	}

	public String getBrdTime() {
		return brdTime;
	}

	/**
	 * Returns the raw text with no parsing; the field note lists NO_CHECKIN, T or F, and any other
	 * string arrives unchanged.
	 */
	public String getCanDealWith() {
		return canDealWith;
	}

	public String getChargeDesc() {
		return chargeDesc;
	}

	/**
	 * The only int in the class, so an unset charge reads as 0 rather than null, and 0 cannot be
	 * told apart from a missing value.
	 */
	public int getChargeNum() {
		return chargeNum;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getDeptCityName() {
		return deptCityName;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public String getDestCode() {
		return destCode;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFltno() {
		return fltno;
	}

	public String getHostAirline() {
		return hostAirline;
	}

	public String getHostFltNum() {
		return hostFltNum;
	}

	/**
	 * The flag is upper-case text, so "T".equals(getIsSupportBoardingPass()) is true only for
	 * exactly "T"; "t" or null yields false.
	 */
	public String getIsSupportBoardingPass() {
		return isSupportBoardingPass;
	}

	public String getJumpFlag() {
		return jumpFlag;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public String getPtaTime() {
		return ptaTime;
	}

	public String getPtdTime() {
		return ptdTime;
	}

	/**
	 * Can return null as well as T or F; "T".equals(getTkStatus()) stays false on null, whereas
	 * calling equals on the returned value throws NullPointerException.
	 */
	public String getTkStatus() {
		return tkStatus;
	}

	public String getTktNo() {
		return tktNo;
	}

	public void setAccountSelect(String accountSelect) {
		this.accountSelect = accountSelect;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	public void setBrdGate(String brdGate) {
		this.brdGate = brdGate;
	}

	public void setBrdTime(String brdTime) {
		this.brdTime = brdTime;
	}

	public void setCanDealWith(String canDealWith) {
		this.canDealWith = canDealWith;
	}

	public void setChargeDesc(String chargeDesc) {
		this.chargeDesc = chargeDesc;
	}

	public void setChargeNum(int chargeNum) {
		this.chargeNum = chargeNum;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setDeptCityName(String deptCityName) {
		this.deptCityName = deptCityName;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDestCityName(String destCityName) {
		this.destCityName = destCityName;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setFltno(String fltno) {
		this.fltno = fltno;
	}

	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}

	public void setHostFltNum(String hostFltNum) {
		this.hostFltNum = hostFltNum;
	}

	public void setIsSupportBoardingPass(String isSupportBoardingPass) {
		this.isSupportBoardingPass = isSupportBoardingPass;
	}

	public void setJumpFlag(String jumpFlag) {
		this.jumpFlag = jumpFlag;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setPtaTime(String ptaTime) {
		this.ptaTime = ptaTime;
	}

	public void setPtdTime(String ptdTime) {
		this.ptdTime = ptdTime;
	}

	public void setTkStatus(String tkStatus) {
		this.tkStatus = tkStatus;
	}

	/**
	 * Stores any string as given; the 13-character length in the field note is not checked, so a
	 * shorter or longer number passes through.
	 */
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
	
	
}
