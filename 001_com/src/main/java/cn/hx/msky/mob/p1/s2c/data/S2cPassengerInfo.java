package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * One passenger's check-in data, all of it held as plain text. That includes the Y/N flags, the
 * dates and the seat numbers, so each caller parses them itself. Every setter stores what it is
 * given without trimming or checking, and any field may be null.
 */
public class S2cPassengerInfo implements S2cParamInf {
	/**
	 * This class's serialization id. Changing it makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 1672443533470671289L;
	/**登机牌条码*/
	private String boardingNumber;
	/**登机时间*/
	private String boardingTimeShow;
	private String bppDataStream;
	/**证件号码*/
	private String certId;
	/**证件类型*/
	private String certType;
	/**值机渠道*/
	private String checkinSource;
	/**舱位*/
	private String clazz;
	private String clazzDescribe;
	/**用户id*/
	private String clientId;
	private String coupon;
	/**出发城市 */
	private String deptCode;
	/**到达城市 */
	private String destCode;
	private String errorDes;
	/**会员卡等级*/
	private String ffpLevel;
	/**会员卡号*/
	private String ffpNum;
	/**会员卡等级类型*/
	private String ffpType;
	/**起飞时间*/
	private String flightDate;
	/**航班号*/
	private String flightNum;
	/** 是否收取行李费  Y  N*/
	private String haveBaggage;
	/** 是否可以取消值机  Y  N*/
	private String isCancle;
	/**
	 * Kept as a String so that leading zeros and a leading plus sign survive.
	 */
	private String mobile;
	/** 预锁座座位 */
	private String paSeatNum;
	/** 乘机人姓名  */
	private String passengerName;
	private String peerFlag;
	/** 预留座座位 */
	private String reservedSeatNum;
	/** 接口调用结果 */
	private String resultCode;
	private String resultMsg;
	/** 预留选位座位   */
	private String selectedSeatNum;
	/**solution*/
	private String solution;
	/*姓*/
	private String surName;
	/*时差*/
	private String timeDif;
	/**票号*/
	private String tktNum;
	/** 操作用户  */
	private String userId;
	/**version*/
	private String version;
	/**
	 * @return the boardingNumber
	 */
	public String getBoardingNumber() {
		return boardingNumber;
	}
	/**
	 * @return the boardingTimeShow
	 */
	public String getBoardingTimeShow() {
		return boardingTimeShow;
	}
	/**
	 * @return the bppDataStream
	 */

