/*
 * Holds a user's profile together with a status for an eID login, with a plain getter and setter
 * per field. It has the same profile fields as S2cUserinfoNew apart from userId, plus certNo and
 * status.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2ceidlogin implements S2cParamInf {

	private static final long serialVersionUID = 8684042115068511624L;

	private int authenStatus;
	/**
	 * certNo appears here but S2cUserinfoNew has no matching field for it.
	 */
	private String certNo;
	private String chnName;
	private String city;

	private String givenName;
	private int isMsgOpen;
	private int isSendAtNight;
	private String mobile;
	private String nickName;
	private int noticeLevel;
	/**
	 * passWord is held and returned as a plain String with no transformation.
	 */
	private String passWord;
	/**
	 * regType is an int here, as in S2cUserinfoNew, while S2cUserRegist holds it as a String.
	 */
	private int regType;
	private String surName;
	private long timeStamp;
	private String userName;
	private String uuid;

	/**
	 * All profile getters return the stored values directly, so unset strings come back as null
	 * and unset ints as 0.
	 */
	public int getAuthenStatus() {
		return authenStatus;
	}

	public String getCertNo() {
		return certNo;
	}

	public String getChnName() {
		return chnName;
	}

	public String getCity() {
		return city;
	}

	public String getGivenName() {
		return givenName;
	}

	public int getIsMsgOpen() {
		return isMsgOpen;
	}

	public int getIsSendAtNight() {
		return isSendAtNight;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public int getNoticeLevel() {
		return noticeLevel;
	}

	public String getPassWord() {
		return passWord;
	}

	public int getRegType() {
		return regType;
	}

	public String getSurName() {
		return surName;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getUserName() {
		return userName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAuthenStatus(int authenStatus) {
		this.authenStatus = authenStatus;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public void setChnName(String chnName) {
		this.chnName = chnName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setIsMsgOpen(int isMsgOpen) {
		this.isMsgOpen = isMsgOpen;
	}

	public void setIsSendAtNight(int isSendAtNight) {
		this.isSendAtNight = isSendAtNight;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNoticeLevel(int noticeLevel) {
		this.noticeLevel = noticeLevel;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setRegType(int regType) {
		this.regType = regType;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/** 0 logged in; -1 the eID is bound to no account yet (the user binds one first). */
	private int status;

	/**
	 * status is an int that defaults to 0, the logged-in value in the field note, so an instance
	 * whose status was never set reads as logged in. A caller testing for -1 relies on the value
	 * having been set explicitly.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
