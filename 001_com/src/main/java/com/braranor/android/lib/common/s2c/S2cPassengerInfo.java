/*
 * Passenger, flight and boarding data plus a result status, held wholly as private Strings behind
 * get/set pairs that store and return values with no check, trimming or conversion. Because every
 * code and number stays text, comparisons are string matches and leading zeros survive. The block
 * comments split the fields into details for display, values feeding the QR code, and status
 * fields. No method requires any group to be filled, and each field is null until its setter runs.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 选取航班，生成的二维码信息
 */
public class S2cPassengerInfo implements S2cParamInf {
	/**
	 * Matters only if this class is Java-serializable: a reader rejects stored data whose id
	 * differs, so change it only to make old serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1672443533470671289L;

	/*----用于能显示乘机人详情的接口使用的属性 ----*/
	/**
	 * 证件类型(1身份证 2护照)	
	 */
	private String certType;
	/**
	 * 证件号码	
	 */
	private String certId;
	/**
	 * 舱位等级	
	 */
	private String clazz;
	/**
	 * 手机号码	
	 */
	private String mobile;
	/**
	 * 航班日期	YYYYMMDD格式，如“20140708”代表起飞日期为2014年7月8日
	 */
	private String flightDate;				
	/**
	 * 航班号	
	 */
	private String flightNum;
	/**
	 * 起飞机场三字码	
	 */
	private String deptCode;
	/**
	 * 到达机场三字码	
	 */
	private String destCode;	
	/**
	 * 票号	
	 */
	private String tktNum;
	/**
	 * 舱位	
	 */
	private String coupon;
	/**
	 * 舱位等级描述
	 */
	private String clazzDescribe;
	/**
	 * 乘机人姓(和名)	
	 */
	private String surName;
	/**
	 * 姓名(里边有空格，乘机人姓和名的拼接)
	 */
	private String passengerName;		
	/**
	 * 预选座位号	
	 */
	private String reservedSeatNum;
	/**
	 * 已选座位号
	 */
	private String selectedSeatNum;
	/**
	 * 配座座位号
	 */
	private String paSeatNum;
	/**
	 * 登机次序号
	 */
	private String boardingNumber;
	// 擦出BPP二维码中的GongAn和Duplicate两个字段
	private String bppDataStream;
	/**
	 * 是否有托运行李
	 * 1: 有	2 :没有
	 */
	private String haveBaggage;
	/* 1是取消 */
	private String isCancle;
	/**
	 * 登机时间
	 */
	private String boardingTimeShow;

	
	/*----用于二维码生成使用的属性 start ----*/
	/**
	 * 常旅客类型
	 */
	private String ffpType;
	/**
	 * 常旅客号码
	 */
	private String ffpNum;
	/**
	 * 常客等级
	 */
	private String ffpLevel;
	/**
	 * 手机串号
	 */
	private String clientId;
	/**
	 * 用户名	用户登录后，客户端与服务端约定的唯一字符串
	 */
	private String userId;
	/**
	 * （手机型号）来源
	 */
	private String checkinSource;
	/**
	 * 版本	格式为“产品简称 基线 版本”，例如：TCI ETC 3.1.0	必须
	 */
	private String version;
	/**
	 * 和起飞时间对应
	 */
	private String timeDif;
	/*----用于二维码生成使用的属性 end ----*/
	
	/**
	 * 状态码(000000成功,否则是错误)
	 */
	private String resultCode;
	/**
	 * 返回的状态描述
	 */
	private String resultMsg;
	
	/**
	 * 出错的详情
	 */
	private String errorDes;
	
	/**
	 * 同行值机标志
	 * 该乘机人是否为同行乘机人，值为N(不是)、Y(是)，默认为N
	 */
	private String peerFlag;
	
	/**
	 * 和配座原因相关
	 * 可能用于明確配座原因。格式為 液一液二液三刀一刀二刀三數字順序代碼，每位為0或1，如 0100010（刀二與刀三同時存在）
	 */
	private String solution;
	
	public String getCertType() {
		return certType;
	}
	
	/**
	 * Any string, null included, is accepted; the two codes listed on the field are not enforced.
	 */
	public void setCertType(String certType) {
		this.certType = certType;
	}
	
	public String getCertId() {
		return certId;
	}
	
	public void setCertId(String certId) {
		this.certId = certId;
	}
	
