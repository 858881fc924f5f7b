/*
 * Check-in result returned to the client, grouping passengers by outcome. Two static nested types
 * carry the details: CheckinTravelInfo holds the flight and airport strings, and Passenger holds
 * one traveller's ticket data plus a failure reason and suggested solution. The outer object keeps
 * successful and abnormal passengers as flat lists of Passenger and failures as a list of
 * Passenger lists. It also adds error fields, two int flags, the main passenger record and a link.
 * All members are plain fields with accessors and no checks, so unset lists and objects are null.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

import java.util.List;

/**
 * ClassName: S2cCheckInfo
 * 
 *  
 */
public class S2cCheckInfo implements S2cParamInf {
	/**
	 * Static, so it can be created and filled without an outer S2cCheckInfo; the outer class
	 * refers to it only through checkinTravelInfo.
	 */
	public static class CheckinTravelInfo implements S2cParamInf {
		private String	deptCode;		// 始发地三字代码
		private String	destCode;		// 乘机人票面记载目的地
		private String	flightDate;		// 乘机日期
		private String	flightNo;		// 乘机人所乘坐航班号

		/**
		 * @return the deptCode
		 */
		public String getDeptCode() {
			return deptCode;
		}

		/**
		 * @param deptCode the deptCode to set
		 */
		public void setDeptCode(String deptCode) {
			this.deptCode = deptCode;
		}

		/**
		 * @return the destCode
		 */
		public String getDestCode() {
			return destCode;
		}

		/**
		 * @param destCode the destCode to set
		 */
		public void setDestCode(String destCode) {
			this.destCode = destCode;
		}

		/**
		 * @return the flightDate
		 */
		public String getFlightDate() {
			return flightDate;
		}

		/**
		 * @param flightDate the flightDate to set
		 */
		public void setFlightDate(String flightDate) {
			this.flightDate = flightDate;
		}

		/**
		 * @return the flightNo
		 */
		public String getFlightNo() {
			return flightNo;
		}

		/**
		 * @param flightNo the flightNo to set
		 */
		public void setFlightNo(String flightNo) {
			this.flightNo = flightNo;
		}
	}

	/**
	 * One Passenger type serves the success, abnormal and failure lists; nothing requires reason
	 * or solution to be filled, even for entries in failureList.
	 */
	public static class Passenger implements S2cParamInf {
		private String	coupon;			// 票面编号
		private String	passengerName;	// 乘客姓名
		private String	reason;			// 失败原因
		private String	tktNo;			// 乘机人票号
		private String	tktStatus;		// 乘机人票号状态
		private String	solution;		// 解决办法

		public String getSolution() {
			return solution;
		}

		public void setSolution(String solution) {
			this.solution = solution;
		}

		public String getCoupon() {
			return coupon;
		}

		public void setCoupon(String coupon) {
			this.coupon = coupon;
		}

		public String getPassengerName() {
			return passengerName;
		}

		public void setPassengerName(String passengerName) {
			this.passengerName = passengerName;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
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
	}

	private List<Passenger>			abnormalList;
	private CheckinTravelInfo		checkinTravelInfo;	// 值机乘机人基本信息
	private long					errCode;
	private String					errMsg;
	/**
	 * Two levels deep: each inner list is a separate group of failed passengers, so an empty outer
	 * list, an outer list holding only empty inner lists, and null are three distinct states.
	 */
	private List<List<Passenger>>	failureList;
	/**
	 * An unset value is 0, which by the noted meaning reads as an incorrect code, so a response
	 * without this field set looks like a rejection.
	 */
	private int						isAuthCodeCorrect;	// 设备绑定码是否正确，1：正确 0：不正确
	/**
	 * An int flag, not a boolean; it defaults to 0 when unset and accepts any value.
	 */
	private int						isNeedAddFavorite;	// 是否需要将乘机人加入到常客列表
	private S2cPassengerRecord		mainPassengerInfo;
	private String					paAttention;		// 未购买保险乘机人的保险信息链接
	private List<Passenger>			successList;

	/**
	 * @return the mainPassengerInfo
	 */
	public S2cPassengerRecord getMainPassengerInfo() {
		return mainPassengerInfo;
	}

	/**
	 * @param mainPassengerInfo the mainPassengerInfo to set
	 */
	public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
		this.mainPassengerInfo = mainPassengerInfo;
	}

	public int getIsAuthCodeCorrect() {
		return isAuthCodeCorrect;
	}

	public void setIsAuthCodeCorrect(int isAuthCodeCorrect) {
		this.isAuthCodeCorrect = isAuthCodeCorrect;
	}

	public int getIsNeedAddFavorite() {
		return isNeedAddFavorite;
	}

	public void setIsNeedAddFavorite(int isNeedAddFavorite) {
		this.isNeedAddFavorite = isNeedAddFavorite;
	}

	public List<Passenger> getAbnormalList() {
		return abnormalList;
	}

	public void setAbnormalList(List<Passenger> abnormalList) {
		this.abnormalList = abnormalList;
	}

	public String getPaAttention() {
		return paAttention;
	}

	public void setPaAttention(String paAttention) {
		this.paAttention = paAttention;
	}

	public CheckinTravelInfo getCheckinTravelInfo() {
		return checkinTravelInfo;
	}

	public void setCheckinTravelInfo(CheckinTravelInfo checkinTravelInfo) {
		this.checkinTravelInfo = checkinTravelInfo;
	}

	public long getErrCode() {
		return errCode;
	}

	public void setErrCode(long errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * Returns the stored nested list itself; modifying it or its inner lists changes this
	 * response.
	 */
	public List<List<Passenger>> getFailureList() {
		return failureList;
	}

	public void setFailureList(List<List<Passenger>> failureList) {
		this.failureList = failureList;
	}

	public List<Passenger> getSuccessList() {
		return successList;
	}

	public void setSuccessList(List<Passenger> successList) {
		this.successList = successList;
	}
}
