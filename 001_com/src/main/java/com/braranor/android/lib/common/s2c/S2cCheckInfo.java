/*
 * Holds check-in result data: an error code and message, the main passenger record, travel data,
 * passengers grouped into success, failure and abnormal lists, share info and a follow-up page
 * reference. The nested CheckInTravelInfo, Passenger and BookResultPageMap types are static and
 * implement S2cParamInf themselves, so they are filled the same way as the outer object. Values
 * are stored and returned as given with no checks, and lists come back by reference.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;
import java.util.List;

public class S2cCheckInfo implements S2cParamInf {

	private S2cPassengerRecord mainPassengerInfo;
	/**
	 * isAuthCodeCorrect, isNeedAddFavorite and shouldCache are ints rather than booleans. They
	 * read 0 when unset, and this class attaches no meaning to any value.
	 */
	private int isAuthCodeCorrect;
	private int isNeedAddFavorite;

	private List<Passenger> abnormalList;

	private String paAttention;
	private CheckInTravelInfo checkinTravelInfo;
	/**
	 * A long that reads 0 when unset. Nothing here ties errCode to errMsg or to the passenger
	 * lists, so callers decide which to check first.
	 */
	private long errCode;
	private String errMsg;
	private List<Passenger> successList;
	/**
	 * Unlike successList, this is a list of lists: each inner list is a separate group of
	 * passengers. The outer list, any inner list or any element may be null or empty.
	 */
	private List<List<Passenger>> failureList;
	private String desc;
	private int shouldCache;
	/**
	 * Declared as ArrayList rather than List. It has a getter but no setter, so only field access
	 * such as deserialization fills it.
	 */
	private ArrayList<S2cCheckInResultShareInfo> shareInfoList;
	/**
	 * Getter-only like shareInfoList; the nested object's own fields are public.
	 */
	private BookResultPageMap bookResultPageMap;

	public S2cPassengerRecord getMainPassengerInfo() {
		return mainPassengerInfo;
	}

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

	public CheckInTravelInfo getCheckinTravelInfo() {
		return checkinTravelInfo;
	}

	public void setCheckinTravelInfo(CheckInTravelInfo checkinTravelInfo) {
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getShouldCache() {
		return shouldCache;
	}

	public void setShouldCache(int shouldCache) {
		this.shouldCache = shouldCache;
	}

	public ArrayList<S2cCheckInResultShareInfo> getShareInfoList() {
		return shareInfoList;
	}

	public BookResultPageMap getBookResultPageMap() {
		return bookResultPageMap;
	}

	/**
	 * A smaller travel record than S2cCheckInTravelInfo, holding only names, codes, date and
	 * terminals. The two types are separate, and nothing here converts one into the other.
	 */
	public static class CheckInTravelInfo implements S2cParamInf {
		private String airlineName;
		private String flightNo;
		private String deptCode;
		private String destCode;
		private String flightDate;
		private String deptCityName;
		private String destCityName;

		private String deptTerminal;// 起飞航站楼
		private String destTerminal;// 降落航站楼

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

		public String getAirlineName() {
			return airlineName;
		}

		public void setAirlineName(String airlineName) {
			this.airlineName = airlineName;
		}

		public String getDestTerminal() {
			return destTerminal;
		}

		public void setDestTerminal(String destTerminal) {
			this.destTerminal = destTerminal;
		}

		public String getDeptTerminal() {
			return deptTerminal;
		}

		public void setDeptTerminal(String deptTerminal) {
			this.deptTerminal = deptTerminal;
		}
	}

	/**
	 * One passenger entry, used by successList, abnormalList and each group in failureList. All
	 * six fields are strings kept as given.
	 */
	public static class Passenger implements S2cParamInf {
		private String solution;

		private String coupon;
		private String passengerName;
		private String reason;
		private String tktNo;
		private String tktStatus;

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

	/**
	 * Two public strings with no accessors, so they are read and written directly. params is a
	 * single string that nothing here splits or parses.
	 */
	public static class BookResultPageMap implements S2cParamInf {
		public String pageId;
		public String params;
	}
}
