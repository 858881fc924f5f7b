/*
 * Holds the seat-selection data for one check-in: flight details in S2cActivityInfo, passenger and
 * travel info, seat-choice permission codes, error status, links and tokens, and the seat layout
 * as a list of two-dimensional CkiSeatInfo grids. Every member is a plain field whose getter and
 * setter store and return the reference as given, with no checks or copying. Callers therefore
 * share lists, maps and arrays with this object. S2cActivityInfo is a non-static inner class, so
 * it can only be created against an existing S2cSeatMapList and keeps an implicit reference to it.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;

import java.util.List;
import java.util.Map;

public class S2cSeatMapList implements S2cParamInf {

	/**
	 * Fixed version tag for Java serialization. If instances are serialized that way, changing
	 * this value stops previously serialized data from loading.
	 */
	private static final long serialVersionUID = 4299937024689529192L;
	
	//基本选座信息，登机口，时间等
	private S2cActivityInfo activityInfo;
	
	private String bigCabin;
	
	//密钥
	private String echoToken;
	
	//乘客信息
	private S2cPassengerInfo passengerInfo;
	private S2cCheckinTravelInfo checkinTravelInfo;
	private String orderId;
	private String reasonOfNotAllowedChoose;//不允许选座的原因
	
	//选择服务
	private int isAllowedAddPeer;//是否允许添加同伴
	/**
	 * Stays 0 until set, which matches the first code in the list beside it. The setter accepts
	 * any int, so a value outside that list, such as 12, is stored unchanged.
	 */
	private int isAllowedChooseSeat;//0无法选座1使用积分免费选座2购票额度选座3支付换询位4支付选座费5ffp免费选座3级以上6选座方式待定7csa折扣换询位8广播选座9便捷选座
	/**
	 * Independent of isAllowedChooseSeat: nothing in this class copies one into the other, and it
	 * also defaults to 0.
	 */
	private int isAllowedChooseSeatNew;
	/**
	 * Held as a long, and both setErrCode overloads write here. It stays 0 when never assigned,
	 * and the getErrCode doc treats 0 as normal, so a response whose code was never set reads as
	 * success.
	 */
	private long errCode;
	private String errMsg;//错误原因描述
	//座位布局
	private List<CkiSeatInfo[][]> seatMapInfo;
	
	private String paUrl;
	private String token;
	/**
	 * Defaults to false, so no popup is signalled unless the value is set explicitly.
	 */
	private boolean showOverLay;
	private String noticelink1;
	private String noticelink2;
	/**
	 * Stored by reference, so getWingLine returns this same list and a caller's edits change this
	 * object's data.
	 */
	private List<String> wingLine;
	public List<String> getWingLine() {
		return wingLine;
	}
	public void setWingLine(List<String> wingLine) {
		this.wingLine = wingLine;
	}
	public Map<String, String> getSeatTypeDes() {
		return seatTypeDes;
	}
	public void setSeatTypeDes(Map<String, String> seatTypeDes) {
		this.seatTypeDes = seatTypeDes;
	}
	/**
	 * Declared after its accessors, which is legal because Java field order does not affect
	 * access. It maps strings to strings and is null until set.
	 */
	private Map<String, String> seatTypeDes;
	
	//ffp乘客，练卡折扣
	private boolean ffpDiscount;//ffp是否享受折扣
	private String ffpDesc;//ffp折扣描述

	public S2cActivityInfo getActivityInfo() {
		return activityInfo;
	}

	public String getBigCabin() {
		return bigCabin;
	}

	public S2cCheckinTravelInfo getCheckinTravelInfo() {
		return checkinTravelInfo;
	}

	public String getEchoToken() {
		return echoToken;
	}

	/**
	 * 错误码(0:正常 非0:异常)
	 * @return
	 */
	public long getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getFfpDesc() {
		return ffpDesc;
	}

	public int getIsAllowedAddPeer() {
		return isAllowedAddPeer;
	}

	public int getIsAllowedChooseSeat() {
		return isAllowedChooseSeat;
	}

	public int getIsAllowedChooseSeatNew(){
		return isAllowedChooseSeatNew;
	}
	public String getNoticelink1() {
		return noticelink1;
	}

	public String getNoticelink2() {
		return noticelink2;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPaUrl() {
		return paUrl;
	}
	/**
	 * 乘客、同行人真实信息
	 * @return
	 */
	public S2cPassengerInfo getPassengerInfo() {
		return passengerInfo;
	}

	public String getReasonOfNotAllowedChoose() {
		return reasonOfNotAllowedChoose;
	}
	/**
	 *平面形座位信息 
	 * @return
	 */
	public List<CkiSeatInfo[][]> getSeatMapInfo() {
		// Each list element is a separate two-dimensional array. This class does not fix what rows
		// and columns stand for, and the same list object is returned, not a copy.
		return seatMapInfo;
	}

	public String getToken() {
		return token;
	}

	public boolean isFfpDiscount() {
		return ffpDiscount;
	}
	//获取是否显示弹窗信息
	public boolean isShowOverLay() {
		return showOverLay;
	}
	public void setActivityInfo(S2cActivityInfo activityInfo) {
		this.activityInfo = activityInfo;
	}

	public void setBigCabin(String bigCabin) {
		this.bigCabin = bigCabin;
	}

	public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
		this.checkinTravelInfo = checkinTravelInfo;
	}

	public void setEchoToken(String echoToken) {
		this.echoToken = echoToken;
	}

	/**
	 * An int argument resolves to this overload and is widened to long, so setErrCode(-1) stores
	 * -1L in the same field as the long overload.
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * Chosen for long arguments, such as 3000000000L, which does not fit the int overload.
	 */
	public void setErrCode(long errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setFfpDesc(String ffpDesc) {
		this.ffpDesc = ffpDesc;
	}

	public void setFfpDiscount(boolean ffpDiscount) {
		this.ffpDiscount = ffpDiscount;
	}

	public void setIsAllowedAddPeer(int isAllowedAddPeer) {
		this.isAllowedAddPeer = isAllowedAddPeer;
	}

	public void setIsAllowedChooseSeat(int isAllowedChooseSeat) {
		this.isAllowedChooseSeat = isAllowedChooseSeat;
	}
	
	public void setIsAllowedChooseSeatNew(int isAllowedChooseSeatNew) {
		this.isAllowedChooseSeatNew = isAllowedChooseSeatNew;
	}

	public void setNoticelink1(String noticelink1) {
		this.noticelink1 = noticelink1;
	}

	public void setNoticelink2(String noticelink2) {
		this.noticelink2 = noticelink2;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPaUrl(String paUrl) {
		this.paUrl = paUrl;
	}

	public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
		this.passengerInfo = passengerInfo;
	}

	public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
		this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
	}

	public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
		this.seatMapInfo = seatMapInfo;
	}

	public void setShowOverLay(boolean showOverLay) {
		this.showOverLay = showOverLay;
	}

	public void setToken(String token) {
		this.token = token;
	}

	// 航班信息
	public class S2cActivityInfo implements S2cParamInf {

		private String accountSelect;

		private String airline;

		private String airlineName;

		private String deptCode;

		private String deptCityName;
		private String destCityName;
		private String destCode;
		private String flightDate;
		private String hostAirline;
		/**
		 * flightNo and fltno are separate fields with separate accessors, so setting one leaves
		 * the other unchanged.
		 */
		private String flightNo;
		private String fltno;

		private String hostFltNum;
		/**
		 * Held as a String rather than a boolean, so readers must compare its text. It is null
		 * until set.
		 */
		private String isSupportBoardingPass;
		private String jumpFlag;
		//乘客信息
		private String passengerName;

		public String getPassengerName() {
			return passengerName;
		}

		public void setPassengerName(String passengerName) {
			this.passengerName = passengerName;
		}

		private String tkStatus;
		private String tktNo;


		private String brdGate;

		private String brdTime;
		private String canDealWith;

		private String chargeDesc;
		/**
		 * An int that reads as 0 when never set, unlike the String fields around it, which read as
		 * null.
		 */
		private int chargeNum;

		private String coupon;

		/**
		 * Both times are kept as raw strings. Nothing here parses or validates their format.
		 */
		private String  ptaTime;
		private String  ptdTime;

		public String getPtaTime() {
			return ptaTime;
		}

		public void setPtaTime(String ptaTime) {
			this.ptaTime = ptaTime;
		}

		public String getPtdTime() {
			return ptdTime;
		}

		public void setPtdTime(String ptdTime) {
			this.ptdTime = ptdTime;
		}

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

		public String getCanDealWith() {
			return canDealWith;
		}

		public String getChargeDesc() {
			return chargeDesc;
		}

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

		public String getFlightNo() {
			return flightNo;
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

		public String getIsSupportBoardingPass() {
			return isSupportBoardingPass;
		}

		public String getJumpFlag() {
			return jumpFlag;
		}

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

		public void setFlightNo(String flightNo) {
			this.flightNo = flightNo;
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

		public void setTkStatus(String tkStatus) {
			this.tkStatus = tkStatus;
		}

		public void setTktNo(String tktNo) {
			this.tktNo = tktNo;
		}

		/**
		 * Public fields with no accessors, read and written directly. A caller that only uses
		 * getters and setters will not see them.
		 */
		public String std;
		public String resource;

	}
}
