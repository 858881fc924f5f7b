/*
 * Carries the same travel array and trip statistics as S2cTravel, plus a history flag, an enforce
 * flag, a real-name verification status and the real-name switch setting. The travel array starts
 * empty and both flag strings start as empty strings, so their getters do not return null unless a
 * setter stores null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cTravelSub;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;

public class S2cTravelNew implements S2cParamInf {
	private static final long serialVersionUID = 3194058586351735691L;
	private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
	private S2cTripStat ptripstat;

	/**
	 * Both flags are strings, unlike the int status fields, so callers compare them as text.
	 */
	private String historyflag = "";
	private int authstatus; // 实名制认证状态：0未认证，1已认证，2待查询认证，3认证未通过
	private String enforceflag = "";

	private int userAuthenConfig; // 根据实名开关KEY动态设置 0 关闭 1 开启

	public int getUserAuthenConfig() {
		return userAuthenConfig;
	}

	public void setUserAuthenConfig(int userAuthenConfig) {
		this.userAuthenConfig = userAuthenConfig;
	}

	public int getAuthstatus() {
		return authstatus;
	}

	public void setAuthstatus(int authstatus) {
		this.authstatus = authstatus;
	}

	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}

	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}

	public S2cTripStat getPtripstat() {
		return ptripstat;
	}

	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}

	public String getEnforceflag() {
		return enforceflag;
	}

	public void setEnforceflag(String enforceflag) {
		this.enforceflag = enforceflag;
	}

	public String getHistoryflag() {
		return historyflag;
	}

	public void setHistoryflag(String historyflag) {
		this.historyflag = historyflag;
	}
}