	public String getBppDataStream() {
		return bppDataStream;
	}
	/**
	 * @return the certId
	 */
	public String getCertId() {
		return certId;
	}
	/**
	 * @return the certType
	 */
	public String getCertType() {
		return certType;
	}
	/**
	 * @return the checkinSource
	 */
	public String getCheckinSource() {
		return checkinSource;
	}
	/**
	 * @return the clazz
	 */
	public String getClazz() {
		return clazz;
	}
	/**
	 * @return the clazzDescribe
	 */
	public String getClazzDescribe() {
		return clazzDescribe;
	}
	/**
	 * @return the clientId
	 */
	public String getClientId() {
		return clientId;
	}
	/**
	 * @return the coupon
	 */
	public String getCoupon() {
		return coupon;
	}
	/**
	 * @return the deptCode
	 */
	public String getDeptCode() {
		return deptCode;
	}
	/**
	 * @return the destCode
	 */
	public String getDestCode() {
		return destCode;
	}
	/**
	 * @return the errorDes
	 */
	public String getErrorDes() {
		return errorDes;
	}
	/**
	 * @return the ffpLevel
	 */
	public String getFfpLevel() {
		return ffpLevel;
	}
	/**
	 * @return the ffpNum
	 */
	public String getFfpNum() {
		return ffpNum;
	}
	/**
	 * @return the ffpType
	 */
	public String getFfpType() {
		return ffpType;
	}
	/**
	 * @return the flightDate
	 */
	public String getFlightDate() {
		return flightDate;
	}
	/**
	 * @return the flightNum
	 */
	public String getFlightNum() {
		return flightNum;
	}
	/**
	 * @return the haveBaggage
	 */
	public String getHaveBaggage() {
		return haveBaggage;
	}
	/**
	 * @return the isCancle
	 */
	public String getIsCancle() {
		return isCancle;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @return the paSeatNum
	 */
	public String getPaSeatNum() {
		return paSeatNum;
	}
	/**
	 * @return the passengerName
	 */
	public String getPassengerName() {
		return passengerName;
	}
	/**
	 * @return the peerFlag
	 */
	public String getPeerFlag() {
		return peerFlag;
	}
	/**
	 * @return the reservedSeatNum
	 */
	public String getReservedSeatNum() {
		return reservedSeatNum;
	}
	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}
	/**
	 * @return the resultMsg
	 */
	public String getResultMsg() {
		return resultMsg;
	}
	/**
	 * @return the selectedSeatNum
	 */
	public String getSelectedSeatNum() {
		return selectedSeatNum;
	}
	/**
	 * @return the solution
	 */
	public String getSolution() {
		return solution;
	}
	/**
	 * @return the surName
	 */
	public String getSurName() {
		return surName;
	}
	/**
	 * @return the timeDif
	 */
	public String getTimeDif() {
		return timeDif;
	}
	/**
	 * @return the tktNum
	 */
	public String getTktNum() {
		return tktNum;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	public void setBoardingNumber(String boardingNumber) {
		this.boardingNumber = boardingNumber;
	}
	public void setBoardingTimeShow(String boardingTimeShow) {
		this.boardingTimeShow = boardingTimeShow;
	}
	public void setBppDataStream(String bppDataStream) {
		this.bppDataStream = bppDataStream;
	}
	public void setCertId(String certId) {
		this.certId = certId;
	}
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public void setCheckinSource(String checkinSource) {
		this.checkinSource = checkinSource;
	}
	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
	public void setClazzDescribe(String clazzDescribe) {
		this.clazzDescribe = clazzDescribe;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	public void setErrorDes(String errorDes) {
		this.errorDes = errorDes;
	}
	public void setFfpLevel(String ffpLevel) {
		this.ffpLevel = ffpLevel;
	}
	public void setFfpNum(String ffpNum) {
		this.ffpNum = ffpNum;
	}
	public void setFfpType(String ffpType) {
		this.ffpType = ffpType;
	}
	/**
	 * The field is described as takeoff time but is only a String. No date or time format is
	 * enforced.
	 */
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}
	/**
	 * Per the field comment this should be "Y" or "N". Nothing here enforces that, so any other
	 * text or null passes through.
	 */
	public void setHaveBaggage(String haveBaggage) {
		this.haveBaggage = haveBaggage;
	}
	/**
	 * The bean property is named isCancle, from getIsCancle and setIsCancle. Anything that maps
	 * fields by getter or setter name uses that spelling, so renaming either method breaks that
	 * mapping.
	 */
	public void setIsCancle(String isCancle) {
		this.isCancle = isCancle;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPaSeatNum(String paSeatNum) {
		this.paSeatNum = paSeatNum;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	public void setPeerFlag(String peerFlag) {
		this.peerFlag = peerFlag;
	}
	public void setReservedSeatNum(String reservedSeatNum) {
		this.reservedSeatNum = reservedSeatNum;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public void setSelectedSeatNum(String selectedSeatNum) {
		this.selectedSeatNum = selectedSeatNum;
	}
	public void setSolution(String solution) {
		this.solution = solution;
	}
	public void setSurName(String surName) {
		this.surName = surName;
	}
	/**
	 * Stored as text exactly as supplied. No unit, sign or number format is checked here.
	 */
	public void setTimeDif(String timeDif) {
		this.timeDif = timeDif;
	}
	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setVersion(String version) {
		this.version = version;
	}


}
