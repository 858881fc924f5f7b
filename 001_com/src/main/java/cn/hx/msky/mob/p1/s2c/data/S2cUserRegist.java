/*
 * Holds a registered user's profile and settings as plain fields with one getter and setter each.
 * These include names, certificate number, mobile, city code, notice options, session id, user id
 * and update time. The class declares no serialVersionUID of its own.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cUserRegist implements S2cParamInf{
	
	/**
	 * The accessors keep the field's spelling, so the bean property is authenStutas, not
	 * authenStatus; code that reads or writes it by name must use that spelling.
	 */
	private int  authenStutas;
	private String  certNo;
	private String  chnName;
	private String  cityCode;
	private String  enName;
	private String  forceAuthen;
	private int  isMsgOpen;
	private int  isSendAtNight;
	private String  mobile;
	private String  nickName;
	private int  noticeLevel;
	/**
	 * regType is a String here, while S2cUserinfoNew and S2ceidlogin hold regType as an int, so
	 * copying between them needs an explicit conversion.
	 */
	private String  regType;
	private String  sessionId;
	/**
	 * updateTime and userId are longs that default to 0, as do the int settings, so an unset field
	 * cannot be told apart from one explicitly set to 0.
	 */
	private long  updateTime;
	private long  userId;
	private String  userName;
	public int getAuthenStutas() {
		return authenStutas;
	}
	public String getCertNo() {
		return certNo;
	}
	public String getChnName() {
		return chnName;
	}
	public String getCityCode() {
		return cityCode;
	}
	public String getEnName() {
		return enName;
	}
	public String getForceAuthen() {
		return forceAuthen;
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
	public String getRegType() {
		return regType;
	}
	public String getSessionId() {
		return sessionId;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public long getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setAuthenStutas(int authenStutas) {
		this.authenStutas = authenStutas;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public void setChnName(String chnName) {
		this.chnName = chnName;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	public void setForceAuthen(String forceAuthen) {
		this.forceAuthen = forceAuthen;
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
	public void setRegType(String regType) {
		this.regType = regType;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
			
}