	public String getClazz() {
		return clazz;
	}
	
	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getFlightNum() {
		return flightNum;
	}
	
	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}
	
	public String getFlightDate() {
		return flightDate;
	}
	
	/**
	 * No format check is made, so a value with separators or the wrong length is stored unchanged,
	 * and any parsing must happen in the caller.
	 */
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	
	public String getDeptCode() {
		return deptCode;
	}
	
	/**
	 * Stored as passed, not upper-cased or length-checked, so a lower-case or two-letter code
	 * survives unchanged; the same holds for setDestCode.
	 */
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	
	public String getDestCode() {
		return destCode;
	}
	
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	
	public String getTktNum() {
		return tktNum;
	}
	
	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}
	
	public String getCoupon() {
		return coupon;
	}
	
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	
	public String getClazzDescribe() {
		return clazzDescribe;
	}
	
	public void setClazzDescribe(String clazzDescribe) {
		this.clazzDescribe = clazzDescribe;
	}
	
	public String getSurName() {
		return surName;
	}
	
	public void setSurName(String surName) {
		this.surName = surName;
	}

	/**
	 * Returns the stored combined name; it is not rebuilt from surName, so the two drift apart if
	 * only one of their setters is called.
	 */
	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	/**
	 * reservedSeatNum, selectedSeatNum and paSeatNum are independent; setting one neither clears
	 * nor copies the others, so a caller showing one seat must choose among them itself.
	 */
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
	
	public String getPaSeatNum() {
		return paSeatNum;
	}
	
	public void setPaSeatNum(String paSeatNum) {
		this.paSeatNum = paSeatNum;
	}
	
	public String getBoardingNumber() {
		return boardingNumber;
	}
	
	public void setBoardingNumber(String boardingNumber) {
		this.boardingNumber = boardingNumber;
	}
	
	public String getBppDataStream() {
		return bppDataStream;
	}
	
	/**
	 * Stores the stream exactly as given; no field is removed here.
	 */
	public void setBppDataStream(String bppDataStream) {
		this.bppDataStream = bppDataStream;
	}
	
	public String getHaveBaggage() {
		return haveBaggage;
	}
	
	/**
	 * The two codes on the field are not enforced; an empty, null or other string is stored as is,
	 * as with setIsCancle.
	 */
	public void setHaveBaggage(String haveBaggage) {
		this.haveBaggage = haveBaggage;
	}
	
	public String getIsCancle() {
		return isCancle;
	}
	
	public void setIsCancle(String isCancle) {
		this.isCancle = isCancle;
	}
	
	public String getBoardingTimeShow() {
		return boardingTimeShow;
	}
	
	public void setBoardingTimeShow(String boardingTimeShow) {
		this.boardingTimeShow = boardingTimeShow;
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
	
	public String getFfpLevel() {
		return ffpLevel;
	}
	
	public void setFfpLevel(String ffpLevel) {
		this.ffpLevel = ffpLevel;
	}
	
	public String getClientId() {
		return clientId;
	}
	
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getCheckinSource() {
		return checkinSource;
	}
	
	public void setCheckinSource(String checkinSource) {
		this.checkinSource = checkinSource;
	}
	
	public String getVersion() {
		return version;
	}
	
	/**
	 * The space-separated three-part form described on the field is neither checked nor split
	 * here.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	public String getTimeDif() {
		return timeDif;
	}

	public void setTimeDif(String timeDif) {
		this.timeDif = timeDif;
	}

	public String getResultCode() {
		return resultCode;
	}

	/**
	 * Kept as text, so a success test is a string match: "0" and "000000" are different values,
	 * and calling equals on an unset (null) code throws.
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getErrorDes() {
		return errorDes;
	}

	public void setErrorDes(String errorDes) {
		this.errorDes = errorDes;
	}

	public String getPeerFlag() {
		return peerFlag;
	}

	/**
	 * A null is not replaced by the N default described on the field, so a reader sees null until
	 * a value is set.
	 */
	public void setPeerFlag(String peerFlag) {
		this.peerFlag = peerFlag;
	}

	public String getSolution() {
		return solution;
	}

	/**
	 * Stored unparsed, with length and characters unchecked, so a caller must check the length
	 * before reading flag i with charAt(i); for 0100010, charAt(1) is '1'.
	 */
	public void setSolution(String solution) {
		this.solution = solution;
	}
	
	

}
