/*
 * Holds one membership card record as the server returns it: an account id and number, mileage
 * figures kept as Strings or floats, text and picture fields, and integer state codes, all behind
 * plain accessors. It also writes itself into local storage. updateAll builds an FfpCardTable from
 * the application object returned by UmeSystem.getApp(), passes this instance together with a
 * where clause and its arguments to update, and returns that call's int result.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetFFP implements S2cParamInf{
	private static final long serialVersionUID = 4093372871632534521L;
	/**
	 * ffpId is a primitive long, so an unset id reads as 0 rather than null.
	 */
	private long ffpId; //公里数账号id
	private String ffpNo; //公里数账号
	/**
	 * Mileage is kept as text, so callers must parse it before doing arithmetic. Like every String
	 * field in this class, it has no default and is null until set.
	 */
	private String ffpMileage; //公里数/万
	private String ffpAirlineCode; //航信代码
	private String ffpAirlineName; //公里数名称
	private String ffpDesc; //公里数描述 大家尽量多去飞，借机出国等
	private String ffpUserName; //会员等级
	private String ffpTextColor;
	private String ffpAndPicUrl;
	private String ffpIOSPicUrl;
	private String upDate;
	private String upStageMileage;//本公里查询阶段成功多成功升级公里数
	private String keepStageMileage;//本公里查询阶段成功多成功保级公里数
	private String expireDate;//积分到期日期
	private String cardType;//卡内名字
	/**
	 * The two float fields default to 0.0f, so a record without them looks the same as one whose
	 * value really is zero.
	 */
	private float keepToUpStageMileage;//本公里查询阶段成功多成功保级公里数
	private float ffpToUpStageMileage;//本公里查询阶段成功多成功升级公里数
	/**
	 * ifNeedVeriCode is an int, while ifNeedPwd is a String. Each must be checked in its own type.
	 */
	private int ifNeedVeriCode;//是否需要开通下需要验证码
	private String isNewVersion;
	private String isNewRefreshFFP;
	private String expireMileage;
	private String ifNeedPwd;//是否需要密码验证
	/**
	 * needEnFfpNo and needEnMileage hold text exactly as received, and nothing in this class
	 * transforms them.
	 */
	private String needEnFfpNo;//需要加密的会员卡号
	private String needEnMileage;//需要加密的公里数
	
	private String displayMsg;//描述文案
	
	/**
	 * status and clazz default to 0 on a new object, so an unset value cannot be told apart from a
	 * 0 sent by the server.
	 */
	private int status;//0未登录，1已登录，2更新中  ，3更新失败
	private int clazz;//等级 0普卡 1银卡 2金卡 3白金卡 4钻石卡 
	/**
	 * supportUpdate is a plain int flag that defaults to 0 when it is not set.
	 */
	private int supportUpdate;//是否支持更新 
	
	public int getIfNeedVeriCode() {
		return ifNeedVeriCode;
	}

	public void setIfNeedVeriCode(int ifNeedVeriCode) {
		this.ifNeedVeriCode = ifNeedVeriCode;
	}

	public String getDisplayMsg() {
		return displayMsg;
	}

	public void setDisplayMsg(String displayMsg) {
		this.displayMsg = displayMsg;
	}

	public String getUpDate() {
		return upDate;
	}

	public void setUpDate(String upDate) {
		this.upDate = upDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	
	public long getFfpId() {
		return ffpId;
	}

	public void setFfpId(long ffpId) {
		this.ffpId = ffpId;
	}

	public String getFfpNo() {
		return ffpNo;
	}

	public void setFfpNo(String ffpNo) {
		this.ffpNo = ffpNo;
	}

	public String getFfpAirlineCode() {
		return ffpAirlineCode;
	}

	public void setFfpAirlineCode(String ffpAirlineCode) {
		this.ffpAirlineCode = ffpAirlineCode;
	}

	public String getFfpAirlineName() {
		return ffpAirlineName;
	}

	public void setFfpAirlineName(String ffpAirlineName) {
		this.ffpAirlineName = ffpAirlineName;
	}

	public String getFfpDesc() {
		return ffpDesc;
	}

	public void setFfpDesc(String ffpDesc) {
		this.ffpDesc = ffpDesc;
	}

	public String getFfpUserName() {
		return ffpUserName;
	}

	public void setFfpUserName(String ffpUserName) {
		this.ffpUserName = ffpUserName;
	}

	public int getSupportUpdate() {
		return supportUpdate;
	}

	public void setSupportUpdate(int supportUpdate) {
		this.supportUpdate = supportUpdate;
	}

	public String getFfpMileage() {
		return ffpMileage;
	}

	public void setFfpMileage(String ffpMileage) {
		this.ffpMileage = ffpMileage;
	}

	public String getFfpAndPicUrl() {
		return ffpAndPicUrl;
	}

	public void setFfpAndPicUrl(String ffpAndPicUrl) {
		this.ffpAndPicUrl = ffpAndPicUrl;
	}

	public String getFfpTextColor() {
		return ffpTextColor;
	}

	public void setFfpTextColor(String ffpTextColor) {
		this.ffpTextColor = ffpTextColor;
	}

	public int getClazz() {
		return clazz;
	}

	public void setClazz(int clazz) {
		this.clazz = clazz;
	}

	public String getUpStageMileage() {
		return upStageMileage;
	}

	public void setUpStageMileage(String upStageMileage) {
		this.upStageMileage = upStageMileage;
	}

	public String getKeepStageMileage() {
		return keepStageMileage;
	}

	public void setKeepStageMileage(String keepStageMileage) {
		this.keepStageMileage = keepStageMileage;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public float getFfpToUpStageMileage() {
		return ffpToUpStageMileage;
	}

	public void setFfpToUpStageMileage(float ffpToUpStageMileage) {
		this.ffpToUpStageMileage = ffpToUpStageMileage;
	}

	public float getKeepToUpStageMileage() {
		return keepToUpStageMileage;
	}

	public void setKeepToUpStageMileage(float keepToUpStageMileage) {
		this.keepToUpStageMileage = keepToUpStageMileage;
	}

	public String getIsNewVersion() {
		return isNewVersion;
	}

	public void setIsNewVersion(String isNewVersion) {
		this.isNewVersion = isNewVersion;
	}

	public String getExpireMileage() {
		return expireMileage;
	}

	public void setExpireMileage(String expireMileage) {
		this.expireMileage = expireMileage;
	}

	public String getIsNewRefreshFFP() {
		return isNewRefreshFFP;
	}

	public void setIsNewRefreshFFP(String isNewRefreshFFP) {
		this.isNewRefreshFFP = isNewRefreshFFP;
	}

	public String getIfNeedPwd() {
		return ifNeedPwd;
	}

	public void setIfNeedPwd(String ifNeedPwd) {
		this.ifNeedPwd = ifNeedPwd;
	}

	public String getNeedEnFfpNo() {
		return needEnFfpNo;
	}

	public void setNeedEnFfpNo(String needEnFfpNo) {
		this.needEnFfpNo = needEnFfpNo;
	}

	public String getFfpIOSPicUrl() {
		return ffpIOSPicUrl;
	}

	public void setFfpIOSPicUrl(String ffpIOSPicUrl) {
		this.ffpIOSPicUrl = ffpIOSPicUrl;
	}

	public String getNeedEnMileage() {
		return needEnMileage;
	}

	public void setNeedEnMileage(String needEnMileage) {
		this.needEnMileage = needEnMileage;
	}
	
	
	

	/**
	 * Writes this card over the locally stored cards matching where (e.g. "ffpId = ?") with
	 * whereArgs; returns how many were rewritten.
	 */
	public int updateAll(String where, Object... whereArgs) {
		// Each call builds a new table object, so nothing is cached between calls, and
		// UmeSystem.getApp() must already return the application when this runs. This instance
		// supplies the values written. where and whereArgs go through unchanged, and a call with
		// no extra arguments passes a zero-length array.
		return new com.braranor.android.lib.common.storage.FfpCardTable(
				com.braranor.android.lib.common.config.UmeSystem.getApp()).update(this, where, whereArgs);
	}
}
