/*
 * Holds an error code and message, passenger and travel objects, a boarding pass, two int
 * permission flags with their reason strings, and three further strings. All of them are set and
 * read through plain accessors with no logic. Nothing is initialised, so every object field reads
 * null and every number reads 0 until its setter is called.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import com.norsabex.android.msky.data.CheckResultBoardingPass;

public class S2cShowCkiInfo implements S2cParamInf {
	private static final long serialVersionUID = 7760274728491929599L;
	/**
	 * A long, and setErrCode below takes a long too, so any value in the long range can be stored
	 * without narrowing.
	 */
	private long errCode;
	private String errMsg;
	private S2cPassengerInfo passengerInfo;
	private S2cCheckinTravelInfo checkinTravelInfo;
	/**
	 * isAllowedCancel and isAllowedModifySeat are ints, not booleans, and each pairs with a reason
	 * string below. The class does not tie a flag's value to whether its reason is filled in.
	 */
	private int isAllowedCancel;
	private int isAllowedModifySeat;
	private String reasonOfNotAllowedCancel;
	private String reasonOfNotAllowedModify;
	/**
	 * The boarding pass type comes from com.norsabex.android.msky.data. The class holds it by
	 * reference.
	 */
	private CheckResultBoardingPass boardingPass;
	/**
	 * Stored as plain strings, and nothing here checks that either URL field is well formed.
	 */
	private String pwUrl;
	private String geographyAuthUrl;
	private String attention;

	public String getAttention() {
		return this.attention;
	}

	public CheckResultBoardingPass getBoardingPass() {
		return this.boardingPass;
	}

	public S2cCheckinTravelInfo getCheckinTravelInfo() {
		return this.checkinTravelInfo;
	}

	public long getErrCode() {
		return this.errCode;
	}

	public String getErrMsg() {
		return this.errMsg;
	}

	public String getGeographyAuthUrl() {
		return this.geographyAuthUrl;
	}

	public int getIsAllowedCancel() {
		return this.isAllowedCancel;
	}

	public int getIsAllowedModifySeat() {
		return this.isAllowedModifySeat;
	}

	public S2cPassengerInfo getPassengerInfo() {
		return this.passengerInfo;
	}

	public String getPwUrl() {
		return this.pwUrl;
	}

	public String getReasonOfNotAllowedCancel() {
		return this.reasonOfNotAllowedCancel;
	}

	public String getReasonOfNotAllowedModify() {
		return this.reasonOfNotAllowedModify;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public void setBoardingPass(CheckResultBoardingPass boardingPass) {
		this.boardingPass = boardingPass;
	}

	public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
		this.checkinTravelInfo = checkinTravelInfo;
	}

	/**
	 * Matches the field's type, so no widening or narrowing happens here.
	 */
	public void setErrCode(long errCode) {
		this.errCode = errCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setGeographyAuthUrl(String geographyAuthUrl) {
		this.geographyAuthUrl = geographyAuthUrl;
	}

	public void setIsAllowedCancel(int isAllowedCancel) {
		this.isAllowedCancel = isAllowedCancel;
	}

	public void setIsAllowedModifySeat(int isAllowedModifySeat) {
		this.isAllowedModifySeat = isAllowedModifySeat;
	}

	public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
		this.passengerInfo = passengerInfo;
	}

	public void setPwUrl(String pwUrl) {
		this.pwUrl = pwUrl;
	}

	public void setReasonOfNotAllowedCancel(String reasonOfNotAllowedCancel) {
		this.reasonOfNotAllowedCancel = reasonOfNotAllowedCancel;
	}

	public void setReasonOfNotAllowedModify(String reasonOfNotAllowedModify) {
		this.reasonOfNotAllowedModify = reasonOfNotAllowedModify;
	}
}
